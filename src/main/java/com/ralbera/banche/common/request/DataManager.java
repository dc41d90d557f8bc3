/*
 * Holds one process-wide ResourceParam in a static field that releaseAll resets to null.
 */
package com.ralbera.banche.common.request;

import com.ralbera.banche.model.ResourceParam;

public class DataManager {


	public static ResourceParam resourceParam = null;

	/**
	 * 清除app 数据
	 */
	public static void releaseAll() {
		try {
			resourceParam = null;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

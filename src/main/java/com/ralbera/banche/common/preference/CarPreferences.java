/*
 * Stores a single car-number string under a fixed key through the inherited typed accessors, with
 * one shared instance created on the first getInstance call.
 */
package com.ralbera.banche.common.preference;

import android.content.Context;

public class CarPreferences extends BasePreferences {
	
	private String PREF_NAME_CAR = "Car";
	public static final String CAR_NUMBER = "carnumber";
	
	private static CarPreferences mInstance;
	
	public CarPreferences(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	protected String getPreferenceName() {
		return PREF_NAME_CAR;
	}
	
	/**
	 * Later calls return the first instance and ignore their context argument.
	 */
	public static synchronized CarPreferences getInstance(Context mContext) {
		if (mInstance == null) {
			mInstance = new CarPreferences(mContext);
		}
		return mInstance;
	}
	
	/**
	 * 车牌
	 */
	public String getCarNumber() {
		return getString(CAR_NUMBER, "");
	}
	
	public void setCarNumber(String carNumber) {
		setString(CAR_NUMBER, carNumber);
	}
}

/*
 * Lists the four main tabs. Each one pairs a position index with a string resource for its label
 * and drawable resources for its normal and selected icons. The fields have public setters, and an
 * enum constant is one shared instance, so a change made through a setter is seen everywhere that
 * constant is used for the rest of the process.
 */
package com.ralbera.banche.ui;

import com.ralbera.banche.R;

public enum TabsValue {

	/**
	 * 首页
	 */
	HOME(0, R.string.main_tab_party, R.drawable.main_party_normal, R.drawable.main_party_selected),

	/**
	 * 服务
	 */
	SEVER(1, R.string.main_tab_find, R.drawable.main_find_normal,
			R.drawable.main_find_selected),

	/**
	 * 发现
	 */
	FIND(2, R.string.main_tab_msg, R.drawable.main_msg_normal,
			R.drawable.main_msg_selected),

	/**
	 * 我的
	 */
	ME(3, R.string.main_tab_me, R.drawable.main_me_normal,
			R.drawable.main_me_selected);

	/**
	 * tab索引
	 */
	private int idx;

	/**
	 * tab名称的字符串资源
	 */
	private int resName;

	/**
	 * tab正常时的图标
	 */
	private int resIconOfNormal;

	/**
	 * tab选中时的图标
	 */
	private int resIconOfSelected;

	/**
	 * For every constant, idx matches its declaration order, from 0 to 3, unless setIdx later
	 * changes it.
	 */
	private TabsValue(int idx, int resName, int resIconOfNormal,
                      int resIconOfSelected) {
		this.idx = idx;
		this.resName = resName;
		this.resIconOfNormal = resIconOfNormal;
		this.resIconOfSelected = resIconOfSelected;
	}

	public int getIdx() {
		return idx;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}

	public int getResName() {
		return resName;
	}

	public void setResName(int resName) {
		this.resName = resName;
	}

	public int getResIconOfNormal() {
		return resIconOfNormal;
	}

	public void setResIconOfNormal(int resIconOfNormal) {
		this.resIconOfNormal = resIconOfNormal;
	}

	public int getResIconOfSelected() {
		return resIconOfSelected;
	}

	public void setResIconOfSelected(int resIconOfSelected) {
		this.resIconOfSelected = resIconOfSelected;
	}

}

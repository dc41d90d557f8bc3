/*
 * Stores the user's role as two independent keys: a customer flag read with false as the fallback,
 * and a role string read with "driver" as the fallback. Writing one key never changes the other.
 */
package com.ralbera.banche.common.preference;

import android.content.Context;

public class RolePreferences extends BasePreferences {

	private String PREF_NAME_ROLE = "Role";
	public static final String IS_CUSTOMER = "is_customer";
	private static final String IS_WHO = "is_who";
	private static RolePreferences mInstance;
	
	private RolePreferences(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	protected String getPreferenceName() {
		return PREF_NAME_ROLE;
	}
	
	/**
	 * Only the first call's context is kept; later calls get the cached instance.
	 */
	public static synchronized RolePreferences getInstance(Context mContext) {
		if (mInstance == null) {
			mInstance = new RolePreferences(mContext);
		}
		return mInstance;
	}
	
	public boolean getIsCustomer() {
		return getBoolean(IS_CUSTOMER, false);
	}
	
	public void setIsCustomer(boolean isCustomer) {
		setBoolean(IS_CUSTOMER, isCustomer);
	}
	
	public String getIsWho() {
		return getString(IS_WHO, "driver");
	}
	
	public void setIsWho(String who) {
		setString(IS_WHO, who);
	}
}

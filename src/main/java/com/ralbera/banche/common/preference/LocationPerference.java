/*
 * Holds the last known longitude, latitude, city, city id and address under separate keys. The
 * string setters drop null or empty input, so a blank value never overwrites a stored one. Each
 * getter maps a missing or empty value to its own fallback: an empty string for the coordinates, a
 * fixed city name for the city, and null for the address.
 */
package com.ralbera.banche.common.preference;

import android.content.Context;
import android.text.TextUtils;

public class LocationPerference extends BasePreferences {

	private String PREF_NAME_LOCATION = "location";

	private static final String PREFS_KEY_USER_LONGITUDE = "lng";
	private static final String PREFS_KEY_USER_LATITUDE = "lat";
	private static final String PREFS_KEY_USER_CITY = "city";
	private static final String PREFS_KEY_USER_CITYID = "cityid";
	private static final String PREFS_KEY_USER_ADDRESS = "address";

	private static LocationPerference mInstatnce;

	private LocationPerference(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	protected String getPreferenceName() {
		return PREF_NAME_LOCATION;
	}

	public static LocationPerference getInstance(Context mContext) {
		if (mInstatnce == null)
			mInstatnce = new LocationPerference(mContext);
		return mInstatnce;
	}

	/**
	 * Each part is written on its own, so setLocation("120.1", "30.2", "", null) updates both
	 * coordinates and leaves the stored city and address unchanged.
	 */
	public void setLocation(String longitude, String latitude, String city, String address) {
		setLongitude(longitude);
		setLatitude(latitude);
		setCity(city);
		setAddress(address);
	}

	public void setLatitude(String latitude) {
		if (TextUtils.isEmpty(latitude))
			return;
		setString(PREFS_KEY_USER_LATITUDE, latitude);
	}

	public String getLatitude() {
		String value = getString(PREFS_KEY_USER_LATITUDE);
		if (TextUtils.isEmpty(value))
			return "";
		return value;
	}

	public void setLongitude(String longitude) {
		if (TextUtils.isEmpty(longitude))
			return;
		setString(PREFS_KEY_USER_LONGITUDE, longitude);
	}

	public String getLongitude() {
		String value = getString(PREFS_KEY_USER_LONGITUDE);
		if (TextUtils.isEmpty(value))
			return "";
		return value;
	}

	public void setCity(String city) {
		if (TextUtils.isEmpty(city))
			return;
		setString(PREFS_KEY_USER_CITY, city);
	}

	public String getCity() {
		String value = getString(PREFS_KEY_USER_CITY);
		if (TextUtils.isEmpty(value))
			return "杭州";
		return value;
	}
	
	public void setCityId(int cityId) {
		setInt(PREFS_KEY_USER_CITYID, cityId);
	}
	
	/**
	 * Passes 3 as the fallback. setCityId writes any int, with no check like the one in the string
	 * setters.
	 */
	public int getCityId() {
		return getInt(PREFS_KEY_USER_CITYID, 3);
	}

	public void setAddress(String address) {
		if (TextUtils.isEmpty(address))
			return;
		setString(PREFS_KEY_USER_ADDRESS, address);
	}

	/**
	 * Unlike the other string getters, this returns null rather than an empty string when nothing
	 * is stored.
	 */
	public String getAddress() {
		String value = getString(PREFS_KEY_USER_ADDRESS);
		if (TextUtils.isEmpty(value))
			return null;
		return value;
	}
}

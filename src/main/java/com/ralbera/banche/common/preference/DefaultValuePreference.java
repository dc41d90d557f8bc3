/*
 * Keeps four float settings under their own keys: a single route value, a return route value, a
 * desired price and a locate interval. One call can fill all four from a DefaultValueResponse.
 * Every setter writes only a value above zero, so zero, negatives or NaN leave the earlier stored
 * value in place.
 */
package com.ralbera.banche.common.preference;

import android.content.Context;

import com.ralbera.banche.model.DefaultValueResponse;

public class DefaultValuePreference extends BasePreferences {

	private String PREF_NAME_USER = "default_value";
	public static final String PREFS_KEY_ROUTE_RETURN = "routeReturn";
	public static final String PREFS_KEY_ROUTE_SINGLE = "routeSingle";
	public static final String PREFS_KEY_DESIRE_PRICE = "desirePrePrice";
	public static final String PREFS_KEY_LOCATE_INTERVAL = "locateInterval";
	private static DefaultValuePreference mInstance;

	public DefaultValuePreference(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	protected String getPreferenceName() {
		return PREF_NAME_USER;
	}

	/**
	 * Caches the first instance; the context passed on later calls is not used.
	 */
	public static DefaultValuePreference getInstance(Context mContext) {
		if (mInstance == null) {
			mInstance = new DefaultValuePreference(mContext);
		}
		return mInstance;
	}

	public void setRoutleReturn(float routeReturn) {
		if (routeReturn > 0) {
			setFloat(PREFS_KEY_ROUTE_RETURN, routeReturn);
		}
	}

	public float getRoutleReturn() {
		return getFloat(PREFS_KEY_ROUTE_RETURN);
	}

	public void setRoutleSingle(float routleSingle) {
		if (routleSingle > 0) {
			setFloat(PREFS_KEY_ROUTE_SINGLE, routleSingle);
		}
	}

	public float getRoutleSingle() {
		return getFloat(PREFS_KEY_ROUTE_SINGLE);
	}
	
	public void setPrice(float price) {
		if (price > 0) {
			setFloat(PREFS_KEY_DESIRE_PRICE, price);
		}
	}

	public float getPrice() {
		return getFloat(PREFS_KEY_DESIRE_PRICE);
	}
	
	public void setLocateInterval(float interval) {
		if (interval > 0) {
			setFloat(PREFS_KEY_LOCATE_INTERVAL, interval);
		}
	}
	
	public float getLocateInterval() {
		return getFloat(PREFS_KEY_LOCATE_INTERVAL);
	}
	
	/**
	 * A null response is skipped. Otherwise each field goes through its setter's above-zero check,
	 * so a response with locateInterval 0 updates the other three values and keeps the old
	 * interval.
	 */
	public void setDefaultValue(DefaultValueResponse response) {
		if (null != response) {
			setRoutleSingle(response.getRouteSingle());
			setRoutleReturn(response.getRouteReturn());
			setPrice(response.getDesirePrePrice());
			setLocateInterval(response.getLocateInterval());
		}
	}
}

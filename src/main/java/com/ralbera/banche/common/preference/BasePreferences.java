/*
 * Typed getters and setters over one SharedPreferences file per subclass; every call looks the
 * file up again by name, so mContext must be set before any access.
 */
package com.ralbera.banche.common.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Base of the preference classes: each subclass keeps its keys in the SharedPreferences file
 * named by getPreferenceName(), opened with the mContext the subclass constructor assigns.
 */
public abstract class BasePreferences {

    /**
     * A null value makes every accessor throw, because getPreferences calls a method on it.
     */
    protected Context mContext;

    protected abstract String getPreferenceName();

    private SharedPreferences getPreferences() {
        return mContext.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
    }

    protected String getString(String key) {
        // A missing key reads as the empty string, not null; use the two-argument form to tell an
        // absent key from an empty value.
        return getString(key, "");
    }

    protected String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    /**
     * apply() updates memory at once and writes to disk in the background, so nothing reports a
     * failed write.
     */
    protected void setString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    protected boolean getBoolean(String key) {
        // A missing key reads as false.
        return getBoolean(key, false);
    }

    protected boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    protected void setBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    protected int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    protected void setInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    protected long getLong(String key) {
        // A missing key reads as 0.
        return getLong(key, 0L);
    }

    protected long getLong(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }

    protected void setLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    protected float getFloat(String key) {
        // A missing key reads as 0f, and there is no overload that takes another default.
        return getPreferences().getFloat(key, 0f);
    }

    protected void setFloat(String key, float value) {
        getPreferences().edit().putFloat(key, value).apply();
    }

    /**
     * Unlike the setters this uses commit(), which writes synchronously and returns whether the
     * write succeeded.
     */
    protected boolean remove(String key) {
        return getPreferences().edit().remove(key).commit();
    }

    /**
     * Removes every key of this file.
     */
    public void clear() {
        // commit() blocks until the file is written; its result is dropped here.
        getPreferences().edit().clear().commit();
    }
}

/*
 * Holds four on/off switches for voice prompts, location upload, new-order alerts and a dialog
 * flag in a separate store named "Voice". It uses the BasePreferences boolean helpers behind the
 * same synchronized, lazily built singleton as UserPreferences.
 */
package com.ralbera.banche.common.preference;

import android.content.Context;

public class VoicePreference extends BasePreferences {
    private static final String IS_DIALOG_SHOW = "is_dialog_show";
    public static final String IS_VOICE_ON = "is_voice_on";
    private static final String IS_LOCATION_UPLOAD = "is_location_upload";
    public static final String IS_NEW_ORDER = "is_new_order";
    private static VoicePreference mInstance;
    private String PREF_NAME_VOICE = "Voice";

    public VoicePreference(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The first call's context is kept, and later calls reuse that instance.
     */
    public static synchronized VoicePreference getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new VoicePreference(context);
        }

        return mInstance;
    }

    @Override
    protected String getPreferenceName() {
        return PREF_NAME_VOICE;
    }

    public void setIsLocationUpload(boolean IsLocationUpload) {
        setBoolean(IS_LOCATION_UPLOAD, IsLocationUpload);
    }

    /**
     * Location upload, new orders and voice default to true when never stored; only the dialog
     * flag defaults to false.
     */
    public boolean getIsLocationUpload() {
        return getBoolean(IS_LOCATION_UPLOAD, true);
    }


    public void setIsNewOrder(boolean IsNewOrder) {
        setBoolean(IS_NEW_ORDER, IsNewOrder);
    }

    public boolean getIsNewOrder() {
        return getBoolean(IS_NEW_ORDER, true);
    }


    public void setIsVoiceOn(boolean Voice) {
        setBoolean(IS_VOICE_ON, Voice);
    }

    public boolean getIsVoiceOn() {
        return getBoolean(IS_VOICE_ON, true);
    }


    public void setIsDialogShow(boolean Show) {
        setBoolean(IS_DIALOG_SHOW, Show);
    }

    public boolean getIsDialogShow() {
        return getBoolean(IS_DIALOG_SHOW, false);
    }
}

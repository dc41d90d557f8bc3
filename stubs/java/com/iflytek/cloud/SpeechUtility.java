package com.iflytek.cloud;

import android.content.Context;

// Stand-in for the iFlytek speech SDK's registration: accepts the call.
public class SpeechUtility {
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}

/*
 * Callbacks a synthesizer makes while speaking a text.
 */
package com.iflytek.cloud;

import android.os.Bundle;

// Stand-in for the iFlytek speech SDK's synthesis listener.
public interface SynthesizerListener {
    void onSpeakBegin();

    void onSpeakPaused();

    void onSpeakResumed();

    void onBufferProgress(int progress, int beginPos, int endPos, String info);

    void onSpeakProgress(int progress, int beginPos, int endPos);

    void onCompleted(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}

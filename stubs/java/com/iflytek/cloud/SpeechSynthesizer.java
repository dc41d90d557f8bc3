package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

// Stand-in for the iFlytek speech synthesizer: plays no sound; it reports ready on creation and
// begin, progress and completion (no error) for each text, on the main thread.
public class SpeechSynthesizer {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.handler.post(() -> listener.onInit(0));
        }
        return synthesizer;
    }

    public void setParameter(String key, String value) {
    }

    public void startSpeaking(String text, SynthesizerListener listener) {
        handler.post(() -> {
            listener.onSpeakBegin();
            listener.onSpeakProgress(100, 0, text.length());
            listener.onCompleted(null);
        });
    }

    public void stopSpeaking() {
        handler.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}

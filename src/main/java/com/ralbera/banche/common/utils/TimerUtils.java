/*
 * Holds one pending one-shot timeout in static fields. restart cancels any existing Timer and
 * task, then schedules a new task that sends message 4 to the given Handler after timeout
 * milliseconds. cancleTask stops both without scheduling anything.
 */
package com.ralbera.banche.common.utils;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class TimerUtils {

    private static Timer timer;
    private static TimerTask task;
    private static final String TAG = "TimerUtils";

    public static void restart(final Handler handler, long timeout){
        if(timer != null){
            timer.cancel();
            timer = null;
        }

        if(task != null){
            task.cancel();
            task = null;
        }
        AppLog.e(TAG, "\u8bbe\u7f6etimer\u5f00\u59cb");
        // A cancelled Timer cannot be scheduled again, so each restart creates a new one.
        timer = new Timer();

        task = new TimerTask() {

            @Override
            public void run() {
                AppLog.e(TAG,"timer \u65f6\u95f4\u5230,\u53d1\u9001\u6d88\u606f");
                // run executes on the Timer's background thread; the Handler delivers message 4 on
                // its own looper.
                handler.sendEmptyMessage(4);
            }
        };

        if(timer != null && task!= null ){
            AppLog.e(TAG,"\u8c03\u7528timer");

            timer.schedule(task, timeout);
        }

    }

    /**
     * Cancels the task and the Timer, so the Timer thread ends; the next restart creates a new one.
     */
    public static void cancleTask(){
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        if(task != null){
            task.cancel();
            task = null;
        }
    }


}

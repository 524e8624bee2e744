/*
 * Runs a one-shot ITimer callback on the activity's main thread after delayMillis. Nothing cancels
 * it, so it fires even after the activity finishes.
 */
package com.zennolio.mobile.webview.timer;

import android.app.Activity;
import android.os.Handler;

import com.zennolio.mobile.webview.inter.ITimer;

public class TimerHandler {

    public void start(Activity activity, long delayMillis, final ITimer timer) {
        new Handler(activity.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                timer.onTimesUp();
            }
        }, delayMillis);
    }
}

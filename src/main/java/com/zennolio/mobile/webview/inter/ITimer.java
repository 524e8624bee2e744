/*
 * Callback that TimerHandler runs on the main thread once its delay has passed.
 */
package com.zennolio.mobile.webview.inter;

public interface ITimer {

    void onTimesUp();
}

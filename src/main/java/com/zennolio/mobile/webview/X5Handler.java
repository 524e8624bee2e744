/*
 * Chooses the WebView engine for the game, then opens XinxinH5GameActivity and finishes the
 * calling activity. In X5 mode on API 21 and later, it shows a loading dialog, starts X5
 * initialisation and starts a timer at the same time. Whichever reports first, the init callback
 * or the timer, records the result in WebviewSelectHandler and launches the game. The isX5Inited
 * flag turns the later of the two into a no-op. Any other configuration launches the game at once
 * with no dialog.
 */
package com.zennolio.mobile.webview;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.gamesdk.widget.XxLoadingDialog;
import com.zennolio.mobile.activity.XinxinH5GameActivity;
import com.zennolio.mobile.handler.WebviewSelectHandler;
import com.zennolio.mobile.webview.inter.ITimer;
import com.zennolio.mobile.webview.timer.TimerHandler;

public class X5Handler {

    /**
     * Static one-shot guard shared by the timer and the QbSdk callback. It is reset to false each
     * time initQbSdk enters X5 mode.
     */
    private static boolean isX5Inited;

    public static void initQbSdk(Application application, final Activity activity) {

        if (WebviewSelectHandler.isX5andCacheWebview(activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Log.i("xinxin", "initQbSdk begin");
            isX5Inited = false;

            XxLoadingDialog.showDialogForLoading(activity, activity.getString(XxUtils.addRInfo(activity, "string", "init_X5SDK")), false);

            // Fallback: if QbSdk has not reported by the time TimerHandler fires for the 20000
            // value, X5 is marked failed and the game opens on the native WebView.
            new TimerHandler().start(activity, 20000L, new ITimer() {
                @Override
                public void onTimesUp() {
                    if (!isX5Inited) {
                        isX5Inited = true;
                        Log.i("xinxin", "X5初始化失败,调用原生webview");
                        WebviewSelectHandler.setX5InitSuccess(false);
                        XxLoadingDialog.cancelDialogForLoading(activity);
                        activity.startActivity(new Intent(activity, XinxinH5GameActivity.class));
                        activity.finish();
                    }
                }
            });

            // Allows the X5 core to be downloaded over a non-Wi-Fi connection.
            QbSdk.setDownloadWithoutWifi(true);
            QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
                @Override
                public void onViewInitFinished(boolean success) {
                    Log.i("xinxin", " onViewInitFinished is " + success + "  x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核");
                    if (!isX5Inited) {
                        isX5Inited = true;
                        if (success) {
                            Log.i("xinxin", "x5內核初始化成功,打开游戏页面");
                            WebviewSelectHandler.setX5InitSuccess(true);
                        } else {
                            Log.i("xinxin", "x5內核初始化不成功, x5内部自动切换到原生webview");
                            WebviewSelectHandler.setX5InitSuccess(false);
                        }
                        XxLoadingDialog.cancelDialogForLoading(activity);
                        activity.startActivity(new Intent(activity, XinxinH5GameActivity.class));
                        activity.finish();
                    }
                }

                @Override
                public void onCoreInitFinished() {
                    Log.i("xinxin", "X5 QbSdk onCoreInitFinished");
                }
            };
            // Starts initialisation with the application context; the outcome arrives later
            // through cb.onViewInitFinished.
            QbSdk.initX5Environment(application.getApplicationContext(), cb);
        } else {
            // Not X5 mode, or below API 21: no initialisation or timer, the game opens
            // immediately.
            activity.startActivity(new Intent(activity, XinxinH5GameActivity.class));
            activity.finish();
        }
    }
}

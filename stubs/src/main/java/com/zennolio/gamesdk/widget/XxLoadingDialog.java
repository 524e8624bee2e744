// Stand-in for the game SDK's XxLoadingDialog.
package com.zennolio.gamesdk.widget;

import android.app.Activity;
import android.app.ProgressDialog;

public class XxLoadingDialog {

    private static ProgressDialog sDialog;

    public static void showDialogForLoading(Activity activity, String message, boolean cancelable) {
        cancelDialogForLoading(activity);
        sDialog = ProgressDialog.show(activity, null, message, true, cancelable);
    }

    public static void cancelDialogForLoading(Activity activity) {
        if (sDialog != null) {
            sDialog.dismiss();
            sDialog = null;
        }
    }
}

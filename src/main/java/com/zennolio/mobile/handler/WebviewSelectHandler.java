/*
 * Process-wide helpers for choosing the WebView: one reads the app's manifest meta-data, the other
 * stores whether X5 started.
 */
package com.zennolio.mobile.handler;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class WebviewSelectHandler {

    private static boolean isX5InitSuccess;

    /**
     * Reads the boolean meta-data "X5_WEBVIEW". A missing bundle, a missing key or an unknown
     * package all give false.
     */
    public static boolean isX5andCacheWebview(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData != null && metaData.getBoolean("X5_WEBVIEW");
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void setX5InitSuccess(boolean success) {
        isX5InitSuccess = success;
    }
}

// Stand-in for the game SDK's SystemUtil.
package com.zennolio.gamesdk.utils;

import android.content.Context;
import android.os.Build;

import com.zennolio.gamesdk.net.net.NetworkCheck;

public class SystemUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getNetwordType(Context context) {
        return new String[] {"no_net", "wifi", "2g", "3g", "4g"}[NetworkCheck.getNetworkState(context)];
    }
}

// Stand-in for the game SDK's CommonFunctionUtils.
package com.zennolio.gamesdk.base;

import android.content.Context;
import android.content.pm.PackageManager;

public class CommonFunctionUtils {

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getSiteId(Context context) {
        return getMetaData(context, "XX_SITE_ID");
    }

    public static String getMetaData(Context context, String name) {
        try {
            return String.valueOf(context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get(name));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

// Stand-in for the game SDK's XxUtils.
package com.zennolio.gamesdk.utils;

import android.content.Context;

public class XxUtils {

    public static int addRInfo(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}

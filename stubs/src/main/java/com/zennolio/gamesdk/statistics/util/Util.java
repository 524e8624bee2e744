// Stand-in for the game SDK's Util.
package com.zennolio.gamesdk.statistics.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

public class Util {

    public static String getDeviceParams(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : UUID.nameUUIDFromBytes(Build.FINGERPRINT.getBytes()).toString();
    }
}

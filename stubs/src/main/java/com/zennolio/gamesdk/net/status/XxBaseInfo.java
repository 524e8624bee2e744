// Stand-in for the game SDK's XxBaseInfo.
package com.zennolio.gamesdk.net.status;

import android.content.Context;

public class XxBaseInfo {

    public static String gAppId;

    public static Context gContext;
}

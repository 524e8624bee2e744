// Stand-in for the game SDK's XxAPI: sign-in gives a new session, billing answers unpaid, reports are logged.
package com.zennolio.gamesdk;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.verify.XxUser;
import com.zennolio.gamesdk.base.CommonFunctionUtils;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.Util;

import java.util.UUID;

public class XxAPI {

    private static final XxAPI INSTANCE = new XxAPI();

    public static XxAPI getInstance() {
        return INSTANCE;
    }

    public XxUser login(Activity activity) {
        XxBaseInfo.gContext = activity;
        XxBaseInfo.gAppId = CommonFunctionUtils.getMetaData(activity, "XX_APPID");
        String deviceId = Util.getDeviceParams(activity);
        return new XxUser("guest_" + deviceId, deviceId, UUID.randomUUID().toString());
    }

    public void logout(Activity activity) {
        activity.recreate(); // the screen that asked signs in again
    }

    public void pay(Activity activity, XXPayParams params) {
        Toast.makeText(activity, "Not paid: " + params, Toast.LENGTH_LONG).show();
    }

    public void submitData(String dataType, String serverID, String serverName, String userId, String roleID,
                           String roleName, String roleLevel, String moneyNum) {
        Log.i("xinxin", "XxAPI submitData dataType=" + dataType + " serverID=" + serverID + " serverName=" + serverName
                + " userId=" + userId + " roleID=" + roleID + " roleName=" + roleName + " roleLevel=" + roleLevel
                + " moneyNum=" + moneyNum);
    }
}

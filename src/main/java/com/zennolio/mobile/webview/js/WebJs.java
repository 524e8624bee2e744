/*
 * Bridge object whose public @JavascriptInterface methods the page's JavaScript calls; these calls
 * arrive on a WebView background thread. switchUser, pay and reportUserInfo hop to the UI thread
 * through the activity before calling XxAPI. getDeviceInfo builds its JSON on the bridge thread
 * and posts a javascript: URL back through IWebview to run the page's callback. Failures are only
 * logged and are never reported back to the page.
 */
package com.zennolio.mobile.webview.js;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.gamesdk.XxAPI;
import com.zennolio.gamesdk.net.net.NetworkCheck;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.Util;
import com.zennolio.gamesdk.utils.SystemUtil;
import com.zennolio.mobile.webview.inter.IWebview;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebJs {

    /**
     * Supplies the UI thread for runOnUiThread and the context for the network check.
     */
    Activity mActivity;

    /**
     * Target for posting work and for loading the javascript: callback URL.
     */
    private IWebview mWebview;

    public WebJs(Activity activity, IWebview webview) {

        mActivity=activity;

        mWebview=webview;

    }

    /**
     * Called from the page to log the user out; XxAPI.logout runs on the UI thread.
     */
    @JavascriptInterface

    public void switchUser() {

        Log.i("xinxin", "game logout");

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                XxAPI.getInstance().logout(mActivity);
            }

        });

    }


    /**
     * The callback argument names a page function, which receives the device data as a
     * single-quoted JSON string, for example cb('{"mnos":"wifi",...}'). The key order follows the
     * HashMap and is not fixed.
     */
    @JavascriptInterface

    public void getDeviceInfo(final String callback) {

        try {

            String mnosStr;

            // Maps the network state code to a label: 0 no_net, 1 wifi, 2 2g, 3 3g, 4 4g, anything
            // else "unknow". For example, state 3 yields "3g".
            switch (NetworkCheck.getNetworkState(mActivity)) {

                case 0:

                    mnosStr = "no_net";

                    break;

                case 1:

                    mnosStr = "wifi";

                    break;

                case 2:

                    mnosStr = "2g";

                    break;

                case 3:

                    mnosStr = "3g";

                    break;

                case 4:

                    mnosStr = "4g";

                    break;

                default:

                    mnosStr = "unknow";

                    break;

            }

            Map<String, String> deviceInfo = new HashMap<String, String>();

            deviceInfo.put("mnos", mnosStr);

            deviceInfo.put("devicebrand", SystemUtil.getDeviceBrand());

            deviceInfo.put("model", SystemUtil.getSystemModel());

            deviceInfo.put("systemversion", SystemUtil.getSystemVersion());

            deviceInfo.put("uuid", Util.getDeviceParams(XxBaseInfo.gContext));

            final JSONObject json = new JSONObject();

            for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {

                json.put(entry.getKey(), entry.getValue());

            }

            Log.i("xinxin", "getDeviceInfo:" + callback + ":" + json.toString());

            // Posted to the view so that loadUrl runs on the view's thread rather than the bridge
            // thread.
            mWebview.post(new Runnable() {

                public void run() {

                    mWebview.loadUrl("javascript:" + callback + "('"+json.toString() + "')");

                }

            });

        } catch (JSONException e) {

            Log.e("xinxin", "getDeviceInfo:" + e.getMessage());

            e.printStackTrace();

        }

    }


    /**
     * Holds the most recently parsed pay payload; each pay call overwrites it on the UI thread.
     */
    private JSONObject jsonObject;

    /**
     * payData must be JSON holding every key read below; getString throws JSONException for a
     * missing key, and then no payment starts. The price comes from the string under "oiM", so
     * "6.0" becomes 6.0f.
     */
    @JavascriptInterface

    public void pay(final String payData) {

        Log.i("xinxin", "支付参数 , " + payData);

        mActivity.runOnUiThread(new Runnable() {

            @Override

            public void run() {

                final XXPayParams payParams = new XXPayParams();


                try {

                    jsonObject = new JSONObject(payData);

                    payParams.setServerId(jsonObject.getString("srvri"));

                    payParams.setServerName(jsonObject.getString("srvrN"));

                    payParams.setExtension(jsonObject.getString("ext"));

                    payParams.setProductId(jsonObject.getString("prdti"));

                    payParams.setProductName(jsonObject.getString("prdtN"));

                    payParams.setProductDesc(jsonObject.getString("prdtD"));

                    payParams.setRoleId(jsonObject.getString("rli"));

                    payParams.setRoleName(jsonObject.getString("rlN"));

                    payParams.setPrice(Float.parseFloat(jsonObject.getString("oiM")));

                    Log.i("xinxin", "class xinAnd method pay , " + payParams.toString());

                    // Uses XxBaseInfo.gContext rather than mActivity, so gContext must hold an
                    // Activity here or the cast throws ClassCastException.
                    XxAPI.getInstance().pay( (Activity)XxBaseInfo.gContext,payParams);


                } catch (JSONException e) {

                    e.printStackTrace();

                    Log.e("xinxin", "class xinAnd method pay , " + e.toString());

                }

            }

        });

    }


    /**
     * Forwards role and server data from the page to XxAPI.submitData on the UI thread.
     */
    @JavascriptInterface

    public void reportUserInfo(final String userinfo) {

        Log.i("xinxin", "userinfo = " + userinfo.toString());

        mActivity.runOnUiThread(new Runnable() {

            @Override

            public void run() {

                final JSONObject jsonObject;

                try {

                    jsonObject = new JSONObject(userinfo);

                    // optString yields an empty string for any missing key. For example,
                    // {"dataType":"1"} submits "1" and seven empty strings; only malformed JSON
                    // reaches the catch. The role id is read from "roleID", with a capital D.
                    String dataType = jsonObject.optString("dataType");

                    String serverID = jsonObject.optString("serverID");

                    String serverName = jsonObject.optString("serverName");

                    String userId = jsonObject.optString("userId");

                    String roleId = jsonObject.optString("roleID");

                    String roleName = jsonObject.optString("roleName");

                    String roleLevel = jsonObject.optString("roleLevel");

                    String moneyNum = jsonObject.optString("moneyNum");

                    XxAPI.getInstance().submitData(dataType, serverID, serverName, userId, roleId, roleName, roleLevel, moneyNum);

                } catch (JSONException e) {

                    e.printStackTrace();

                }

            }

        });

    }


}

/*
 * Launch screen: sets up the WebView cache helpers with this activity first, then hands the
 * application and this activity to X5Handler to start X5 initialization.
 */
package com.zennolio.mobile.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zennolio.mobile.webview.WebViewCacheUtils;
import com.zennolio.mobile.webview.X5Handler;

public class XinxinLaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebViewCacheUtils.init(this);
        X5Handler.initQbSdk(getApplication(), this);
    }
}

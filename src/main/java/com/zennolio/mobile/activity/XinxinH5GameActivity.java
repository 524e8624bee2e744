/*
 * Game screen: signs the player in, shows a loading dialog, then builds a WebView that
 * WebViewCacheUtils configures, registers a WebJs bridge under the script name "xinAnd", and loads
 * BaseService.INGAME followed by the query built from the signed-in user. As IWebview it lets the
 * bridge post work to this WebView and load URLs in it. As WebViewLoadProcess it closes the
 * loading dialog when a load finishes.
 */
package com.zennolio.mobile.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.zennolio.game.sdk.verify.XxUser;
import com.zennolio.gamesdk.XxAPI;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.widget.XxLoadingDialog;
import com.zennolio.mobile.R;
import com.zennolio.mobile.webview.WebViewCacheUtils;
import com.zennolio.mobile.webview.inter.IWebview;
import com.zennolio.mobile.webview.inter.WebViewLoadProcess;
import com.zennolio.mobile.webview.js.WebJs;

public class XinxinH5GameActivity extends Activity implements IWebview, WebViewLoadProcess {

    /**
     * Created in onCreate; post and loadUrl dereference it, so neither may be called before
     * onCreate has run.
     */
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XxUser user = XxAPI.getInstance().login(this);
        XxLoadingDialog.showDialogForLoading(this, getString(R.string.game_loading), false);
        mWebView = new WebView(this);
        new WebViewCacheUtils().initSettings(mWebView);
        mWebView.setWebViewClient(WebViewCacheUtils.getWebViewClient(mWebView, this));
        mWebView.addJavascriptInterface(new WebJs(this, this), "xinAnd");
        setContentView(mWebView);
        // getUrl 会设置 INGAME, 须先调用
        String query = WebViewCacheUtils.getUrl(user);
        WebViewCacheUtils.loadWebview(mWebView, BaseService.INGAME + query);
    }

    @Override
    public void post(Runnable runnable) {
        mWebView.post(runnable);
    }

    @Override
    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    public void onLoadFinish() {
        XxLoadingDialog.cancelDialogForLoading(this);
    }
}

/*
 * Builds the query string the H5 game page is opened with, sets up the shared
 * WebViewCacheInterceptorInst disk cache and asset lookup, and configures and loads WebViews. The
 * load, user-agent and client methods all reach the interceptor instance that init fills in. From
 * API 21 onward pages load through WebView.loadUrl and XxWebViewClient's request interception
 * serves assets or cache. Below API 21 both the first load and every link navigation go through
 * the interceptor's loadUrl instead.
 */
package com.zennolio.mobile.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennolio.game.sdk.verify.XxUser;
import com.zennolio.gamesdk.base.CommonFunctionUtils;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.SystemUtil;
import com.zennolio.mobile.handler.WebviewSelectHandler;
import com.zennolio.mobile.webview.inter.WebViewLoadProcess;

import java.io.File;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;
import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

public class WebViewCacheUtils {
	public static String getUrl(XxUser user) {

		// Only the username and session token are passed through Uri.encode; every other value is
		// appended exactly as its getter returns it. The result has no host and no leading '?'.
		String gameUrl = "appid=" + XxBaseInfo.gAppId + "&uname=" + Uri.encode(user.getUsername()) +

		"&uid=" + user.getUserID() + "&sessionid=" + Uri.encode(user.getToken()) +

		"&version=" + CommonFunctionUtils.getVersion(XxBaseInfo.gContext)

		+ "&kdVersion="

		+ CommonFunctionUtils.getVersion(XxBaseInfo.gContext)

		+ "&os=android&imei=" + com.zennolio.gamesdk.statistics.util.Util.getDeviceParams(XxBaseInfo.gContext) +

		"&devicebrand=" + SystemUtil.getDeviceBrand() + "&model=" + SystemUtil.getSystemModel() + "&system_version=" + SystemUtil.getSystemVersion()

		+ "&mnos=" + SystemUtil.getNetwordType(XxBaseInfo.gContext) + "&agent_id=" + CommonFunctionUtils.getSiteId(XxBaseInfo.gContext) +

		"&site_id=" + CommonFunctionUtils.getSiteId(XxBaseInfo.gContext);

		// sessionid 不写入日志
		Log.i("xinxin", "gameUrl is " + gameUrl.replaceAll("sessionid=[^&]*", "sessionid=***"));

		// Side effect on every call: the shared BaseService.INGAME base is overwritten with this
		// fixed value, which ends in '?'.
		BaseService.INGAME = "https://h5.example/h5InGame/?";

		return gameUrl;

	}


	/**
	 * Configures a cache builder, prepares AssetsUtil, and only then hands the finished builder to
	 * the interceptor singleton. The interceptor is initialised after all settings are applied, so
	 * every builder change must come before the final init call.
	 */
	public static void init(Context mContext) {


		WebViewCacheInterceptor.Builder builder = new WebViewCacheInterceptor.Builder(mContext);

		// The cache sits in the app-specific external files directory under "gameCache". The size
		// limit is 1024 * 1024 * 1000 = 1,048,576,000 bytes.
		builder.setCachePath(new File(mContext.getExternalFilesDir(null),"gameCache"))

				.setCacheSize(1024 * 1024 * 1000);

		CacheExtensionConfig config = new CacheExtensionConfig();

		// Registers the game resource file endings that the interceptor's cache configuration
		// should recognise.
		config.addExtension("effect").addExtension("unit").addExtension("rd").addExtension("bin")

				.addExtension("lmat").addExtension("lm").addExtension("ls").addExtension("lh")

				.addExtension("lani").addExtension("lav").addExtension("lsani").addExtension("ltc")

				.addExtension("zip");

		builder.setCacheExtensionConfig(config);

		// The "static" assets directory is registered only when X5/cache mode is selected and the
		// device runs API 21 or later.
		if (WebviewSelectHandler.isX5andCacheWebview(mContext) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			builder.setAssetsDir("static");

		}


		// AssetsUtil.init runs on the calling thread before the background thread starts. This
		// means the singleton has its context before initSet("static") runs.
		AssetsUtil.getInstance().init(mContext);


		// initSet runs off the calling thread, so init returns without waiting for it. Asset
		// lookups made before it completes depend on what AssetsUtil holds at that moment.
		new Thread(new Runnable() {

			@Override

			public void run() {


				AssetsUtil.getInstance().initSet("static");


			}

		}).start();

		WebViewCacheInterceptorInst.getInstance().init(builder);

		Log.i("xinxin", "WebViewCacheInterceptorInst初始化完成");

	}


	@SuppressLint("NewApi")

	public void initSettings(WebView webView) {

		WebSettings settings = webView.getSettings();

		settings.setJavaScriptEnabled(true);

		settings.setDomStorageEnabled(true);

		settings.setAllowFileAccess(true);

		settings.setUseWideViewPort(true);

		settings.setLoadWithOverviewMode(true);

		settings.setSupportZoom(true);

		settings.setBuiltInZoomControls(false);

		settings.setDisplayZoomControls(false);

		settings.setDefaultTextEncodingName("UTF-8");

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

			settings.setAllowFileAccessFromFileURLs(false);

			settings.setAllowUniversalAccessFromFileURLs(false);

		}

		// The returned CookieManager is discarded; the call is kept only for whatever getInstance
		// itself does.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)

			CookieManager.getInstance();

		// Compatibility mode lets an HTTPS page load some HTTP subresources, following the
		// WebView's own rules.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)

			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

	}


	/**
	 * On API 21 and later, a plain loadUrl is enough because XxWebViewClient's WebResourceRequest
	 * interception handles assets and cache. Older versions route the load through the
	 * interceptor.
	 */
	public static void loadWebview(WebView webview, String url) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			webview.loadUrl(url);

		} else {

			WebViewCacheInterceptorInst.getInstance().loadUrl(webview, url);

		}

	}


	/**
	 * No WebView is passed here; only the URL and user agent go to the interceptor.
	 */
	public static void loadWebviewWithUserAgent(String url, String userAgent) {

		WebViewCacheInterceptorInst.getInstance().loadUrl(url, userAgent);

	}


	/**
	 * On API 21 and later, the stock XxWebViewClient is returned. Below that, an anonymous
	 * subclass sends every navigation to the interceptor and returns true so the WebView does not
	 * load it itself. The captured webView is always the target, not the view argument.
	 */
	public static WebViewClient getWebViewClient(final WebView webView, WebViewLoadProcess mH5WebviewLoadCallback) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			return new XxWebViewClient(mH5WebviewLoadCallback);

		} else {

			return new XxWebViewClient(mH5WebviewLoadCallback) {

				@TargetApi(Build.VERSION_CODES.LOLLIPOP)

				@Override

				public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

					WebViewCacheInterceptorInst.getInstance().loadUrl(webView, request.getUrl().toString());

					return true;

				}


				@Override

				public boolean shouldOverrideUrlLoading(WebView view, String url) {

					WebViewCacheInterceptorInst.getInstance().loadUrl(webView, url);

					return true;

				}

			};

		}

	}


}

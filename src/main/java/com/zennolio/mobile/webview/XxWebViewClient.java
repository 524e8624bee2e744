/*
 * Supplies a WebViewClient that answers each resource request from bundled assets when AssetsUtil
 * has a match, and otherwise from WebViewCacheInterceptorInst. It also tells a WebViewLoadProcess
 * when a real page finishes loading. Both shouldInterceptRequest overloads apply the same
 * asset-then-cache order: one takes a WebResourceRequest, the other a URL string. Responses built
 * from assets carry open CORS headers.
 */
package com.zennolio.mobile.webview;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennolio.mobile.webview.inter.WebViewLoadProcess;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;
import ren.yale.android.cachewebviewlib.utils.MimeTypeMapUtils;

/**
 * 资源请求先从 assets 读取, 读取不到时交给 WebViewCacheInterceptor
 */
public class XxWebViewClient extends WebViewClient {

    /**
     * Called without a null check in onPageFinished, so the value passed to the constructor must
     * not be null.
     */
    private WebViewLoadProcess mH5WebviewLoadCallback;

    public XxWebViewClient(WebViewLoadProcess mH5WebviewLoadCallback) {
        this.mH5WebviewLoadCallback = mH5WebviewLoadCallback;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        Log.i("xinxin", "load finish");
        // Uses the WebView's current URL, not the url argument, and skips empty URLs and
        // about:blank so that blank loads do not count as finished.
        if (!TextUtils.isEmpty(webView.getUrl()) && !webView.getUrl().equals("about:blank")) {
            Log.i("xinxin", "url isn't blank");
            mH5WebviewLoadCallback.onLoadFinish();
        }
        super.onPageFinished(webView, url);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    @Nullable
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        // A null stream means AssetsUtil has no asset for this URL, so the request falls through
        // to the cache.
        InputStream inputStream = AssetsUtil.getInstance().getAssetsInputStream(url);
        if (inputStream != null) {
            return getWebResourceResponse(url, inputStream);
        }
        // Whatever the interceptor returns goes straight back to the WebView; a null result makes
        // the WebView fetch the resource itself.
        return WebViewCacheInterceptorInst.getInstance().interceptRequest(request);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        InputStream inputStream = AssetsUtil.getInstance().getAssetsInputStream(url);
        if (inputStream != null) {
            return getWebResourceResponse(url, inputStream);
        }
        return WebViewCacheInterceptorInst.getInstance().interceptRequest(url);
    }

    private WebResourceResponse getWebResourceResponse(String url, InputStream inputStream) {
        // The MIME type is taken from the URL's extension and the encoding is always UTF-8,
        // whatever the content. Headers can only be attached on API 21 and later, so older devices
        // receive asset responses without the CORS headers.
        WebResourceResponse webResourceResponse = new WebResourceResponse(MimeTypeMapUtils.getMimeTypeFromUrl(url), "UTF-8", inputStream);
        Map<String, String> headers = new HashMap<>();
        headers.put("Access-Control-Allow-Headers", "X-Requested-With");
        headers.put("Access-Control-Allow-Methods", "PUT,POST,GET,DELETE,OPTIONS");
        headers.put("Access-Control-Allow-Origin", "*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webResourceResponse.setResponseHeaders(headers);
        }
        return webResourceResponse;
    }


}

// Stand-in for the WebView cache library's WebViewCacheInterceptorInst: assets first, else OkHttp's disk cache.
package ren.yale.android.cachewebviewlib;

import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.IOException;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import ren.yale.android.cachewebviewlib.utils.MimeTypeMapUtils;

public class WebViewCacheInterceptorInst {

    private static final WebViewCacheInterceptorInst INSTANCE = new WebViewCacheInterceptorInst();
    private WebViewCacheInterceptor.Builder builder;
    private OkHttpClient client;

    public static WebViewCacheInterceptorInst getInstance() {
        return INSTANCE;
    }

    public void init(WebViewCacheInterceptor.Builder builder) {
        this.builder = builder;
        client = new OkHttpClient.Builder()
                .cache(new Cache(builder.cachePath, builder.cacheSize))
                .addNetworkInterceptor(chain -> chain.proceed(chain.request()).newBuilder()
                        .removeHeader("Pragma").header("Cache-Control", "max-age=31536000").build())
                .build();
    }

    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        return interceptRequest(request.getUrl().toString());
    }

    public WebResourceResponse interceptRequest(String url) {
        if (!url.startsWith("http") || !builder.extensionConfig.canCache(MimeTypeMap.getFileExtensionFromUrl(url))) {
            return null;
        }
        String mimeType = MimeTypeMapUtils.getMimeTypeFromUrl(url);
        if (builder.assetsDir != null) {
            try {
                return new WebResourceResponse(mimeType, "UTF-8", builder.context.getAssets().open(builder.assetsDir + Uri.parse(url).getPath()));
            } catch (IOException notInAssets) {
            }
        }
        try {
            Response response = fetch(url, null);
            if (response.isSuccessful()) {
                return new WebResourceResponse(mimeType, "UTF-8", response.body().byteStream());
            }
            response.close();
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    public void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }

    public void loadUrl(String url, String userAgent) {
        new Thread(() -> {
            try (Response response = fetch(url, userAgent)) {
                response.body().bytes();
            } catch (IOException e) {
                Log.e("CacheWebView", url + ":" + e.getMessage());
            }
        }).start();
    }

    private Response fetch(String url, String userAgent) throws IOException {
        Request.Builder request = new Request.Builder().url(url);
        if (userAgent != null) {
            request.header("User-Agent", userAgent);
        }
        return client.newCall(request.build()).execute();
    }
}

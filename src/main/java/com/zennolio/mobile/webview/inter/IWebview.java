/*
 * Lets code outside the activity queue work on the game WebView's thread and load URLs in it.
 */
package com.zennolio.mobile.webview.inter;

public interface IWebview {

    void post(Runnable runnable);

    void loadUrl(String url);
}

/*
 * Told when the game page has loaded; the game activity closes its loading dialog here.
 */
package com.zennolio.mobile.webview.inter;

public interface WebViewLoadProcess {

    void onLoadFinish();
}

package com.zennolio.mobile.webview.inter;

public interface IWebview {

    void postR(Runnable runnable);

    void loadwebUrl(String url);
}

package com.zennolio.mobile.webview.inter;

public interface ITmer {

    void onTimesUp();
}

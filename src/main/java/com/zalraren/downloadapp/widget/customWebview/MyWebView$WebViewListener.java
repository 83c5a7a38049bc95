package com.zalraren.downloadapp.widget.customWebview;

/**
 * Single-method callback; onFinish receives no arguments or result.
 */
public interface MyWebView$WebViewListener {
    public void onFinish();
}

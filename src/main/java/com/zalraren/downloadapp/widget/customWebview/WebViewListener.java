/*
 * Callback interface with one no-argument onFinish method.
 */
package com.zalraren.downloadapp.widget.customWebview;

public interface WebViewListener {
    public void onFinish();
}

/*
 * Shows a web page in an in-app WebView, taking the screen title and start URL from the "TITLE"
 * and "URL" intent extras. The system back key walks back through the page history first and
 * closes the activity only when no history is left. The on-screen back button closes it at once.
 * Pop-up windows requested by the page open as child WebViews.
 */
package com.zalraren.downloadapp.view.common;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.view.common.webview.CustomWebChromeClient;
import com.zalraren.downloadapp.widget.common.CommonBackBtn;

public class InLinkActivity extends AppCompatActivity {

    CommonBackBtn backButton;
    TextView titleView;
    WebView webView;
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_in_link);
        /////////////////////////////////////////////////////////////////////////////////
        // Back button
        titleView = findViewById(R.id.inlinkTxt);
        backButton = findViewById(R.id.inlinkBackBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String titleTmp = getIntent().getStringExtra("TITLE");
        titleView.setText(titleTmp);
        /////////////////////////////////////////////////////////////////////////////////
        webView = findViewById(R.id.inlink_webView);
        // Text zoom is fixed at 100 so the system font scale does not resize page text;
        // multiple-window support is what lets onCreateWindow below be called.
        webView.getSettings().setUserAgentString("HybridAndroid;ExampleTV");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setTextZoom(100);
        webView.loadUrl(getIntent().getStringExtra("URL"));
        webView.setWebChromeClient(new CustomWebChromeClient(this, webView) {
            @Override
            public boolean onCreateWindow(final WebView view, boolean dialog, boolean userGesture, final Message resultMsg) {
                // The new WebView is attached inside the requesting one and handed back through
                // the WebViewTransport in resultMsg; sending the message and returning true tell
                // WebView the window was created.
                WebView newWebView = new WebView(InLinkActivity.this);
                view.addView(newWebView);
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }
        });
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());


    }
}

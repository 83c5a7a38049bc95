/*
 * Shows a web page inside the app. The page address and header title come from the launching
 * intent's "URL" and "TITLE" extras. The back key walks the page's own history before leaving the
 * screen, and pop-up windows the page opens are served by child WebViews nested in the main one.
 */
package com.zalraren.downloadapp.view.home;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.view.home.news.NewsWebChromeClient;
import com.zalraren.downloadapp.widget.common.CommonBackBtn;

public class InLinkActivity extends AppCompatActivity {
    WebView webView;
    CommonBackBtn backButton;
    TextView titleView;

    @Override
    public void onBackPressed() {
        // Back steps through in-page history first; the activity closes only when there is nothing
        // left to go back to.
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_in_link);

        titleView = (TextView) findViewById(R.id.inlinkTxt);

        backButton = (CommonBackBtn) findViewById(R.id.inlinkBackBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The on-screen back button closes the screen at once, skipping the page history
                // that the hardware back key honours.
                finish();
            }
        });

        titleView.setText(getIntent().getStringExtra("TITLE"));
        webView = (WebView) findViewById(R.id.inlink_webView);
        webView.getSettings().setUserAgentString("HybridAndroid;MBCTV");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);
        // Fixing text zoom at 100 keeps page text at its designed size whatever the system font
        // scale is.
        webView.getSettings().setTextZoom(100);

        webView.loadUrl(getIntent().getStringExtra("URL"));
        webView.setWebChromeClient(new NewsWebChromeClient(this, webView){
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // Because multiple windows are enabled, a page's request for a new window arrives
                // here. A fresh WebView is nested in the requesting view and handed back through
                // the message's transport, and the message is sent so the engine loads the window
                // into it. Returning true accepts the request.
                WebView newWebView = new WebView(InLinkActivity.this);
                view.addView(newWebView);

                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();

                return true;
            }
        });
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        webView.setWebViewClient(new WebViewClient());
    }
}

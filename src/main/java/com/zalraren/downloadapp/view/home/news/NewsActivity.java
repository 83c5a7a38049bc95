/*
 * Hosts a news web page loaded from the intent's "URL" extra, with JavaScript, DOM storage,
 * databases and wide-viewport overview layout enabled. The back key returns to the first page of
 * the visit rather than stepping back page by page. A header button opens a store listing for a
 * separate app.
 */
package com.zalraren.downloadapp.view.home.news;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.widget.common.NewsBackBtn;

public class NewsActivity extends AppCompatActivity {
    WebView webView;
    WebBackForwardList backForwardList;
    NewsBackBtn backButton;

    @Override
    public void onBackPressed() {
        // A new copy is taken on each press because copyBackForwardList returns a snapshot, not a
        // live list.
        backForwardList = webView.copyBackForwardList();
        // The screen closes only when the WebView sits on the first history entry with nothing
        // behind it; anywhere else the press is spent going home.
        if(backForwardList.getCurrentIndex() == 0 & webView.canGoBack() == false){
            super.onBackPressed();
        }else{
            // Moving by minus the current index lands on entry 0. For example, at index 3 the
            // WebView jumps back three steps to the page it first loaded, and the history is then
            // cleared.
            webView.goBackOrForward(-(backForwardList.getCurrentIndex()));
            webView.clearHistory();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_news);

        webView = (WebView) findViewById(R.id.news_webView);
        webView.getSettings().setUserAgentString("HybridAndroid;MBCTV");
        webView.loadUrl(getIntent().getStringExtra("URL"));
        webView.setWebChromeClient(new NewsWebChromeClient(this, webView));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setTextZoom(100);

        backButton = (NewsBackBtn) findViewById(R.id.news_BackBtn);
        backButton.getNews_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        backButton.getNewsBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends a market: details link through ACTION_VIEW, leaving it to whichever
                // installed app handles that scheme.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.zalraren.imnews.mbcnews")));
            }
        });
    }
}

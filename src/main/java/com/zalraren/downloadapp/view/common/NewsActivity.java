package com.zalraren.downloadapp.view.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.view.common.webview.CustomWebChromeClient;
import com.zalraren.downloadapp.widget.common.NewsBackBtn;

public class NewsActivity extends AppCompatActivity {

    NewsBackBtn backButton;
    WebView webView;
    WebBackForwardList backForwardList;

    @Override
    public void onBackPressed() {
        // Takes a snapshot of the history to read the current position.
        backForwardList = webView.copyBackForwardList();
        int currentIndex = backForwardList.getCurrentIndex();

        // A single & evaluates both sides. The activity exits only at the first history entry with
        // nothing to go back to.
        if(currentIndex == 0&!webView.canGoBack()) {
            super.onBackPressed();
        }
        else { // 웹뷰 기록 처음이 아닐 때 뒤로 가기
            // Jumps straight back to the first entry, then clears the history list. For example,
            // currentIndex 3 gives goBackOrForward(-3), which lands on index 0.
            webView.goBackOrForward(-currentIndex);
            webView.clearHistory();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_news);
        ////////////////////////////////////////////////////////////////////////////
        webView = findViewById(R.id.news_webView);
        // 사용자 에이젼트 설정 - 모바일 앱임을 인식하게하기 위함
        webView.getSettings().setUserAgentString("HybridAndroid;ExampleTV");
        // intent로 전달 받은 url 로딩
        String url = getIntent().getStringExtra("URL");
        webView.loadUrl(url);
        webView.setWebChromeClient(new CustomWebChromeClient(this, webView));
        // JS 사용 설정
        webView.getSettings().setJavaScriptEnabled(true);
        // Cache 처리 활성화
        webView.getSettings().setAppCacheEnabled(true);
        // Local Storage 활성화
        webView.getSettings().setDomStorageEnabled(true);
        // 텍스트 코딩방식 설정
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // 웹페이지가 웹뷰에서 작은 영역에서 보여지는 것을 전체화면으로 전환
        // 기존에 픽셀값이 많이 들어가는 웹은 레이아웃 콘셉트와 맞지 않게 표현됨
        webView.getSettings().setUseWideViewPort(true);
        // With the wide viewport, the page is zoomed out to fit the screen width.
        webView.getSettings().setLoadWithOverviewMode(true);
        // 컨텐츠 접근 활성화
        webView.getSettings().setAllowContentAccess(true);
        // DB 접근 활성화
        webView.getSettings().setDatabaseEnabled(true);
        // 이미지 자동 로딩 활성화
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setTextZoom(100);

        backButton = findViewById(R.id.news_BackBtn);
        backButton.getNews_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen directly and skips WebView history.
                finish();
            }
        });
        backButton.getNewsBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the app store listing through the market: scheme. startActivity throws
                // ActivityNotFoundException if no installed app handles that scheme.
                String jsonUrl = "market://details?id="+"com.example.news";
                Intent store = new Intent(Intent.ACTION_VIEW,Uri.parse(jsonUrl));
                startActivity(store);
            }
        });

    }
}

/*
 * Shows a web page inside the app, picked by a URL string passed in the launching intent. onCreate
 * configures the WebView once, and then applyUrlSettings matches the URL against the class
 * constants before loading it. Exact matches set the back button title. The agreement board page
 * widens the viewport instead. Any URL that starts with URL_REPORT gets a chrome client that turns
 * page alerts into app dialogs. A progress bar is shown when loading starts and hidden when the
 * page finishes.
 */
package com.zalraren.downloadapp.view.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.utils.log.Logger;
import com.zalraren.downloadapp.utils.dialog.DialogUtils;
import com.zalraren.downloadapp.view.common.BaseActivity;
import com.zalraren.downloadapp.widget.common.CommonBackBtn;

public class SettingWebViewActivity  extends BaseActivity {

    /**
     * Each constant serves both as a page to load and as a switch key in applyUrlSettings, so a
     * caller's string must match it character for character, query string included.
     */
    public static final String URL_TERMS_OF_USE = "http://m.broadcaster.example/notice/terms.html?IsApp=Y";
    public static final String USER_BUY_HISTORY = "http://cash.broadcaster.example/mobile/mypage/history.asp?IsApp=Y";
    public static final String BUY_TICKET_URL = "http://m.broadcaster.example/user/mypage/pay.aspx";
    /**
     * Matched only as a prefix, so report addresses with extra parameters after it still get the
     * alert handling.
     */
    public static final String URL_REPORT = "http://bbs.broadcaster.example/bad_report.mbc";
    public static final String URL_NOTICE = "http://m.broadcaster.example/notice/index?position=0";
    public static final String URL_PRIVACY = "http://m.broadcaster.example/notice/privacy.aspx";
    public static final String URL_AGREE_BOARD = "http://www.broadcaster.example/common/html/m_notice.html";
    public static final String URL_TERMS_OF_USE2 = "http://m.broadcaster.example/User/Terms1.html";

    private ProgressBar progressBar;
    private WebView webView;
    private CommonBackBtn backButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_webview );
        backButton = findViewById( R.id.commonBackBtn );
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        progressBar = findViewById( R.id.pb_webview_loading );
        webView = findViewById( R.id.webView );
        webView.getSettings().setJavaScriptEnabled(true);
        // Replaces the whole default user agent with a fixed string, so pages see only this value.
        webView.getSettings().setUserAgentString("HybridAndroid;AppTV5");
        webView.getSettings().setSupportMultipleWindows(true);
        // Keeps text at the page's own size regardless of the system font scale.
        webView.getSettings().setTextZoom(100);
        // Only page finish is hooked, so the progress bar stays up until the first onPageFinished.
        webView.setWebViewClient( new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility( View.GONE );
            }
        });
        // The key is this class's full name, so launchers must store the URL under that key;
        // getExtras() is dereferenced directly, so the intent must carry extras.
        String url = getIntent().getExtras().getString( getClass().getName() );
        applyUrlSettings( url );
    }

    private void applyUrlSettings(String url) {
        // A missing URL returns before loadUrl, so nothing loads and the progress bar stays as the
        // layout set it.
        if( url == null ) return;
        // A string switch compares with equals, so only exact constants reach the titled cases.
        switch(url) {
            case SettingWebViewActivity.URL_TERMS_OF_USE:
                backButton.setTitle( getResources().getString( R.string.setting_terms_use ) );
                break;
            case SettingWebViewActivity.USER_BUY_HISTORY:
                backButton.setTitle( getResources().getString( R.string.menu_buy_history ) );
                break;
            case SettingWebViewActivity.BUY_TICKET_URL:
                backButton.setTitle( getResources().getString( R.string.menu_ticket ) );
                break;
            case SettingWebViewActivity.URL_NOTICE:
                backButton.setTitle( getResources().getString( R.string.setting_notice ) );
                break;
            case SettingWebViewActivity.URL_PRIVACY:
                backButton.setTitle( getResources().getString( R.string.setting_privacy ) );
                break;
            // No title is set for this page; only its layout settings change.
            case SettingWebViewActivity.URL_AGREE_BOARD:
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setLoadWithOverviewMode(true); //html에서 쓰이는 viewport 사용여부, 디바이스 가로세로 길이로 화면에 컨텐츠들 보여줄건지 - 안잡아놨을시 모바일 웹환경처럼 아주 작게 나옴
                // Makes the page honor its viewport meta tag instead of using the device width.
                webView.getSettings().setUseWideViewPort(true);
                break;
            default:
                // Any URL that is not an exact constant falls here; only the report prefix gets
                // extra handling.
                if( url.startsWith( SettingWebViewActivity.URL_REPORT )) {
                    WebChromeClient client = new WebChromeClient() {
                        @Override
                        public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
                        {
                            // The dialog's button also closes this screen, so any alert from the
                            // report page ends the visit.
                            DialogUtils.showAlertDialog( SettingWebViewActivity.this, message, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    finish();
                                }
                            });
                            // cancel() releases the page's waiting alert call at once, and
                            // returning true keeps WebView from showing its own dialog.
                            result.cancel();
                            return true;
                        }
                    };
                    webView.setWebChromeClient(client);
                }
                break;
        }
        // Loads only after all settings and clients are in place, so the first page already uses
        // them.
        webView.loadUrl( url );
        progressBar.setVisibility( View.VISIBLE );
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void updateNetworkState(int networkState, boolean isNetWorkAvailable) {
        // Network changes are only logged on this screen.
        Logger.print( getClass().getName(), "updateNetworkState", "state = " + networkState +", isNetWorkAvailable = " + isNetWorkAvailable );
    }
}

/*
 * Shows a usage help page in a WebView, an inquiry button that opens an external link, and a help
 * text block loaded from the server. onCreate inflates the layout and calls initializedView. That
 * method wires the views, starts loadHelpText, and configures the WebView with JavaScript, a
 * bridge object and multi-window support. It then loads the help page and shows a progress bar,
 * which the WebViewClient hides when the page finishes. The inline WebChromeClient turns
 * JavaScript alerts into native dialogs that close the activity. It passes window.open requests to
 * a second client from makeWebChromeClient, which hands the link to another app.
 */
package com.zalraren.downloadapp.view.menu.setting.support;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.network.api.ApiClient;
import com.zalraren.downloadapp.network.model.common.EventItem;
import com.zalraren.downloadapp.utils.ActivityUtils;
import com.zalraren.downloadapp.utils.dialog.DialogUtils;
import com.zalraren.downloadapp.utils.loading.LoadingDialog;
import com.zalraren.downloadapp.view.common.BaseActivity;
import com.zalraren.downloadapp.view.common.web.WebAppBridge;
import com.zalraren.downloadapp.widget.common.CommonBackBtn;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;

public class UserInfoActivity extends BaseActivity {
    // 뷰
    private CommonBackBtn backButton;
    private RecyclerView recyclerView;
    private LoadingDialog progressDialog;

    // 웹뷰
    private WebView webView;
    private ProgressBar loadingBar;

    /**
     * The page loaded into the WebView when the screen opens.
     */
    public static final String URL_USER_INFO = "https://help.example/faq/app_index";
    /**
     * Opened through ActivityUtils.startLinkOpen when the inquiry button is tapped.
     */
    public static final String URL_INQUIRY = "https://help.example/inquiry/m_index"; //1:1 문의

    // 1:1 문의 버튼
    private TextView inquiryButton;

    // 정보텍스트 뷰
    private LinearLayout helpTextLayout;
    private TextView helpTextTitle;
    private TextView helpTextContent;

    // 정보이용
    private String guideBoardId = "";
    private String screenTitle = "";

    //--------------------------------------------------------------------------------------------
    // Network Method
    //--------------------------------------------------------------------------------------------
    private void loadHelpText() {
        // Uses this class's own IRequestNotice declaration, so it does not depend on
        // NoticeActivity.
        try {
            ApiClient.buildRetrofit(ApiClient.COMMON_URL).create(IRequestNotice.class).requestHelpText()
                    .enqueue(new Callback<List<EventItem>>() {
                        @Override
                        public void onFailure(Call<List<EventItem>> call, Throwable t) {
                            helpTextLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onResponse(Call<List<EventItem>> call, Response<List<EventItem>> response) {
                            // A null body changes nothing, and the block keeps the visibility from
                            // the layout; an empty list hides it.
                            if (response.body() != null) {
                                if (response.body().size() != 0) {
                                    EventItem item = response.body().get(0);
                                    helpTextContent.setText(item.getContent());
                                    helpTextLayout.setVisibility(View.VISIBLE);
                                } else {
                                    helpTextLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //--------------------------------------------------------------------------------------------
    // Callback method
    //--------------------------------------------------------------------------------------------
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        initializedView();
    }

    //--------------------------------------------------------------------------------------------
    // Initialized Method
    //--------------------------------------------------------------------------------------------
    /**
     * 뷰 설정
     */
    private void initializedView() {
        helpTextLayout = findViewById(R.id.ll_helptext_info);
        helpTextTitle = findViewById(R.id.tv_helptext_title);
        // The title view stays hidden; only the content text is filled in.
        helpTextTitle.setVisibility(View.GONE);
        helpTextContent = findViewById(R.id.tv_helptext_content);

        inquiryButton = (TextView) findViewById(R.id.tv_inquiry);
        inquiryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.startLinkOpen(UserInfoActivity.this, URL_INQUIRY);
            }
        });

        // 뷰 설정
        recyclerView = (RecyclerView) findViewById(R.id.rv_notice_list);
        backButton = (CommonBackBtn) findViewById(R.id.commonBackBtn);

        progressDialog = new LoadingDialog(this);

        screenTitle = getResources().getString(R.string.setting_info_use);
        guideBoardId = ApiClient.BOARD_GUIDE;
        loadHelpText();

        backButton.setTitle(screenTitle);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadingBar = (ProgressBar) findViewById(R.id.pb_webview_loading);

        webView = (WebView) findViewById(R.id.webView);
        // JavaScript must be on for the page scripts and for the bridge registered next.
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes a WebAppBridge to page scripts as the global object iMBCHandler.
        webView.addJavascriptInterface(new WebAppBridge(this), "iMBCHandler");
        // Every request from this WebView carries this fixed user agent instead of the default
        // one.
        webView.getSettings().setUserAgentString("HybridAndroid;MBCTV5");
        // Multiple-window support must be on for WebView to call onCreateWindow when a page uses
        // window.open.
        webView.getSettings().setSupportMultipleWindows(true);
        // Fixing text zoom at 100 percent keeps the system font size from scaling the page.
        webView.getSettings().setTextZoom(100);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // The bar is shown only once, for the first load, so later navigations inside the
                // page run without it.
                super.onPageFinished(view, url);
                // 웹뷰 로딩바 gone 추가
                loadingBar.setVisibility(View.GONE);
            }
        });
        WebChromeClient client = new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Shows the page's alert message in a native dialog. Its button dismisses the
                // dialog and also finishes this activity.
                DialogUtils.showAlertDialog(UserInfoActivity.this, message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                // The JavaScript alert is cancelled at once rather than when the dialog is closed,
                // so page script goes on while the dialog is still open. Returning true stops
                // WebView from showing its own alert.
                result.cancel();
                return true;
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
                // Each window request builds a fresh client from makeWebChromeClient and forwards
                // to it.
                return makeWebChromeClient().onCreateWindow(view, dialog, userGesture, resultMsg);
            }
        };
        webView.getSettings().setSupportMultipleWindows(true);
        webView.setWebChromeClient(client);

        webView.loadUrl(URL_USER_INFO);
        loadingBar.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a client whose only job is to open window.open targets outside this WebView.
     */
    private WebChromeClient makeWebChromeClient() {
        return new WebChromeClient(){

            // window.open 함수를 사용하면, 아래의 콜백 메서드를 실행
            @Override
            public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
                // getHitTestResult describes what was under the last touch. getExtra is the link
                // URL there, or null when no link was touched, in which case no window is created.
                String url = view.getHitTestResult().getExtra();
                if (url == null) {
                    return false;
                }

                // ACTION_VIEW lets the system pick an app that can handle the URL.
                Intent intent = new Intent(Intent.ACTION_VIEW , Uri.parse(url));
                try {
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // If no app can open the URL, the error is only logged.
                    e.printStackTrace();
                }

                // Returns false even after launching, telling WebView that no window was created
                // here, so resultMsg is never used.
                return false;
            }

        };

    }

    //--------------------------------------------------------------------------------------------
    // 인터페이스
    //--------------------------------------------------------------------------------------------
    interface IRequestNotice {
        /**
         * Resolved against COMMON_URL by loadHelpText.
         */
        @GET("App/V2/Help/Helptext")
        Call<List<EventItem>> requestHelpText();
    }
}

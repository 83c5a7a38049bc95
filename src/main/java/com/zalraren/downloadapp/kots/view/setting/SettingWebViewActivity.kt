/*
 * Shows a settings-related web page in a WebView whose address arrives in the launching intent.
 * onCreate configures the WebView and its clients, then loadUrlWithTitle picks a header title or
 * extra settings from the address and starts loading. The loading bar is shown on each load and
 * hidden when a page finishes. Cookies are flushed to storage when a page finishes and on pause
 * and destroy. JavaScript alerts become native dialogs whose button closes the activity.
 */
package com.zalraren.downloadapp.kots.view.setting

import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import com.zalraren.downloadapp.kots.view.common.BaseActivity
import app.databinding.WebViewActivityBinding
import dialog.AlertDialogHelper
import app.resources.LayoutIds
import app.resources.StringResIds

class SettingWebViewActivity : BaseActivity() {
    companion object {
        const val URL_NOTICE = "https://m.portal.example/notice/index?position=0"
        const val URL_PRIVACY = "https://m.portal.example/notice/privacy.html"
        const val URL_TERMS_OF_USE = "https://m.portal.example/notice/terms.html?isapp=y"
        const val URL_REPORT = "http://bbs.portal.example/bad_report.do"
        const val URL_AGREE_BOARD = "http://www.portal.example/common/html/m_notice.html"
        const val USER_BUY_HISTORY = "https://cash.portal.example/mobile/mypage/history.asp?isapp=y"
        const val BUY_TICKET_URL = "http://m.portal.example/user/mypage/pay.aspx"
    }

    /**
     * Null until onCreate inflates the layout; activityBinding throws IllegalArgumentException if
     * read before then.
     */
    private var binding: WebViewActivityBinding? = null

    private val activityBinding get() = requireNotNull(binding)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<WebViewActivityBinding>(this, LayoutIds.activity_webview)

        activityBinding.commonBackBtn.setButtonClickListener { onBackButtonClick() }
        // Compatibility mode lets an HTTPS page load some insecure subresources; several of the
        // addresses above use plain HTTP.
        activityBinding.webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        activityBinding.webView.settings.javaScriptEnabled = true
        activityBinding.webView.settings.userAgentString = "HybridAndroid;PortalTV6"
        activityBinding.webView.settings.setSupportMultipleWindows(true)
        // Fixed at 100 so system font scaling does not resize page text.
        activityBinding.webView.settings.textZoom = 100

        activityBinding.webView.webViewClient = object: WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                activityBinding.pbWebviewLoading.visibility = View.GONE
                // Writes cookies to persistent storage so cookies set by the page survive the
                // activity.
                CookieManager.getInstance().flush()
            }
        }

        activityBinding.webView.webChromeClient = object : WebChromeClient() {
            // Replaces the WebView's own alert box: cancel() releases the waiting script, and
            // returning true marks the alert as handled. Confirming the dialog closes this screen.
            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {

                AlertDialogHelper.showAlertDialog(applicationContext, message) { dialog, which ->
                    dialog.dismiss()
                    finish()
                }
                result.cancel()
                return true
            }
        }

        // Callers must put the address under a key equal to this class's name; without it nothing
        // loads.
        val url = intent.extras?.getString(SettingWebViewActivity::class.java.name)
        loadUrlWithTitle(url)
    }

    override fun onDestroy() {
        super.onDestroy()
        CookieManager.getInstance().flush()
    }

    override fun onPause() {
        super.onPause()
        CookieManager.getInstance().flush()
    }

    private fun onBackButtonClick() {
        finish()
    }

    private fun loadUrlWithTitle(url: String?) {
        if (url == null) {
            return
        }

        // Titles are set only on exact string matches, so an address with extra query parameters
        // keeps the layout's default title.
        when(url) {
            URL_NOTICE -> activityBinding.commonBackBtn.setTitle(resources.getString(StringResIds.setting_notice))
            URL_PRIVACY -> activityBinding.commonBackBtn.setTitle(resources.getString(StringResIds.setting_privacy))
            URL_TERMS_OF_USE -> activityBinding.commonBackBtn.setTitle(resources.getString(StringResIds.setting_terms_use))
            USER_BUY_HISTORY -> activityBinding.commonBackBtn.setTitle(resources.getString(StringResIds.menu_buy_history))
            BUY_TICKET_URL -> activityBinding.commonBackBtn.setTitle(resources.getString(StringResIds.menu_ticket))
            URL_AGREE_BOARD -> {
                // Overview mode with a wide viewport zooms the page out to fit the screen width.
                activityBinding.webView.settings.javaScriptEnabled = true
                activityBinding.webView.settings.loadWithOverviewMode = true
                activityBinding.webView.settings.useWideViewPort = true
            }

            else -> {
                // The report address is matched by prefix, so query parameters appended to it
                // still qualify.
                if (url.startsWith(URL_REPORT)) {
                    activityBinding.webView.webChromeClient = object : WebChromeClient() {
                        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {

                            AlertDialogHelper.showAlertDialog(applicationContext, message) { dialog, which ->
                                dialog.dismiss()
                                finish()
                            }
                            result.cancel()
                            return true
                        }
                    }
                }
            }
        }

        activityBinding.webView.loadUrl(url)
        // Shown once loading has started and hidden again by onPageFinished.
        activityBinding.pbWebviewLoading.visibility = View.VISIBLE
    }
}

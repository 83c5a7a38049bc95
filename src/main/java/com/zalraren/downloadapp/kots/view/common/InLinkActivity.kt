/*
 * In-app browser screen that loads the URL extra in a WebView and shows the title extra above it.
 * Pages may open pop-up windows, which appear as child WebViews. A banner ad and a share button
 * appear only for one fixed title, and sharing sends the rewritten launch URL through the system
 * chooser. Back navigation steps through web history before leaving.
 */
package com.zalraren.downloadapp.kots.view.common

import app.resources.LayoutIds

import ads.BannerAdHolder
import ads.getBannerAdId
import ads.util.NativeAdManager

import app.databinding.InLinkActivityBinding
import app.window.insets.SystemBarUtils

import com.zalraren.downloadapp.kots.view.common.web.CustomWebViewChromeClient

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

class InLinkActivity : AppCompatActivity() {

    private var binding: InLinkActivityBinding? = null
    private fun getBinding(): InLinkActivityBinding = requireNotNull(binding)
    /**
     * Built during construction, so the activity cannot be created when getBannerAdId returns
     * null, because requireNotNull throws.
     */
    private val bannerAdManager = BannerAdHolder(context = this, bannerAdId = requireNotNull(getBannerAdId()))
    private var currentUrl : String? = null

    inner class ChromeClient(activity: InLinkActivity, view: WebView) : CustomWebViewChromeClient(activity, view){

        /**
         * Handles window.open and targeted links: a new WebView is nested inside the requesting
         * view and handed back through the transport message. Returning true tells WebView the
         * window was created. It is only called because multiple-window support is turned on in
         * onCreate.
         */
        override fun onCreateWindow(
            view: WebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message?,
        ): Boolean {
            val newWebView = WebView(this@InLinkActivity)
            view?.addView(newWebView)

            val transport = resultMsg!!.obj as WebView.WebViewTransport
            transport.webView = newWebView
            resultMsg.sendToTarget()

            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBarUtils.enableTvEdgeToEdgeWithPolicy(this)
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_in_link)

        SystemBarUtils.applySystemBarPaddingWithPolicy(this)
        getBinding().inlinkBackBtn.setOnClickListener { this.onBackClicked(this, it) }
        getBinding().inlinkTxt.text = intent.getStringExtra("TITLE")
        getBinding().inlinkWebView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        getBinding().inlinkWebView.settings.userAgentString = "HybridAndroid;ExampleTV6"
        getBinding().inlinkWebView.settings.javaScriptEnabled = true
        getBinding().inlinkWebView.settings.setSupportMultipleWindows(true)
        getBinding().inlinkWebView.settings.textZoom = 100

        // True only when the title extra equals this exact string; any other or missing title
        // hides both the banner and the share button.
        val isDrama = intent.getStringExtra("TITLE") == "iMBC 연예뉴스"

        bannerAdManager.setBannerView(isDrama, getBinding().adViewContainer.root)
        getBinding().enewsShareBtn.visibility = if (isDrama) View.VISIBLE else View.GONE

        currentUrl = intent.getStringExtra("URL")
        currentUrl?.let { getBinding().inlinkWebView.loadUrl(it) }
        getBinding().inlinkWebView.webChromeClient = ChromeClient(this, getBinding().inlinkWebView)
        getBinding().inlinkWebView.webViewClient = WebViewClient()
        getBinding().enewsShareBtn.setOnClickListener { this.onShareClicked(this, it) }
    }

    override fun onBackPressed() {
        if (getBinding().inlinkWebView.canGoBack())
            getBinding().inlinkWebView.goBack()
        else
            super.onBackPressed()
    }

    private fun onBackClicked(activity: InLinkActivity, it: View) {
        activity.finish()
    }

    private fun onShareClicked(activity: InLinkActivity, it: View) {
        // Shares the URL from the launching intent, not the page currently shown.
        currentUrl?.let { activity.shareUrl(it) }
    }

    private fun shareUrl(url: String) {
        var url = url
        // For example, .../DetailForApp?id=7 becomes .../Detail?id=7, and every occurrence is
        // replaced.
        url = url.replace("/DetailForApp", "/Detail") // Shared link uses /Detail instead of /DetailForApp

        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, url)
        intent.type = "text/plain"
        startActivity(Intent.createChooser(intent, null))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears shared native-ad state as well as destroying this screen's banner.
        NativeAdManager.clear()
        bannerAdManager.destroy()
    }
}

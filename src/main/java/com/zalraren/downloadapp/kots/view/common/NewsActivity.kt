/*
 * News screen that loads the URL extra in a WebView set up for scripts, DOM storage and wide
 * viewports. Its buttons close the screen, open a store listing and share. Back navigation rewinds
 * the whole web history to its first entry and clears it, so a second back press leaves. The
 * shared link is always the URL the activity was started with.
 */
package com.zalraren.downloadapp.kots.view.common

import app.resources.LayoutIds

import app.databinding.NewsActivityBinding
import app.window.insets.SystemBarUtils

import com.zalraren.downloadapp.kots.view.common.web.CustomWebViewChromeClient

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebBackForwardList
import android.webkit.WebSettings

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

class NewsActivity : AppCompatActivity() {
    companion object

    private var binding: NewsActivityBinding? = null

    @JvmName("requireBinding")
    private fun getBinding(): NewsActivityBinding = requireNotNull(binding)

    /**
     * Refreshed from the WebView on each back press; copyBackForwardList returns a snapshot copy,
     * not a live view.
     */
    private var history: WebBackForwardList? = null
    private var currentUrl : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBarUtils.enableTvEdgeToEdgeWithPolicy(this)
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_news)

        SystemBarUtils.applySystemBarPaddingWithPolicy(this)

        getBinding().newsWebView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        getBinding().newsWebView.settings.userAgentString = "HybridAndroid;ExampleTV6"
        currentUrl = intent.getStringExtra("URL")
        currentUrl?.let { getBinding().newsWebView.loadUrl(it) }
        getBinding().newsWebView.webChromeClient = CustomWebViewChromeClient(this, getBinding().newsWebView)
        getBinding().newsWebView.settings.javaScriptEnabled = true
        getBinding().newsWebView.settings.domStorageEnabled = true
        getBinding().newsWebView.settings.defaultTextEncodingName = "UTF-8"
        getBinding().newsWebView.settings.useWideViewPort = true
        getBinding().newsWebView.settings.loadWithOverviewMode = true
        getBinding().newsWebView.settings.allowContentAccess = true
        getBinding().newsWebView.settings.databaseEnabled = true
        getBinding().newsWebView.settings.loadsImagesAutomatically = true
        getBinding().newsWebView.settings.textZoom = 100

        // The back button lives in a nested binding, so the click target is the inner view of that
        // binding.
        getBinding().newsBackBtn.newsBackBtn.setOnClickListener { onBackClicked(this, it) }

        getBinding().newsImageBtn.setOnClickListener {
            onImageClicked(this, it)
        }

        getBinding().newsShareBtn.setOnClickListener { onShareClicked(this, it) }
    }

    override fun onBackPressed() {
        history = getBinding().newsWebView.copyBackForwardList()
        // The activity closes only when nothing is behind the current page and it is the first
        // entry or no entry is committed yet; "and" evaluates both sides.
        if (!getBinding().newsWebView.canGoBack() and (history != null && (history?.currentIndex ?: 0) <= 0)) {
            super.onBackPressed()
        } else {
            // Jumps straight to the first entry: at index 3 the step is -3, landing on index 0.
            // clearHistory then removes everything behind the current page, so the next back press
            // takes the first branch.
            getBinding().newsWebView.goBackOrForward(-history?.currentIndex!!)
            getBinding().newsWebView.clearHistory()
        }
    }

    private fun onBackClicked(activity: NewsActivity, it: View) {
        activity.finish()
    }

    private fun onImageClicked(activity: NewsActivity, it: View) {
        // Opens the store listing of a fixed package through the market: scheme.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.news"))
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No app on this device handles the market: scheme.
        }
    }

    private fun onShareClicked(activity: NewsActivity, it: View) {
        currentUrl?.let { activity.shareUrl(it) }
    }

    private fun shareUrl(url: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, url)
        intent.type = "text/plain"
        // The chooser has no title and lets the user pick any app that accepts plain text.
        startActivity(Intent.createChooser(intent, null))
    }
}

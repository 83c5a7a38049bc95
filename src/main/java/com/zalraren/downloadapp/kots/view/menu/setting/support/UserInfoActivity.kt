/*
 * Help screen that shows a web FAQ page in a WebView, with an optional help text above it fetched
 * over REST. onCreate starts the help text request and configures the WebView. It installs a
 * client that hides the progress bar when a page finishes and a chrome client that shows
 * JavaScript alerts as native dialogs. Links that ask for a new window are passed to an external
 * app. Cookies are flushed to storage after each page load, on pause and on destroy.
 */
package com.zalraren.downloadapp.kots.view.menu.setting.support

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.View
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import app.databinding.ActivityUserInfoBinding
import network.RetrofitProvider
import dialog.AlertDialogHelper
import app.resources.LayoutIds
import app.resources.StringResIds
import app.resources.ViewIds
import ads.util.IntentNavigator
import com.zalraren.downloadapp.kots.network.vo.wiz.WizVo
import com.zalraren.downloadapp.kots.view.common.BaseActivity
import com.zalraren.downloadapp.kots.view.common.web.CommonWebInterface
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.GET

class UserInfoActivity : BaseActivity(), View.OnClickListener {
    companion object {
        val URL_USER_INFO = "https://help.tvportal.example/faq/app_index"
        val URL_INQUIRY = "https://help.tvportal.example/inquiry/m_index"
    }

    private var binding: ActivityUserInfoBinding? = null
    private val _binding get() = requireNotNull(binding)

    private var title:String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_user_info)
        _binding.binding = this

        _binding.tvHelptextTitle.visibility = View.GONE
        title = resources.getString(StringResIds.setting_info_use)
        loadHelpText()
        _binding.commonBackBtn.setTitle(title)
        _binding.commonBackBtn.setButtonClickListener(this)

        // Compatibility mode lets an HTTPS page load some insecure subresources instead of
        // blocking them all; textZoom 100 keeps text at its unscaled size.
        _binding.webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        _binding.webView.settings.javaScriptEnabled = true
        _binding.webView.settings.userAgentString = "HybridAndroid;MBCTV6"
        _binding.webView.settings.setSupportMultipleWindows(true)
        _binding.webView.settings.textZoom = 100
        _binding.webView.settings.domStorageEnabled = true
        // Page scripts can call CommonWebInterface methods under the given name.
        _binding.webView.addJavascriptInterface(CommonWebInterface(this), "iMBCHandler")
        _binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                _binding.pbWebviewLoading.visibility = View.GONE
                // Saves cookies after each loaded page, so a session the site sets is kept if the
                // process ends.
                CookieManager.getInstance().flush()
            }
        }

        _binding.webView.webChromeClient = object : ExternalLinkChromeClient() {
            // The alert text is shown natively and the JavaScript result is cancelled at once, so
            // the page script does not wait; confirming the dialog closes this activity.
            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                AlertDialogHelper.showAlertDialog(this@UserInfoActivity, message) { dialog, _ ->
                    dialog.dismiss()
                    finish()
                }
                result.cancel()
                return true
            }
        }

        _binding.webView.settings.setSupportMultipleWindows(true)
        _binding.commonBackBtn.setButtonClickListener { onBackButtonClick(this, it) }
        _binding.webView.loadUrl(URL_USER_INFO)
        _binding.pbWebviewLoading.visibility = View.VISIBLE
    }

    private fun onBackButtonClick(activity: UserInfoActivity, view: View) {
        activity.finish()
    }
    /**
     * The request is asynchronous; the try block covers only building the client and queuing the
     * call, not the callbacks.
     */
    private fun loadHelpText() {
        try {
            val retrofit = RetrofitProvider.buildRetrofit("https://control.tvportal.example/")
            val requestNoticePg = retrofit.create(IRequestNotice::class.java)

            requestNoticePg.requestHelpText().enqueue(object : Callback<List<WizVo>?> {
                override fun onResponse(call: Call<List<WizVo>?>, response: Response<List<WizVo>?>) {
                    // A null body leaves the box at its layout visibility and an empty list hides
                    // it. Otherwise only the first item's content is shown: with three items, the
                    // first is displayed and the other two are ignored.
                    if(response.body() != null) {
                        if(response.body()!!.isEmpty()) { // 도움말 없을시
                            _binding.llHelptextInfo.visibility = View.GONE
                        } else {
                            val vo = response.body()!![0]
                            _binding.tvHelptextContent.text = vo.content
                            _binding.llHelptextInfo.visibility = View.VISIBLE
                        }
                    }
                }

                // A network or parsing failure hides the box, as an empty result does.
                override fun onFailure(call: Call<List<WizVo>?>, t: Throwable) {
                    _binding.llHelptextInfo.visibility = View.GONE
                }
            })

        } catch(e: Exception) { e.printStackTrace() }
    }
    override fun onClick(v: View) {
        when(v.id) {
            ViewIds.commonBackBtn -> finish()
            ViewIds.tv_inquiry -> IntentNavigator.startLinkOpen(this, URL_INQUIRY)
        }
    }

    open class ExternalLinkChromeClient : WebChromeClient() {
        // Opens the link that requested a new window in an external app
        override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
            // The URL comes from the hit test of the element last touched, not from resultMsg.
            // Without an extra, nothing opens. Returning false in every case tells the WebView
            // that no window was created.
            val hitTestResult = view!!.hitTestResult
            val url = hitTestResult.extra ?: return false

            try {
                // If no app can handle the URL, the ActivityNotFoundException is caught and
                // nothing is shown.
                view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: ActivityNotFoundException) { e.printStackTrace() }
            return false
        }
    }

    /**
     * Retrofit service whose relative path resolves against the base URL given in loadHelpText.
     */
    interface IRequestNotice {
        @GET("App/V2/Help/Helptext")
        fun requestHelpText(): Call<List<WizVo>?>
    }

    override fun onPause() {
        super.onPause()
        // Saves any cookies changed since the last finished page.
        CookieManager.getInstance().flush()
    }

    override fun onDestroy() {
        super.onDestroy()
        CookieManager.getInstance().flush()
    }
}

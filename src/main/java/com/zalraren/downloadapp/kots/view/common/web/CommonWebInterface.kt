/*
 * Exposes methods that page JavaScript in a WebView can call, and turns each call into navigation,
 * a tab switch, a banner visibility change or an event forwarded to the host screen. Each call is
 * logged first. It then goes either straight to IntentNavigator with mContext, or to the optional
 * callback. Bridge calls arrive on a background thread, so tab and on-air handling move to the UI
 * thread through runOnUiThread before they touch activities or show a dialog. mContext must be an
 * Activity for on-air calls and a MainActivity for tab calls, because those casts are unchecked.
 */
package com.zalraren.downloadapp.kots.view.common.web

import ads.util.IntentNavigator
import android.app.Activity
import android.content.Context
import android.webkit.JavascriptInterface
import androidx.lifecycle.lifecycleScope
import app.log.Logger
import dialog.AlertDialogHelper
import app.resources.StringResIds
import com.zalraren.downloadapp.kots.MainActivity
import com.zalraren.downloadapp.kots.view.common.BaseActivity
import com.zalraren.downloadapp.kots.view.menu.MBCFamilyApp
import kotlinx.coroutines.launch

/**
 * mContext is a var, so the holder can change the target context. When callback is null,
 * finishDetailVod, startDownload and the banner visibility notice are dropped.
 */
class CommonWebInterface(
    var mContext: Context,
    private val callback: CustomWebInterfaceCallback? = null
) {

    @JavascriptInterface
    @Suppress("unused")
    fun setAppBanner(linkType: String, link: String, title: String) {
        Logger.print(
            CLASS_NAME,
            "setAppBanner",
            "link = $link, linkType = $linkType, title = $title"
        )

        // "WEB" and "WEB_OUT" take the same link-opening path. Any other link type falls through
        // to a check on the title.
        when (linkType) {
            "WEB" -> {
                // 웹 연결
                IntentNavigator.startLinkOpen(mContext, link)
            }

            "WEB_OUT" -> {
                // 외부 브라우저 연결
                IntentNavigator.startLinkOpen(mContext, link)
            }

            else -> {
                // Only the exact title "MBC뉴스" goes to the news screen. Every other title, an
                // empty one included, opens the in-link screen with the title passed along.
                when (title) {
                    "MBC뉴스" -> {
                        // MBC 뉴스
                        IntentNavigator.startNewsActivity(mContext, link)
                    }

                    else -> {
                        // 앱 존에 상세 화면
                        IntentNavigator.startInLinkActivity(mContext, link, title)
                    }
                }
            }
        }
    }

    /**
     * This two-argument form accepts nulls, ignores linkType and always opens the link.
     */
    @JavascriptInterface
    @Suppress("unused")
    fun setAppBanner(linkType: String?, link: String?) {
        Logger.print(
            CLASS_NAME,
            "setAppBanner",
            "link = $link"
        )

        IntentNavigator.startLinkOpen(mContext, link)
    }

    /**
     * Maps a tab name to a MainActivity tab index: "ONAIR" is 0, "VOD" is 1, "SEARCH" is 2 and
     * "MY" is 3. An unknown name does nothing.
     */
    private fun selectTab(tabName: String, webInterface: CommonWebInterface) {
        when (tabName) {
            "ONAIR" -> {
                (webInterface.mContext as MainActivity).changeTab(0)
            }

            "VOD" -> {
                (webInterface.mContext as MainActivity).changeTab(1)
            }

            "SEARCH" -> {
                (webInterface.mContext as MainActivity).changeTab(2)
            }

            "MY" -> {
                (webInterface.mContext as MainActivity).changeTab(3)
            }
        }
    }

    /**
     * Runs on the UI thread because the fallback path shows a dialog.
     */
    private fun openOnAir(sCode: String, mode:String) {
        (mContext as Activity).runOnUiThread {
            openOnAirScreen(sCode, this, mode)
        }
    }

    private fun openOnAirScreen(sCode: String, webInterface: CommonWebInterface, mode: String) {
        // The when yields false only for "FM", "ALLTHAT" and "FM4U". Those three get a dialog
        // instead of the on-air screen. For example, "FM4U" shows the alert, while any other code
        // opens the on-air screen in the given mode.
        if (when (sCode) {
                "FM" -> false
                "ALLTHAT" -> false
                "FM4U" -> false
                else -> true
            }
        ) {
            IntentNavigator.startOnAirActivity(webInterface.mContext, sCode, mode)
        } else {
            // The listener ignores its arguments and passes the package name of MBCFamilyApp.MINI
            // to startPackageOrMarket.
            AlertDialogHelper.showAlarmDialog(
                webInterface.mContext,
                webInterface.mContext.getString(StringResIds.dialog_move_mini_app_message),
            ) { _, _ ->
                openMiniAppMarket(webInterface)
            }
        }
    }

    private fun openMiniAppMarket(webInterface: CommonWebInterface) {
        IntentNavigator.startPackageOrMarket(webInterface.mContext, MBCFamilyApp.MINI.packageName)
    }

    @JavascriptInterface
    @Suppress("unused")
    fun finishDetailVod() {
        Logger.print(
            CLASS_NAME,
            "finishDetailVod",
            ""
        )

        callback?.onFinishDetailVod()
    }

    @JavascriptInterface
    @Suppress("unused")
    fun goTab(tabName: String) {
        Logger.print(
            CLASS_NAME,
            "goTab",
            "tabName = $tabName"
        )

        (mContext as MainActivity).runOnUiThread {
            selectTab(tabName, this)
        }
    }

    /**
     * @param isShow Y/N
     */
    @JavascriptInterface
    @Suppress("unused")
    fun setAppFloatingBanner(isShow: String) {
        Logger.print(
            CLASS_NAME,
            "setAppFloatingBanner",
            "mContext.javaClass.simpleName = ${mContext.javaClass.simpleName}, isVisibility = $isShow"
        )

        // Only the exact string "Y" means visible. "y", "N" or anything else means hidden.
        val isVisibility = isShow == "Y"
        callback?.setBannerAdVisible(isVisibility)

        // On MainActivity the requested value is replaced by the current tab's own banner flag, so
        // a "Y" from the page can still end with the banner hidden. Other activities use the
        // requested value.
        val isCurrentVisibility =
            if (mContext is MainActivity) {
                (mContext as MainActivity).isCurrentTabBannerVisible
            } else {
                isVisibility
            }

        // Contexts that are not a BaseActivity skip the view update. lifecycleScope dispatches on
        // the main thread, so the update leaves the bridge thread, and it is cancelled if the
        // activity is destroyed first.
        val baseActivity = mContext as? BaseActivity
        if (baseActivity != null) {
            baseActivity.lifecycleScope.launch {
                baseActivity.setBannerAdView(isCurrentVisibility)
            }
        }
    }

    @JavascriptInterface
    @Suppress("unused")
    fun setAppOnair(sCode: String) {
        Logger.print(
            CLASS_NAME,
            "setAppOnair",
            "sCode = $sCode"
        )

        // setAppSchedule differs from this method only by the mode it passes, so both go through
        // the same code check in openOnAirScreen.
        openOnAir(sCode, "FULL_SCREEN")
    }

    @JavascriptInterface
    @Suppress("unused")
    fun setAppSchedule(sCode: String) {
        Logger.print(
            CLASS_NAME,
            "setAppSchedule",
            "sCode = $sCode"
        )

        openOnAir(sCode, "SCHEDULE_VIEW")
    }

    @JavascriptInterface
    @Suppress("unused")
    fun startAppContent(programId: String, contentsId: String, position: Int) {
        Logger.print(
            CLASS_NAME,
            "startAppContent",
            "programId = $programId"
        )

        // Only programId is logged; contentsId and position go straight to the player.
        IntentNavigator.startVodPlayer(mContext, programId, contentsId, position)
    }

    @JavascriptInterface
    @Suppress("unused")
    fun startDownload(contentsId: String) {
        Logger.print(
            CLASS_NAME,
            "startDownload",
            "contentsId = $contentsId"
        )

        callback?.onStartDownload(contentsId)
    }

    @JavascriptInterface
    @Suppress("unused")
    fun startPurchase() {
        Logger.print(
            CLASS_NAME,
            "startPurchase",
            ""
        )

        // A purchase request from the page opens the login screen.
        IntentNavigator.startLogin(mContext)
    }

    @JavascriptInterface
    @Suppress("unused")
    fun startVodProgram(programId: String, programType: String) {
        Logger.print(
            CLASS_NAME,
            "startVodProgram",
            "programId = $programId"
        )

        IntentNavigator.startVodProgramDetail(mContext, programId, programType)
    }

    companion object {
        private const val CLASS_NAME = "CommonWebInterface"
    }
}

package com.zalraren.downloadapp.kots.view

import android.app.Application
import app.logger.LoggerFacade
import com.appsflyer.AppsFlyerLib
import com.zalraren.downloadapp.kots.deeplink.DeepLinkManager

/**
 * The application: holds the picture-in-picture flag that BaseActivity and DeepLinkRouterActivity
 * read, and does the process-wide set-up (click logger, deep-link listener).
 */
class TVApplication : Application() {
    /** True while the VOD player plays in picture-in-picture. */
    var isPipActive: Boolean = false

    override fun onCreate() {
        super.onCreate()
        LoggerFacade.configure(this)
        AppsFlyerLib.getInstance().subscribeForDeepLink(DeepLinkManager.deepLinkListener)
    }
}

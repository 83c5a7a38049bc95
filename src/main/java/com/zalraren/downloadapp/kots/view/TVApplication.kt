package com.zalraren.downloadapp.kots.view

import android.app.Application
import android.content.pm.PackageManager
import app.logger.LoggerFacade
import com.appsflyer.AppsFlyerLib
import com.zalraren.downloadapp.kots.deeplink.DeepLinkManager

/**
 * The application: holds the picture-in-picture flag that BaseActivity and DeepLinkRouterActivity
 * read, and does the process-wide set-up (click logger, the attribution SDK that resolves deep links).
 */
class TVApplication : Application() {
    /** True while the VOD player plays in picture-in-picture. */
    var isPipActive: Boolean = false

    override fun onCreate() {
        super.onCreate()
        LoggerFacade.configure(this)
        // The SDK's dev key is the manifest's meta-data (empty in this build, so the SDK sends nothing).
        val devKey = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData?.getString("appsflyer_dev_key")
        AppsFlyerLib.getInstance().init(devKey.orEmpty(), null, this)
        AppsFlyerLib.getInstance().subscribeForDeepLink(DeepLinkManager.deepLinkListener)
        AppsFlyerLib.getInstance().start(this)
    }
}

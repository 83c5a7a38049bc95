/*
 * Base screen that ties each activity to the shared network-state listener slot and to a
 * connectivity broadcast receiver. Both are registered in onResume and released in onStop, and
 * onDestroy repeats the release. While the application reports picture-in-picture as active, any
 * other screen that resumes hands control back to the player instead of registering. Subclasses
 * supply a banner container to get an optional banner ad.
 */
package com.zalraren.downloadapp.kots.view.common

import ads.BannerAdHolder
import ads.getBannerAdId
import ads.util.CurrentActivityHolder

import app.log.Logger
import app.window.insets.SystemBarUtils

import com.zalraren.downloadapp.kots.utils.net.NetworkReceiver
import com.zalraren.downloadapp.kots.utils.net.NetworkStateManager
import com.zalraren.downloadapp.kots.view.TVApplication
import com.zalraren.downloadapp.kots.view.vod.player.VodPlayerActivity

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity(), NetworkStateManager.NetworkStateListener {
    /**
     * Null when no banner ad id is configured, which turns setBannerAdView and the destroy call
     * into no-ops.
     */
    private val bannerAdManager: BannerAdHolder? = getBannerAdId()?.let { BannerAdHolder(context = this, bannerAdId = it) }
    private val receiver: NetworkReceiver = NetworkReceiver()

    protected open fun getBannerAdContainer() : ViewGroup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBarUtils.enableTvEdgeToEdgeWithPolicy(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        bannerAdManager?.destroy()
        try {
            // Clears the shared listener only if this screen still owns it, so a screen that has
            // since taken over is not detached. Unregistering a receiver that onStop already
            // released throws, and the catch logs it.
            if (NetworkStateManager.listener === this) NetworkStateManager.removeListener()
            unregisterReceiver(receiver)
        } catch (e: Exception) {
            Logger.print(this.javaClass.simpleName, "onDestroy", "Exception e = $e")
        }
    }

    private fun redirectIfPipActive(): Boolean {
        val isPipActive = (application as TVApplication).isPipActive
        // The player itself is exempt so it resumes normally. REORDER_TO_FRONT brings an existing
        // player instance forward instead of stacking a new one.
        if (isPipActive && this !is VodPlayerActivity) {
            val intent = Intent(this, VodPlayerActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            }
            startActivity(intent)
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // A redirected screen skips registration, so it never becomes the listener and never
        // registers the receiver.
        if(redirectIfPipActive()) return

        try {
            CurrentActivityHolder.setCurrentActivity(this)
            // The shown screen listens; the screen below, stopping after this one resumed, leaves it be.
            NetworkStateManager.listener = this
            registerReceiver(receiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
        } catch (e: Exception) {
            Logger.print(this.javaClass.simpleName, "onResume", "Exception e = $e")
        }
    }

    override fun onStop() {
        super.onStop()

        try {
            if (NetworkStateManager.listener === this) NetworkStateManager.removeListener()
            unregisterReceiver(receiver)
        } catch (e: Exception) {
            Logger.print(this.javaClass.simpleName, "onStop", "Exception e = $e")
        }
    }

    override fun updateNetworkState(state: Int, isNetWorkAvailable: Boolean) {
        Logger.print(this.javaClass.simpleName, "updateNetworkState", "state = $state, isNetWorkAvailable = $isNetWorkAvailable")
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        SystemBarUtils.applySystemBarPaddingWithPolicy(this)
    }

    fun setBannerAdView(visible: Boolean){
        // Does nothing unless both an ad holder and a subclass-supplied container exist.
        bannerAdManager?.run { getBannerAdContainer()?.let { setBannerView(visible, it) } }
    }
}

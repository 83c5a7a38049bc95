/*
 * Shows web video in fullscreen by moving the page's custom view into a black, touch-absorbing
 * holder on the activity's decor view, and undoes it afterwards. onShowCustomView records the
 * requested orientation, attaches the holder and hides the system bars through setFullscreenMode.
 * onHideCustomView reverses those steps and reports back through the saved callback. customView
 * acts as the fullscreen-active flag shared by both.
 */
package com.zalraren.downloadapp.kots.view.common.web

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.log.Logger

open class CustomWebViewChromeClient constructor(var mContext: Context, var webView: WebView) :
    WebChromeClient() {
    private class FullscreenHolder constructor(context: Context?) : FrameLayout(context!!) {

        /**
         * Returning true consumes touches the video view leaves unhandled, so they do not reach
         * the page behind the holder.
         */
        override fun onTouchEvent(evt: MotionEvent): Boolean {
            return true
        }

        init {
            setBackgroundColor(ContextCompat.getColor(context!!, android.R.color.black))
        }
    }

    private var customView: View? = null
    private var fullscreenHolder: FrameLayout? = null
    private var customViewCallback: CustomViewCallback? = null
    private var originalOrientation: Int = 0
    /**
     * Construction fails with ClassCastException unless mContext is an Activity.
     */
    private var activity: Activity = mContext as Activity

    private val fullscreenLayoutParams =
        FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

    private var decorView: FrameLayout? = activity.window.decorView as FrameLayout

    init {
        // When any child is removed from the decor view, including the fullscreen holder on hide,
        // focus goes back to the web view.
        decorView!!.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                Logger.print(javaClass.simpleName, "onChildViewAdded : $child")
            }

            override fun onChildViewRemoved(parent: View, child: View) {
                webView.requestFocus()
            }
        })
    }

    private fun setFullscreenMode(fullscreen: Boolean) {
        val win: Window = activity.window
        val winParams: WindowManager.LayoutParams = win.attributes
        if (fullscreen) {
            // From Android 11, only the status bars are hidden via the insets controller. Older
            // releases use the window flag plus immersive sticky UI flags, which also hide
            // navigation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity.window.insetsController?.hide(WindowInsets.Type.statusBars())
            } else {
                winParams.flags = winParams.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
                win.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity.window.insetsController?.show(WindowInsets.Type.statusBars())
            } else {
                winParams.flags = winParams.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
                customView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                win.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            }
        }
        // Reassigning the attributes is what applies the flag changes made to winParams above.
        win.attributes = winParams
    }

    /**
     * A blank 10x10 bitmap replaces the default poster shown before playback.
     */
    override fun getDefaultVideoPoster(): Bitmap? {
        return Bitmap.createBitmap(
            10, 10,
            Bitmap.Config.ARGB_8888
        )
    }

    override fun onHideCustomView() {
        // This is skipped when nothing is in fullscreen. setFullscreenMode runs before customView
        // is cleared so that the custom view's UI flags are still reset on older releases.
        if (customView != null) {
            setFullscreenMode(false)
            decorView?.removeView(fullscreenHolder)
            fullscreenHolder = null
            customView = null
            customViewCallback?.onCustomViewHidden()
            activity.requestedOrientation = originalOrientation
        }
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        request.grant(request.resources)
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // A second show request while one is active is declined at once through its own callback.
        if (customView != null) {
            callback.onCustomViewHidden()
            return
        }
        // This is saved first so onHideCustomView can restore the orientation the activity had
        // before fullscreen.
        originalOrientation = activity.requestedOrientation
        fullscreenHolder = FullscreenHolder(mContext)
        (fullscreenHolder as FullscreenHolder).addView(view, fullscreenLayoutParams)
        decorView?.addView(fullscreenHolder, fullscreenLayoutParams)
        customView = view
        setFullscreenMode(true)
        customViewCallback = callback
        super.onShowCustomView(view, callback)
    }
}

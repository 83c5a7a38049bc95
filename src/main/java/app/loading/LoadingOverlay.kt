/*
 * Puts a full-size layer with a centered spinner on top of a container when the object is built,
 * and that layer stays attached from then on. show and hide change only how the layer looks and
 * whether it takes touches: the spinner's visibility, the layer's clickability and its background
 * tint. When no parent is given, the context must be an Activity. In that case the two methods
 * also set and clear the window's not-touchable flag.
 */
package app.loading

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.resources.ColorResources
import app.resources.DimenResources
import app.resources.DrawableResources

class LoadingOverlay @JvmOverloads constructor(
    val context: Context,
    private val parentView: ViewGroup? = null
) {
    private val progressBar: ProgressBar = ProgressBar(context, null, android.R.attr.progressBarStyle)
    private var overlay: RelativeLayout? = null

    /**
     * With a null parentView, any context that is not an Activity makes the cast below throw
     * ClassCastException.
     */
    init {
        // Without an explicit parent, the overlay is attached to the activity's root view
        val rootView = parentView ?: (context as Activity).findViewById<View>(android.R.id.content)!!.rootView as ViewGroup
        progressBar.isIndeterminate = true
        // The spinner starts hidden, and the layer has no background yet, so nothing shows until
        // show is called.
        progressBar.visibility = View.INVISIBLE
        progressBar.indeterminateDrawable = ContextCompat.getDrawable(progressBar.context, DrawableResources.pb_rotate_bar)
        val loadingSize = context.resources.getDimensionPixelSize(DimenResources.loading_size)
        // The spinner is a square of loading_size pixels, centered in the layer.
        val relativeLayout = RelativeLayout.LayoutParams(loadingSize, loadingSize)
        relativeLayout.addRule(RelativeLayout.CENTER_IN_PARENT)
        // The layer fills its parent, so when it is clickable it takes taps across the whole area.
        val relativeLayout02 = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        overlay = RelativeLayout(context)
        overlay!!.addView(progressBar, relativeLayout)
        overlay!!.visibility = View.VISIBLE
        // While the layer is not clickable, touches pass through to the views beneath it.
        overlay!!.isClickable = false
        overlay!!.isFocusable = false
        // It is added last, so it draws above the root's existing children.
        rootView.addView(overlay!!, relativeLayout02)

    }

    fun hide() {
        progressBar.visibility = View.INVISIBLE
        overlay?.apply {
            isClickable = false
            isFocusable = false
            setBackgroundColor(context.getColor(ColorResources.transparent))
        }
        // Only the activity case changes the window flag; with a given parent, only the layer's
        // clickability blocks input.
        if(parentView == null){
            (context as? Activity)?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * Calls are not counted, so a single hide undoes any number of show calls.
     */
    fun show() {
        progressBar.visibility = View.VISIBLE
        overlay?.apply {
            isClickable = true
            isFocusable = true
            setBackgroundColor(context.getColor(ColorResources.black_alpha_50))
        }
        if(parentView == null){
            (context as? Activity)?.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }
}

/*
 * Enables edge-to-edge drawing and system-bar padding for activities, and skips certain activity
 * types by policy. Edge-to-edge uses transparent dark or light bar styles. The icon appearance is
 * then set by comparing each style with the dark one. Padding comes from an insets listener that
 * adds the system-bar and display-cutout insets to each chosen side, on top of the view's original
 * padding. That original padding is kept in a weak map keyed by view, so repeated calls start from
 * the same base, and the listener consumes the insets.
 */
package app.window.insets

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.zalraren.downloadapp.kots.tutorial.TutorialActivity
import com.zalraren.downloadapp.kots.view.intro.IntroActivity
import com.zalraren.downloadapp.kots.view.onAir.OnAirActivity
import com.zalraren.downloadapp.kots.view.vod.player.VodPlayerActivity
import java.util.WeakHashMap
import kotlin.jvm.JvmOverloads

object SystemBarUtils {
/**
 * enableTvEdgeToEdge treats any style not equal to this one as light, which makes the bar icons
 * dark.
 */
val systemBarDarkStyle = SystemBarStyle.dark(Color.TRANSPARENT)

val systemBarLightStyle = SystemBarStyle.light(
    scrim = Color.TRANSPARENT,
    darkScrim = Color.TRANSPARENT
)

// Remembers each view's original padding so repeated inset dispatches don't accumulate
private val paddingCache = WeakHashMap<View, InitialPadding>()

@JvmStatic @JvmOverloads
fun View.applySystemBarPadding(
    paddingDirection: SystemBarPaddingDirection = SystemBarPaddingDirection.ALL
) {
    // Only the first call on a view records its padding. Later calls reuse that value, so calling
    // again on a view that insets have already padded does not stack insets on top of them.
    val initialPadding = paddingCache[this] ?: InitialPadding(
        paddingLeft,
        paddingTop,
        paddingRight,
        paddingBottom
    ).also {
        paddingCache[this] = it
    }

    // The listener replaces any earlier one on this view, so only the latest paddingDirection
    // applies.
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        applyInsetsPadding(
            paddingDirection,
            initialPadding,
            this@applySystemBarPadding,
            view,
            windowInsets
        )
    }
}

@JvmStatic fun applySystemBarPaddingWithPolicy(activity: AppCompatActivity) {
    // Pads the first child of the content frame, and returns without effect when no content view
    // has been set.
    val rootView = (activity.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0) ?: return
    // On-air, VOD player and intro activities keep their layout unpadded, so it can stay under the
    // bars.
    when (activity) {
        is OnAirActivity, is VodPlayerActivity, is IntroActivity -> Unit
        else -> rootView.applySystemBarPadding(SystemBarPaddingDirection.ALL)
    }
}

private fun applyInsetsPadding(
    paddingDirection: SystemBarPaddingDirection,
    initialPadding: InitialPadding,
    targetView: View,
    view: View,
    windowInsets: WindowInsetsCompat
): WindowInsetsCompat {
    val insets = windowInsets.getInsets(
        WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
    )
    // For example, with an initial top of 16 and a status-bar inset of 24, top true gives 40 and
    // top false keeps 16.
    targetView.setPadding(
        if (paddingDirection.left) insets.left + initialPadding.left else initialPadding.left,
        if (paddingDirection.top) insets.top + initialPadding.top else initialPadding.top,
        if (paddingDirection.right) insets.right + initialPadding.right else initialPadding.right,
        if (paddingDirection.bottom) insets.bottom + initialPadding.bottom else initialPadding.bottom
    )
    // Consuming the insets stops descendants from padding for the same bars a second time.
    return WindowInsetsCompat.CONSUMED
}

fun AppCompatActivity.enableTvEdgeToEdge(
    statusBarStyle: SystemBarStyle,
    navigationBarStyle: SystemBarStyle
) {
    enableEdgeToEdge(
        statusBarStyle,
        navigationBarStyle
    )
    // These flags are set after enableEdgeToEdge, so they are the ones that take effect.
    WindowInsetsControllerCompat(window, window.decorView).apply {
        isAppearanceLightStatusBars = statusBarStyle != systemBarDarkStyle
        isAppearanceLightNavigationBars = navigationBarStyle != systemBarDarkStyle
    }
}

@JvmStatic fun enableTvEdgeToEdgeWithPolicy(activity: AppCompatActivity) {
    // On-air and VOD player activities keep their default window. The tutorial gets light styles,
    // and every other activity gets dark ones.
    when (activity) {
        is OnAirActivity, is VodPlayerActivity -> Unit
        is TutorialActivity -> activity.enableTvEdgeToEdge(
            statusBarStyle = systemBarLightStyle,
            navigationBarStyle = systemBarLightStyle
        )
        else -> activity.enableTvEdgeToEdge(
            statusBarStyle = systemBarDarkStyle,
            navigationBarStyle = systemBarDarkStyle
        )
    }
}
}

/*
 * Puts an activity's window into immersive mode: the system bars are hidden, and a swipe can bring
 * them back for a short time. Both entry points install an insets listener on the decor view. On
 * every dispatch that listener hides the bars and returns CONSUMED, so no child views receive the
 * insets. The plain variant always clears the decor view's padding. The edit-text variant ignores
 * the first dispatch. After that it pads by whichever status, navigation and caption bars are
 * still visible, using a counter that lasts across dispatches.
 */
package app.window.insets

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import kotlin.jvm.internal.Ref

object ImmersiveModeUtils {
fun applyImmersiveMode(activity: AppCompatActivity) = with(activity) {
    val result = WindowCompat.getInsetsController(window, window.decorView).apply {
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
    ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, insets ->
        hideBarsAndClearPadding(result, view, insets)
    }
}

fun applyImmersiveModeWithEditText(activity: AppCompatActivity) = with(activity) {
    val result = WindowCompat.getInsetsController(window, window.decorView).apply {
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    val inset = WindowInsetsCompat.Type.systemBars()
    val statusBars = WindowInsetsCompat.Type.statusBars()
    val navigationBars = WindowInsetsCompat.Type.navigationBars()
    val captionBar = WindowInsetsCompat.Type.captionBar()
    // A Ref holds the counter so the listener lambda and applyVisibleBarsPadding share one mutable
    // value across dispatches.
    val count = Ref.IntRef()

    ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, insets ->
        applyVisibleBarsPadding(
            result,
            inset,
            count,
            statusBars,
            navigationBars,
            captionBar,
            view,
            insets
        )
    }
}

private fun hideBarsAndClearPadding(
    result: WindowInsetsControllerCompat,
    view: View,
    insets: WindowInsetsCompat
): WindowInsetsCompat {
    // Hiding again on each dispatch puts the bars back out of view after a swipe or a window
    // change has shown them.
    result.hide(WindowInsetsCompat.Type.systemBars())
    view.setPadding(
        0,
        0,
        0,
        0,
    )
    return WindowInsetsCompat.CONSUMED
}

private fun applyVisibleBarsPadding(
    result: WindowInsetsControllerCompat,
    inset: Int,
    count: Ref.IntRef,
    statusBars: Int,
    navigationBars: Int,
    captionBar: Int,
    view: View,
    insets: WindowInsetsCompat
): WindowInsetsCompat {
    // Hiding runs on every dispatch, including the first one, which only hides.
    result.hide(inset)
    // The first insets dispatch only hides the bars; padding starts from the next one
    if (count.element > 0) {
        // Only bars reported visible count. For example, with just a 48-pixel bottom navigation
        // bar visible, the padding becomes 0, 0, 0, 48.
        val insetSubsets = listOf(statusBars, navigationBars, captionBar).filter(insets::isVisible)
        view.setPadding(
            insetSubsets.sumOf { insets.getInsets(it).left },
            insetSubsets.sumOf { insets.getInsets(it).top },
            insetSubsets.sumOf { insets.getInsets(it).right },
            insetSubsets.sumOf { insets.getInsets(it).bottom },
        )
    }
    // Incremented after the check, so the first dispatch sees 0 and every later one sees a
    // positive count.
    count.element++
    return WindowInsetsCompat.CONSUMED
}
}

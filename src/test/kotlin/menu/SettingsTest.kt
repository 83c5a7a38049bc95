/*
 * Checks that the four setting switches both show and write their SharedPreferences values.
 * switches maps each row's view name to its preference key. shown() reads the single Switch inside
 * each row, and saved() reads the stored value. The test taps every switch, compares the screen
 * with storage, then restarts through PhoneRule and checks the screen again.
 */
package menu

import ads.util.PrefsStore
import android.widget.Switch
import login.LoginManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import startup.PhoneRule

/** The settings screen's switches save their setting at once and show it again after a restart. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the screen's real text sizes, as ./start draws it: all five rows fit
class SettingsTest {
    @get:Rule
    val rule = PhoneRule()

    /**
     * Keys that start with AUTO default to true when unset and the others to false (see saved),
     * which matches the first screen's values.
     */
    private val switches = mapOf(
        "setting_sub_view_autologin" to "AUTO_LOGIN", "setting_sub_view_network" to "SET_ALLOW_3G",
        "setting_sub_view_auto_play" to "AUTO_PLAY", "setting_sub_view_talk" to "SET_TALK_ALERT")

    /**
     * single() fails if a row holds no Switch or more than one.
     */
    private fun shown() = switches.keys.associateWith { (rule.phone.views(rule.phone.find(it)!!).filterIsInstance<Switch>().single()).isChecked }

    private fun saved() = switches.mapValues { PrefsStore.getBooleanFromSharedPref(rule.app, it.value, it.value.startsWith("AUTO")) }

    @Test
    fun eachSwitchSavesAtOnceAndTheScreenShowsItAgainAfterARestart() {
        rule.start()
        rule.steps("tap:my_tap", "tap:ll_setting")
        val before = shown()
        assertEquals(mapOf("setting_sub_view_autologin" to true, "setting_sub_view_network" to false,
            "setting_sub_view_auto_play" to true, "setting_sub_view_talk" to false), before)

        rule.steps(*switches.keys.map { "tap:$it" }.toTypedArray())
        val flipped = before.mapValues { !it.value }
        assertEquals(flipped, shown())
        // Only the values are compared, because saved() is keyed by preference and shown() by view
        // name. Both keep the map's insertion order.
        assertEquals(flipped.values.toList(), saved().values.toList())
        // Turning AUTO_LOGIN off must also change LoginManager's in-memory flag, not only the
        // stored preference.
        assertFalse(LoginManager.isAutoLogin)

        rule.steps("restart", "tap:my_tap", "tap:ll_setting")
        assertEquals(flipped, shown())
    }
}

/*
 * Checks how the app reports network changes and mobile-data use. The first test wraps the app's
 * current NetworkStateManager.listener in a recorder that also forwards every call, so the screen
 * keeps hearing changes, and then switches the network with net: steps. The second test turns
 * mobile data on, restarts the app and checks the toast, then checks
 * NetworkChecker.isEnableToUseLteCheck before and after SET_ALLOW_3G is stored.
 */
package logging

import ads.util.PrefsStore
import android.net.NetworkCapabilities
import androidx.fragment.app.Fragment
import com.zalraren.downloadapp.kots.utils.net.NetworkStateManager
import com.zalraren.downloadapp.kots.view.menu.setting.SettingActivity
import network.NetworkChecker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import startup.PhoneRule

/** Network state: the shown screen hears each change with its type; mobile data brings the start's toast and the download warning. */
@RunWith(RobolectricTestRunner::class)
class NetworkStateTest {
    @get:Rule
    val rule = PhoneRule()

    @Test
    fun theShownScreenHearsEachNetworkChangeWithItsType() {
        val phone = rule.start()
        val screen = NetworkStateManager.listener!!
        // The app sets the listener to the shown activity or to a fragment inside it.
        assertTrue(screen === phone.top || (screen as? Fragment)?.activity === phone.top)
        val heard = mutableListOf<Pair<Int, Boolean>>()
        NetworkStateManager.listener = object : NetworkStateManager.NetworkStateListener {
            override fun updateNetworkState(state: Int, isNetworkAvailable: Boolean) {
                heard += state to isNetworkAvailable
                // Forwards each call so the screen's own handling still runs while the test
                // records it.
                screen.updateNetworkState(state, isNetworkAvailable)
            }
        }
        rule.steps("net:off", "net:wifi", "net:cell")
        // Off reports DISCONN with false; Wi-Fi and cellular report the NetworkCapabilities
        // transport constants with true.
        assertEquals(listOf(NetworkStateManager.DISCONN to false, NetworkCapabilities.TRANSPORT_WIFI to true, NetworkCapabilities.TRANSPORT_CELLULAR to true), heard)
    }

    @Test
    fun onMobileDataTheStartWarnsAndDownloadsAskToUseItFirst() {
        val phone = rule.start()
        rule.steps("net:cell", "restart")
        assertEquals("3G/LTE를 이용 중입니다. 요금제에 따라 데이터 요금이 부과될 수 있습니다.", ShadowToast.getTextOfLatestToast())

        // The check a download or a play makes first, as the download manager calls it.
        assertFalse(NetworkChecker.isEnableToUseLteCheck(phone.top))
        phone.settle()
        assertTrue(phone.visibleTexts().any { it.startsWith("3G/LTE설정이 OFF상태입니다.") })
        rule.steps("tap:설정")
        assertTrue(phone.top is SettingActivity)

        // Closes the screens and stores the preference before starting again, so the new start
        // reads it and the check returns true with no dialog.
        phone.closeScreens()
        PrefsStore.putBooleanToSharedPref(rule.app, "SET_ALLOW_3G", true)
        rule.start()
        assertTrue(NetworkChecker.isEnableToUseLteCheck(phone.top))
        assertNull(phone.dialog)
    }
}

package ads.util

import android.content.Context
import com.zalraren.downloadapp.kots.network.vo.wiz.WizVo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The start-up settings that the intro stores are read back by the screens after it. */
@RunWith(RobolectricTestRunner::class)
class PrefsStoreTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun startUpSettingsStoredByTheIntroAreReadBack() {
        PrefsStore.putObjectToSharedPref(context, "WIZ", WizVo(title = "t", link = "https://example.com"))
        PrefsStore.putBooleanToSharedPref(context, PrefsStore.PREF_USE_ENDING_AD, true)

        val wiz = PrefsStore.getObjectFromSharedPref(context, "WIZ", WizVo::class.java) as WizVo
        assertEquals("https://example.com", wiz.link)
        assertEquals("MBC", wiz.linkType)
        assertTrue(PrefsStore.getBooleanFromSharedPref(context, PrefsStore.PREF_USE_ENDING_AD))
    }

    @Test
    fun missingKeysReadAsEmptyOrNull() {
        assertEquals("", PrefsStore.getStringFromSharedPref(context, "none"))
        assertNull(PrefsStore.getObjectFromSharedPref(context, "none", WizVo::class.java))
        assertFalse(PrefsStore.getBooleanFromSharedPref(context, PrefsStore.PREF_USE_OPENING_AD))
    }
}

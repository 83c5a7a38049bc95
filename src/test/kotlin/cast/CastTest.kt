/*
 * Runs the app on a simulated phone to cover casting from the VOD player. A TV session is opened
 * and closed with "cast:" steps, and Cast.loads records each media load sent to the TV. The tests
 * check the first load's URL, title and start position, that the phone returns to its own player
 * when the session ends, and how often VodInfo is fetched. A free VOD never reaches the TV, and a
 * clip goes to the TV from its start.
 */
package cast

import android.view.View
import com.google.android.gms.cast.MediaMetadata
import com.zalraren.downloadapp.cast.ExpandedControlsActivity
import com.zalraren.downloadapp.kots.view.vod.player.VodPlayerActivity
import com.zalraren.downloadapp.kots.widget.videoPlayer.VodPlayerUtil
import com.zalraren.imbcplayer.player.manager.PlayerManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import startup.Cast
import startup.PhoneRule

/** Casting from the VOD player to a TV (the cast runtime's stand-in, startup/Cast.kt), for a user who holds a voucher. */
@RunWith(RobolectricTestRunner::class)
class CastTest {
    @get:Rule
    val rule = PhoneRule()

    /**
     * Buys a pass so the user holds a voucher, then opens the home tab.
     */
    private fun loginAndGoHome() { rule.buyPass(); rule.steps("tap:home_tap") }

    /**
     * The first argument is the content id's first 16 characters followed by "000". For example,
     * "1000900100000100003" gives "1000900100000100000".
     */
    private fun open(content: String, type: Int) = rule.steps("page:startAppContent(\"${content.take(16)}000\",\"$content\",$type)")

    /**
     * Counts the logged server requests whose text contains path.
     */
    private fun requests(path: String) = rule.server.log.count { it.contains(path) }

    @Test
    fun aVodWatchedOnThePhoneGoesOnOnTheTvAndComesBackWhenTheSessionEnds() {
        val phone = rule.start()
        loginAndGoHome()
        open("1000900100000100003", 4)
        // The phone plays for three seconds before the session starts and the seamless button
        // hands playback to the TV.
        rule.steps("tap:player_preview_play_button", "wait:3", "cast:거실TV", "tap:seamless_button")

        val load = Cast.loads.single()
        val media = load.mediaInfo!!
        assertEquals("${rule.server.url}/vod/1000900100000100003/2.mp4", media.contentId)
        assertEquals("video/mp4", media.contentType)
        assertEquals("3회 수목 드라마 푸른 등대 3회", media.metadata!!.getString(MediaMetadata.KEY_TITLE))
        assertEquals(true, load.autoplay)
        assertTrue(load.currentTime >= 3000)
        // The TV starts where the phone stopped, so at least 3000 ms in.
        assertEquals(PlayerManager.startPosition, load.currentTime)
        assertTrue(phone.top is ExpandedControlsActivity)

        rule.steps("back")
        assertTrue(phone.top is VodPlayerActivity)
        assertTrue(phone.visibleTexts().contains("거실TV에서 재생 중"))
        assertFalse(PlayerManager.isPlaying())

        // The count is taken before the session ends, so the single refetch it causes can be
        // checked below.
        val fetched = requests("/App/VodInfo?broadcastid=1000900100000100003")
        rule.steps("cast:off")
        assertFalse(phone.find("player_cast_view")!!.isShown)
        assertEquals(fetched + 1, requests("/App/VodInfo?broadcastid=1000900100000100003"))
        rule.steps("tap:seamless_button", "wait:1")
        assertTrue(PlayerManager.isPlaying())
        // Back on the phone, playback resumes at the TV's start position, and no second load goes
        // to the TV.
        assertEquals(load.currentTime, PlayerManager.startPosition)
        assertEquals(1, Cast.loads.size)
    }

    @Test
    fun aFreeVodHasNoCastButtonSendsTheTvNothingAndPlaysOnThroughTheSessionsEnd() {
        val phone = rule.start()
        loginAndGoHome()
        rule.steps("cast:거실TV")
        open("1000900300000100001", 5)
        rule.steps("tap:player_preview_play_button")
        // A free VOD shows no cast button, so nothing is sent to the TV and the phone keeps
        // playing.
        assertEquals(View.GONE, phone.find("controller_vod_cast_button")!!.visibility)
        assertTrue(Cast.loads.isEmpty())
        assertTrue(PlayerManager.isPlaying())

        rule.steps("cast:off")
        // Ending the session causes no extra VodInfo fetch for this content.
        assertEquals(1, requests("/App/VodInfo?broadcastid=1000900300000100001"))
        assertTrue(PlayerManager.isPlaying())
    }

    @Test
    fun aClipIsCastFromItsStartThoughItHasAResumePoint() {
        val phone = rule.start()
        loginAndGoHome()
        // Stores a resume point of 30 seconds for the clip, which the phone reads as 30_000 ms
        // below.
        VodPlayerUtil.requestUpdatePlayTime(phone.app, "1000900100000100003C1", "30", "2")
        rule.steps("cast:거실TV")
        // The clip's own resume point: the phone would start it there, the TV from the start.
        open("1000900100000100003C1", 3)
        rule.steps("tap:player_preview_play_button")
        assertEquals(30_000L, PlayerManager.startPosition)
        val load = Cast.loads.last()
        assertEquals("video/mp4", load.mediaInfo!!.contentType)
        assertEquals(0L, load.currentTime)
    }
}

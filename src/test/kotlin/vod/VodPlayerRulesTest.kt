/*
 * Checks the VOD player's rules on a phone from PhoneRule; no voucher is held unless a test buys
 * one through Billing. Each test opens content through the page's startAppContent and drives the
 * player with step strings. playing reads PlayerManager.currentPlayUrl with the server's URL
 * stripped, so checks compare server paths such as /vod/<id>/preview.mp4. requests filters the
 * server's log by substring, to count the VodInfo, ClipInfo, ad and video fetches that each rule
 * should cause or avoid.
 */
package vod

import android.webkit.WebView
import com.zalraren.downloadapp.kots.view.common.web.CommonWebInterface
import com.zalraren.downloadapp.kots.view.vod.player.VodPlayerActivity
import com.zalraren.downloadapp.purchase.VoucherPurchaseActivity
import com.zalraren.downloadapp.view.setting.login.LoginActivity
import com.zalraren.imbcplayer.player.manager.PlayerManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import startup.Billing
import startup.PhoneRule

/** The VOD player's rules: the pay checks on both ad paths, auto-play of the next clip, a second content, block answers (nobody holds a voucher). */
@RunWith(RobolectricTestRunner::class)
class VodPlayerRulesTest {
    @get:Rule
    val rule = PhoneRule()

    /**
     * A substring match, so a path matches within the full logged request line, method and query
     * included.
     */
    private fun requests(path: String) = rule.server.log.filter { it.contains(path) }

    /**
     * Fills in the login screen and submits; the caller must have LoginActivity on top.
     */
    private fun login() = rule.steps("type:et_login_id=tester", "type:et_login_pw=test1234", "tap:btn_login")

    private fun open(content: String, type: Int) = rule.steps("page:startAppContent(\"${content.take(16)}000\",\"$content\",$type)")

    /**
     * A URL that does not start with the server's URL is returned unchanged.
     */
    private fun playing() = PlayerManager.currentPlayUrl.removePrefix(rule.server.url)

    /**
     * Throws when no view has that id; isShown also needs every parent visible.
     */
    private fun shown(id: String) = rule.phone.find(id)!!.isShown

    @Test
    fun loggedOutAFreeVodAndAVodWithoutAnAdArePreviewsEndingInLoginOrPurchase() {
        val phone = rule.start()
        open("1000900300000100001", 5)
        // Logged out, the free VOD's info request carries isFree=Y.
        assertEquals(1, requests("/App/VodInfo?broadcastid=1000900300000100001&isFree=Y").size)
        rule.steps("tap:player_preview_play_button", "wait:3")
        assertEquals("/vod/1000900300000100001/preview.mp4", playing())
        // After the free preview ends, the logged-out viewer is offered login and not purchase.
        assertTrue(shown("btn_login"))
        assertFalse(shown("btn_purchase"))

        rule.steps("back")
        open("1000900100000100003", 4)
        rule.steps("tap:player_preview_play_button")
        // This VOD has no ad, so no ad request is made and the preview plays directly.
        assertTrue(requests("/api/v2/video/imbc").isEmpty())
        assertEquals("/vod/1000900100000100003/preview.mp4", playing())
        rule.steps("wait:3")
        assertTrue(phone.visibleTexts().contains("고화질 3분 미리보기가 끝났습니다."))
        assertTrue(shown("btn_purchase"))

        rule.steps("tap:btn_purchase")
        // Purchase while logged out goes to login first.
        assertTrue(phone.top is LoginActivity)
        login()
        assertTrue(phone.top is VodPlayerActivity)
        // Two VodInfo requests: one at open and one again after login, back in the player.
        assertEquals(2, requests("/App/VodInfo?broadcastid=1000900100000100003").size)
    }

    @Test
    fun anUnpaidVodWithAnAdPlaysItThenThePreviewWhoseVoucherUnlocksTheWholeVod() {
        val phone = rule.start()
        // Logs in through the My tab before opening, so the purchase button later goes straight to
        // vouchers.
        rule.steps("tap:my_tap", "tap:tv_menu_login_btn")
        login()
        rule.steps("tap:home_tap")
        open("1000900200000100002", 4)
        rule.steps("tap:player_preview_play_button")
        // Exactly one ad request, for the program id that open derives from the content id.
        assertTrue(requests("POST /api/v2/video/imbc").single().contains("\"programid\": \"1000900200000100000\""))
        assertTrue(requests("/static/clip.mp4?ad=vod-pre-1").isNotEmpty())
        rule.steps("wait:3")
        // The ad clip plays first; about 3 s later the preview has taken over.
        assertEquals("/vod/1000900200000100002/preview.mp4", playing())
        rule.steps("wait:3")
        assertTrue(shown("btn_purchase"))

        rule.steps("tap:btn_purchase")
        assertTrue(phone.top is VoucherPurchaseActivity)
        // The next purchase succeeds with this token; the pass is then bought on the voucher page,
        // and back returns to the player.
        Billing.armNextPurchase("token-vod-1")
        rule.steps("page:purchaseVoucher(\"pass\")", "tap:android:button1", "tap:purchase_back_button")
        assertTrue(phone.top is VodPlayerActivity)
        // VodInfo is fetched again after the purchase, and the player now plays the whole VOD.
        assertEquals(2, requests("/App/VodInfo?broadcastid=1000900200000100002").size)
        rule.steps("tap:player_preview_play_button")
        assertEquals("/vod/1000900200000100002/2.mp4", playing())
        // Still one ad request in all, so the paid replay fetches no second ad.
        assertEquals(1, requests("POST /api/v2/video/imbc").size)
        assertFalse(shown("preview_3min_container"))
    }

    @Test
    fun aClipPlaysTheNextClipsByItselfAndStopsAfterTheLast() {
        val phone = rule.start()
        open("1000900500000100002C1", 3)
        assertTrue(phone.visibleTexts().contains("드라마 명장면 모음 2화"))
        rule.steps("tap:player_preview_play_button", "wait:8")
        // Reads the clip suffix after "100002" in each /vod/ request: C1, C2 and C3 play in order
        // by themselves.
        assertEquals(listOf("C1", "C2", "C3"), requests("GET /vod/").map { it.substringAfter("100002").substringBefore('/') }.distinct())
        assertEquals(listOf("C1", "C2", "C3"), requests("/Api/ClipInfo").map { it.substringAfter("100002") })
        // The play button shows again, so playback stopped after C3.
        assertTrue(shown("player_preview_play_button"))
    }

    @Test
    fun anotherContentWhileThePlayerLivesReplacesItsContentAndList() {
        val main = rule.start().top
        open("1000900100000100003", 4)
        rule.steps("home")
        // Calls the main page's JavaScript interface directly, as the page would, while the player
        // is still open behind it.
        val page = rule.phone.views(main.window.decorView).filterIsInstance<WebView>().first()
        (shadowOf(page).getJavascriptInterface("iMBCHandler") as CommonWebInterface)
            .startAppContent("1000900500000100000", "1000900500000100001C2", 3)
        // Lets the new content's start run before the screen on top is checked.
        rule.phone.settle()
        assertTrue(rule.phone.top is VodPlayerActivity)
        assertTrue(requests("/Api/ClipInfo?clipId=1000900500000100001C2").isNotEmpty())
        rule.steps("tap:player_preview_play_button", "tap:controller_vod_list_button")
        val texts = rule.phone.visibleTexts()
        // The list holds the new program's items and none of the old content's.
        assertTrue(texts.toString(), texts.contains("드라마 명장면 모음 1회 명장면 3") && texts.none { it.contains("푸른 등대") })
        // The old screen closes after the new one started; the new one still plays on by itself.
        rule.steps("wait:8")
        assertTrue(requests("/Api/ClipInfo?clipId=1000900500000100001C3").isNotEmpty())
    }

    @Test
    fun blockedAnswersShowTheirGuideWhoseBackClosesThePlayer() {
        val phone = rule.start()
        open("1000901000000100001", 6)
        assertTrue(phone.visibleTexts().contains("19세 이상 시청 가능한 프로그램입니다. 로그인해 주세요."))
        // The logged-out age guide's back control closes the player.
        rule.steps("tap:뒤로 가기")
        assertFalse(phone.top is VodPlayerActivity)

        rule.steps("tap:my_tap", "tap:tv_menu_login_btn")
        login()
        rule.steps("tap:home_tap")
        open("1000901000000100001", 6)
        assertTrue(phone.visibleTexts().contains("19세 이상 시청 가능한 프로그램입니다. 성인 인증이 필요합니다."))
        // Logged in without adult verification, the guide shows and no video is fetched.
        assertTrue(requests("GET /vod/1000901000000100001").isEmpty())

        rule.steps("back")
        open("1000909900000100001", 4)
        // An id the server does not know gives this alert; its button closes the player.
        assertTrue(phone.visibleTexts().contains("영상 정보를 찾을 수 없습니다."))
        rule.steps("tap:android:button1")
        assertFalse(phone.top is VodPlayerActivity)
    }
}

/*
 * Drives the app's My tab through PhoneRule's scripted steps and checks which screen, web-page URL
 * or outside intent each row, banner and family-app button produces. The TemporaryFolder rule is
 * ordered outside PhoneRule, so the folder exists whenever PhoneRule asks for its root, and tests
 * write JSON files into it to change the menu data. opened() returns the intent that was started
 * last, and pageUrl() returns the URL last loaded into the page the top screen shows. Each test
 * calls rule.start() before any step, because the steps act on the phone that start returns.
 */
package menu

import android.app.AlertDialog
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.resources.ViewIds
import com.zalraren.downloadapp.kots.MainActivity
import com.zalraren.downloadapp.kots.view.menu.setting.support.UserInfoActivity
import com.zalraren.downloadapp.kots.view.setting.SettingWebViewActivity
import com.zalraren.downloadapp.view.setting.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import startup.Host
import startup.PhoneRule
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** The My tab's rows, banner and family apps, and the notice, terms, history and help pages they open. */
@RunWith(RobolectricTestRunner::class)
class MenuTabTest {
    /**
     * Order 0 makes this the outer rule, so the folder is created before PhoneRule runs and is
     * removed only after PhoneRule finishes.
     */
    @get:Rule(order = 0)
    val folder = TemporaryFolder()

    /**
     * The root is passed as a lambda, not a value, so it is read when PhoneRule calls it, after
     * the folder rule has set up the folder.
     */
    @get:Rule(order = 1)
    val rule = PhoneRule { folder.root }

    private val data get() = folder.root

    private fun opened() = rule.phone.started.last()

    /**
     * Reads Robolectric's WebView shadow, which records the last URL passed to load, not what the
     * page has rendered.
     */
    private fun pageUrl() = shadowOf(rule.phone.visiblePage(rule.phone.top)).lastLoadedUrl

    @Test
    fun eachRowOpensWhatItNames() {
        val phone = rule.start()
        rule.steps("tap:my_tap")
        // These are the labels of the logged-out menu; the version row's subtitle must match the
        // literal exactly.
        assertTrue(phone.visibleTexts().containsAll(listOf("로그인", "회원가입", "MY VOD", "이용권", "설정", "이벤트", "구매내역", "이용약관", "공지사항")))
        assertEquals("v.1.0", (phone.find("tv_menu_sub") as TextView).text)

        rule.steps("tap:menu_sub_view_notice")
        assertEquals(SettingWebViewActivity.URL_NOTICE, pageUrl())
        assertTrue(phone.visibleTexts().contains("공지사항"))
        // iv_back on the notice page and the system back both return to the menu, so the next tap
        // lands on a My tab row.
        rule.steps("tap:iv_back", "tap:menu_sub_view_policy")
        assertEquals(SettingWebViewActivity.URL_TERMS_OF_USE, pageUrl())
        assertTrue(phone.visibleTexts().contains("이용약관"))
        rule.steps("back", "tap:menu_sub_view_history")
        // When logged out, the history row opens LoginActivity instead of the purchase-history
        // page that the logged-in test expects.
        assertTrue(phone.top is LoginActivity)

        rule.steps("back", "tap:menu_sub_view_useinfo")
        assertTrue(phone.top is UserInfoActivity)
        assertEquals(UserInfoActivity.URL_USER_INFO, pageUrl())
        assertTrue(phone.visibleTexts().any { it.startsWith("다시보기와 생방송은 Wi-Fi에서") })

        // The event row and the banner both leave the app, and phone.outside keeps their intents
        // in order: the event URL first, then the banner URL.
        rule.steps("back", "tap:menu_sub_view_event", "tap:banner_ad")
        assertEquals(listOf("https://event.example/app/event", "https://event.example/app/left-banner"), phone.outside.map { it.data.toString() })
        // news_btn asks for confirmation first. android:button1 is the dialog's positive button,
        // and it sends a store intent aimed at com.android.vending while MainActivity stays on
        // top.
        rule.steps("tap:news_btn", "tap:android:button1")
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.zalraren.imnews.mbcnews"), phone.outside.last().data)
        assertEquals("com.android.vending", phone.outside.last().`package`)
        assertTrue(phone.top is MainActivity)
    }

    @Test
    fun loggedInTheAccountRowNamesTheUserListsTheVouchersAndHistoryOpensThePage() {
        val phone = rule.start()
        rule.buyPass()
        val day = DateTimeFormatter.ofPattern("yyyy.MM.dd")
        // The period counts today as day 1, so its end is today plus 29 days. For example, a pass
        // bought on the 1st of a 31-day month runs to the 30th.
        val dates = "${LocalDate.now().format(day)}~${LocalDate.now().plusDays(29).format(day)}"
        assertTrue(phone.visibleTexts().containsAll(listOf("김시청", "로그아웃", "정보수정", "30일 자유이용권", dates)))

        rule.steps("tap:menu_sub_view_history")
        // Once logged in, the history row opens SettingWebViewActivity with USER_BUY_HISTORY in an
        // extra keyed by that class's name, not LoginActivity.
        assertEquals(SettingWebViewActivity.USER_BUY_HISTORY, opened().getStringExtra(SettingWebViewActivity::class.java.name))
        assertTrue(phone.visibleTexts().contains("구매내역"))
        rule.steps("back", "tap:정보수정")
        // The row is tapped by its visible text and opens the edit-info URL in an outside intent.
        assertEquals(Uri.parse("https://m.service.example/user/info/ModifyUserCheck.aspx?TemplateID=APP"), phone.outside.last().data)
    }

    @Test
    fun withNoEventBannerOrHelpTextTheirRowsStayHidden() {
        // Written before rule.start(), so the first load already sees an empty event list, an
        // empty banner list and an empty help list.
        data.resolve("event_menu.json").writeText("""{"android": []}""")
        data.resolve("menu_banner.json").writeText("[]")
        data.resolve("menu_help.json").writeText("[]")
        val phone = rule.start()
        rule.steps("tap:my_tap")
        // find() still returns the hidden view; isShown is false if the view or any of its parents
        // is not VISIBLE.
        assertFalse(phone.find("menu_sub_view_event")!!.isShown)
        assertFalse(phone.find("banner_ad")!!.isShown)
        assertFalse(phone.visibleTexts().contains("이벤트"))

        rule.steps("tap:menu_sub_view_useinfo")
        // With no help text, the block is GONE, so it takes no space, rather than merely
        // INVISIBLE.
        assertEquals(View.GONE, phone.find("ll_helptext_info")!!.visibility)
    }

    @Test
    fun anOlderAppOffersTheStoreOnTheVersionRow() {
        rule.start()
        // Written after the first start: version 1.1 is newer than the app's v.1.0, and
        // IsCoercionUpdate false makes the update optional. The relaunched intro screen below is
        // what reads it.
        data.resolve("version.json").writeText("""{"android": {"IsCoercionUpdate": false, "Version": "1.1", "URL": "market://details?id=com.zalraren.downloadapp"}}""")
        val intro = Host.launch(rule.app)
        Host.idleUntil(intro) { ShadowAlertDialog.getLatestAlertDialog() != null }
        // The negative button declines the optional update, so the intro screen moves on to the
        // main screen that Host.awaitNext returns.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        val main = Host.start(Host.awaitNext(rule.app, intro)!!)
        val update = main.findViewById<View>(ViewIds.menu_sub_view_version).findViewById<TextView>(ViewIds.tv_menu_update)
        assertEquals(View.VISIBLE, update.visibility)
        assertEquals("업데이트", update.text)

        update.performClick()
        // Tapping the label starts the market URL taken from version.json.
        assertEquals(Uri.parse("market://details?id=com.zalraren.downloadapp"), shadowOf(main).nextStartedActivity.data)
    }
}

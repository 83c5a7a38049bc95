/*
 * Runs login through the My tab screens and counts the login POSTs in the server log. login()
 * opens the login screen, runs any extra steps given before typing, then types the id and password
 * and taps the login button. The tests then read LoginManager, the shown texts, the latest toast
 * and the WebView cookie store, and the restart steps show whether the login persists.
 */
package login

import android.webkit.CookieManager
import com.zalraren.downloadapp.kots.MainActivity
import com.zalraren.downloadapp.view.setting.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import startup.PhoneRule

/** Log in from the My tab against the stand-in login server, stay logged in, log out. */
@RunWith(RobolectricTestRunner::class)
class LoginJobTest {
    @get:Rule
    val rule = PhoneRule()

    /**
     * Counts login POSTs: a restart that keeps the user logged in adds one, and a blank id adds
     * none.
     */
    private fun logins() = rule.server.log.count { it.startsWith("POST /login/ApiLoginProcess.aspx") }

    /**
     * The before steps run between opening the login screen and typing, so a checkbox can be
     * changed first.
     */
    private fun login(id: String, password: String, vararg before: String) =
        rule.steps("tap:my_tap", "tap:tv_menu_login_btn", *before, "type:et_login_id=$id", "type:et_login_pw=$password", "tap:btn_login")

    @Test
    fun loginShowsTheNameStaysAcrossARestartAndLogoutClearsIt() {
        val phone = rule.start()
        login("tester", "test1234")
        assertTrue(phone.top is MainActivity)
        assertTrue(phone.visibleTexts().containsAll(listOf("김시청", "로그아웃")))
        assertTrue(LoginManager.checkLoginStatus(rule.app))
        assertEquals("tester", LoginManager.userId)
        assertTrue(CookieManager.getInstance().getCookie("https://member.portal.example").contains("LoginSession="))

        rule.steps("restart", "tap:my_tap")
        // The count reaches 2, so the restart sends the login again and the name is shown.
        assertEquals(2, logins())
        assertTrue(phone.visibleTexts().contains("김시청"))

        // Once logged in, the same button logs out, and button1 confirms the dialog.
        rule.steps("tap:tv_menu_login_btn", "tap:android:button1")
        assertTrue(phone.visibleTexts().contains("로그인"))
        assertFalse(LoginManager.checkLoginStatus(rule.app))
        assertEquals("로그아웃 되었습니다.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aWrongPasswordShowsTheServersMessageAndAnEmptyIdIsNotSent() {
        val phone = rule.start()
        login("tester", "wrong")
        assertTrue(phone.top is LoginActivity)
        assertTrue(phone.visibleTexts().contains("아이디 또는 비밀번호가 일치하지 않습니다."))
        assertFalse(LoginManager.checkLoginStatus(rule.app))

        rule.steps("tap:android:button1", "tap:iv_login_id_cancel", "tap:btn_login")
        // Clearing the id and tapping login again sends nothing, so the count stays at 1.
        assertEquals(1, logins())
        assertEquals("아이디를 입력하세요.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aDormantUserLogsInAfterChangeLaterAndANamelessOneAfterTheUpdate() {
        val phone = rule.start()
        login("sleeper", "test1234")
        assertTrue(phone.visibleTexts().contains("다음에 변경"))
        // button2 is the change-later choice; it calls NextReChangePW and the user ends up logged
        // in.
        rule.steps("tap:android:button2")
        assertTrue(rule.server.log.any { it.startsWith("GET /api/app/NextReChangePW.ashx") })
        assertTrue(phone.visibleTexts().contains("이휴면"))
        assertTrue(LoginManager.checkLoginStatus(rule.app))

        rule.steps("tap:tv_menu_login_btn", "tap:android:button1")
        login("noname", "test1234")
        // A user without a name goes through SnsMemberUpdate and still ends up logged in.
        assertTrue(rule.server.log.any { it.startsWith("POST /api/SnsMemberUpdate.aspx") })
        assertTrue(phone.visibleTexts().contains("로그아웃"))
        assertTrue(LoginManager.checkLoginStatus(rule.app))
    }

    @Test
    fun withAutoLoginOffTheAppLogsOutAsItCloses() {
        val phone = rule.start()
        // After cb_login_auto is tapped, the restart sends no new login (the count stays 1) and
        // the user is logged out.
        login("tester", "test1234", "tap:cb_login_auto")
        assertTrue(LoginManager.checkLoginStatus(rule.app))

        rule.steps("restart", "tap:my_tap")
        assertEquals(1, logins())
        assertFalse(LoginManager.checkLoginStatus(rule.app))
        assertTrue(phone.visibleTexts().contains("로그인"))
    }
}

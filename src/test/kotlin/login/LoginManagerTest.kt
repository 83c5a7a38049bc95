/*
 * Tests LoginManager directly against the app's persistent cookie store, with no screens involved.
 * setUp logs out and registers an Observer that records every notified argument, and tearDown
 * removes it, so each test starts logged out and sees only its own notices. serverSetsLoginCookie
 * stores a SID cookie for the member domain; the tests then check what login, logout and a failed
 * login do to the login state, the stored user and the WebView cookies.
 */
package login

import android.content.Context
import android.webkit.CookieManager
import app.cookie.PersistentCookieStore
import com.zalraren.downloadapp.kots.network.vo.login.LoginInfoVo
import com.zalraren.downloadapp.kots.view.setting.login.LoginResponseListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.HttpCookie
import java.net.URI
import java.util.Observer

/** Login state follows the login server's cookie; observers hear of every change. */
@RunWith(RobolectricTestRunner::class)
class LoginManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val notified = mutableListOf<Any?>()
    /**
     * Records only the argument and ignores the observable.
     */
    private val observer = Observer { _, arg -> notified += arg }

    @Before
    fun setUp() {
        // Logs out before the observer is added, so the notice from this logout is not recorded.
        LoginManager.logout(context)
        LoginManager.addObserver(observer)
    }

    @After
    fun tearDown() {
        LoginManager.deleteObserver(observer)
    }

    private fun serverSetsLoginCookie() {
        // The cookie gets an explicit domain and path, so it matches the member site's address.
        PersistentCookieStore(context).add(
            URI("https://member.portal.example/"),
            HttpCookie("SID", "abc").apply { domain = "member.portal.example"; path = "/" })
    }

    @Test
    fun loginStateComesFromTheLoginCookie() {
        assertFalse(LoginManager.checkLoginStatus(context))
        serverSetsLoginCookie()
        assertTrue(LoginManager.checkLoginStatus(context))
        // getLoginCookie returns the stored cookie as name=value.
        assertEquals("SID=abc", LoginManager.getLoginCookie(context))
    }

    @Test
    fun loginIsKeptAndObserversHearOfIt() {
        serverSetsLoginCookie()
        val info = LoginInfoVo(LoginResponseListener.LOGIN_TYPE_IMBC, "user1", "secret").apply { userName = "Kim" }
        LoginManager.loginSuccess(context, info)

        // Login success notifies 1; the tests below expect 0 for logout and 2 for a failed login.
        assertEquals(listOf<Any?>(1), notified)
        assertEquals("user1", LoginManager.userId)
        assertEquals("Kim", LoginManager.getUserName(context))
        // Login copies the stored cookie into the WebView CookieManager.
        assertTrue(CookieManager.getInstance().getCookie("https://member.portal.example").contains("SID=abc"))
    }

    @Test
    fun logoutClearsCookiesAndStoredLogin() {
        serverSetsLoginCookie()
        LoginManager.loginSuccess(context, LoginInfoVo(LoginResponseListener.LOGIN_TYPE_IMBC, "user1", "secret"))
        LoginManager.logout(context)

        assertEquals(listOf<Any?>(1, 0), notified)
        assertFalse(LoginManager.checkLoginStatus(context))
        assertNull(LoginManager.userId)
        // After logout the user name is an empty string, not null.
        assertEquals("", LoginManager.getUserName(context))
        assertNull(CookieManager.getInstance().getCookie("https://member.portal.example"))
    }

    @Test
    fun failedLoginIsReportedAndLeavesUserLoggedOut() {
        serverSetsLoginCookie()
        // A failed login leaves the user logged out even though a login cookie was already stored.
        LoginManager.loginFailed(context)

        assertEquals(listOf<Any?>(2), notified)
        assertFalse(LoginManager.checkLoginStatus(context))
    }
}

package login

import ads.util.PrefsStore
import android.content.Context
import android.webkit.CookieManager
import app.cookie.PersistentCookieStore
import com.zalraren.downloadapp.kots.network.vo.login.LoginInfoVo
import com.zalraren.downloadapp.kots.view.setting.login.LoginRetrofit.IMBCLoginRequest
import java.net.URI
import java.util.Observable
import com.zalraren.downloadapp.kots.view.setting.login.LoginManager as LoginRequest

/**
 * Login state of the app. A user is logged in while the cookie store holds cookies of the login
 * server; the last successful login is kept in the preferences so autoLogin can run it again.
 * Observers get 1 after a login, 2 after a failed one and 0 after a logout.
 */
object LoginManager : Observable() {
    /**
     * Key the login password and the user id are encrypted with (crypto.Decryptor).
     */
    const val KEY_ENCTYPE = "LOGIN_ENCTYPE"

    private const val PREF_LOGIN_INFO = "LOGIN_INFO"

    // The store matches paths, so the address needs the root path.
    private val LOGIN_URI = URI(IMBCLoginRequest.URL_LOGIN_IMBC + "/")

    /**
     * Id of the user logged in during this run, null before the first login and after a logout.
     */
    var userId: String? = null
        private set

    /**
     * Set from the AUTO_LOGIN preference by autoLogin and by the screens that change it; when
     * false the app logs out as it closes.
     */
    var isAutoLogin = true

    fun checkLoginStatus(context: Context): Boolean = getLoginCookie(context).isNotEmpty()

    /**
     * The login server's cookies as one "name=value; name=value" string, empty when logged out.
     */
    fun getLoginCookie(context: Context): String =
        PersistentCookieStore(context).get(LOGIN_URI)
            .joinToString("; ") { "${it.name}=${it.value}" }

    fun getUserName(context: Context): String = storedLoginInfo(context)?.userName ?: ""

    fun autoLogin(context: Context) {
        isAutoLogin = PrefsStore.getBooleanFromSharedPref(context, PrefsStore.PREF_AUTO_LOGIN, true)
        val loginInfo = storedLoginInfo(context)
        if (isAutoLogin && loginInfo != null) {
            LoginRequest(context, loginInfo).login(true)
        }
    }

    /**
     * Keeps the login for autoLogin and hands the login server's cookies to the web views.
     */
    fun loginSuccess(context: Context, loginInfo: LoginInfoVo) {
        PrefsStore.putObjectToSharedPref(context, PREF_LOGIN_INFO, loginInfo)
        userId = loginInfo.id
        val webCookies = CookieManager.getInstance()
        PersistentCookieStore(context).get(LOGIN_URI).forEach {
            webCookies.setCookie(IMBCLoginRequest.URL_LOGIN_IMBC, "${it.name}=${it.value}; domain=${it.domain ?: ""}; path=${it.path ?: "/"}")
        }
        webCookies.flush()
        notifyToObservers(1)
    }

    fun loginFailed(context: Context) {
        clearLogin(context)
        notifyToObservers(2)
    }

    fun logout(context: Context) {
        clearLogin(context)
        notifyToObservers(0)
    }

    fun notifyToObservers(arg: Int) {
        setChanged()
        notifyObservers(arg)
    }

    @JvmStatic
    fun getInstance(): LoginManager = this

    private fun storedLoginInfo(context: Context): LoginInfoVo? =
        PrefsStore.getObjectFromSharedPref(context, PREF_LOGIN_INFO, LoginInfoVo::class.java) as? LoginInfoVo

    private fun clearLogin(context: Context) {
        PrefsStore.putStringToSharedPref(context, PREF_LOGIN_INFO, "")
        userId = null
        PersistentCookieStore(context).removeAll()
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }
}

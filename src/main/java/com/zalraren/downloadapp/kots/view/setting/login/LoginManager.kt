/*
 * Sends stored login credentials to the member login service and turns the reply into app-wide
 * login state through LoginStateManager. login decrypts the saved password, posts the request and
 * routes the reply by the autoLogin flag. Automatic logins only succeed or fail silently, while
 * manual logins may show a dormant-account dialog or a failure dialog. Each success path runs
 * through handleLoginSuccess, which either saves the returned user name or first calls
 * updateUserInfo to post profile fields. On manual login, transport errors, error statuses and
 * empty bodies all report code 2 to observers.
 */
package com.zalraren.downloadapp.kots.view.setting.login

import login.LoginManager as LoginStateManager
import android.content.Context
import network.RetrofitProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.zalraren.downloadapp.kots.network.vo.login.LoginInfoVo
import com.zalraren.downloadapp.kots.network.vo.login.LoginResultVo
import com.zalraren.downloadapp.kots.network.vo.login.NewLoginResultVo
import com.zalraren.downloadapp.kots.network.vo.wiz.DormantCheckVo
import com.zalraren.downloadapp.kots.view.setting.login.LoginRetrofit.IMBCLoginRequest
import com.zalraren.downloadapp.kots.widget.loginDialog.LoginResultDormant
import crypto.Decryptor
import com.zalraren.downloadapp.kots.widget.loginDialog.LoginResultDialog
import com.zalraren.downloadapp.kots.widget.loginDialog.OneButtonLoginResultDialog
import com.zalraren.downloadapp.kots.widget.loginDialog.TwoButtonLoginResultDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginManager(val context: Context, private val loginInfo: LoginInfoVo) {

    /**
     * Read when the response arrives, so a second login call before the first answers changes how
     * both replies are handled.
     */
    private var autoLogin = false
    private val loginRequest: IMBCLoginRequest
    private fun buildLoginParams(): Map<String, String> {
        val params = HashMap<String, String>()
        params["AppID"] = loginInfo.id.orEmpty()
        params["UserName"] = loginInfo.userName.orEmpty()
        params["Gender"] = loginInfo.userGender.orEmpty()
        // Birth and Email are always sent empty; null profile fields become empty strings.
        params["Birth"] = ""
        params["Email"] = ""
        params["SnsType"] = loginInfo.socialType.orEmpty()
        return params
    }

    fun login(autoLogin: Boolean) {
        this.autoLogin = autoLogin
        // The password is kept encrypted and is decrypted without a salt just before sending.
        loginRequest.requestIMBCLogin(
            loginInfo.id,
            Decryptor.instance(LoginStateManager.KEY_ENCTYPE)
                .decryptNoSalt(loginInfo.password),
            loginInfo.secretCode,
            loginInfo.socialType,
            loginInfo.loginType,
            "portal_android"
        )
            .enqueue(
                object : Callback<NewLoginResultVo?> {
                    override fun onFailure(call: Call<NewLoginResultVo?>, t: Throwable) {
                        LoginStateManager.notifyToObservers(2)
                    }

                    override fun onResponse(
                        call: Call<NewLoginResultVo?>,
                        response: Response<NewLoginResultVo?>
                    ) {
                        if (response.isSuccessful) {
                            // Automatic login passes a possibly null body on;
                            // handleAutoLoginResult counts null as failure because both state
                            // checks fail.
                            if (this@LoginManager.autoLogin) {
                                handleAutoLoginResult(response.body())
                            } else {
                                response.body()?.let {
                                    handleLoginResult(it)
                                } ?: LoginStateManager.notifyToObservers(2)
                            }
                        } else {
                            LoginStateManager.notifyToObservers(2)
                        }
                    }
                })
    }

    private fun handleAutoLoginResult(vo: NewLoginResultVo?) {
        // Both normal and dormant states count as success here, so automatic login never shows the
        // dormant dialog.
        if (vo?.state == "S" || vo?.state == "N") {
            handleLoginSuccess(vo)
        } else {
            LoginStateManager.loginFailed(context)
        }
    }

    private fun handleLoginResult(vo: NewLoginResultVo) {
        when (vo.state) {
            "S" -> {
                handleLoginSuccess(vo)
                // Only manual logins with state S log this analytics event.
                FirebaseAnalytics.getInstance(context).logEvent("로그인완료", null) // google analytics
            }

            "N" -> {
                showDormantDialog(vo)
            }

            else -> {
                handleLoginFailure(vo)
            }
        }
    }

    /**
     * Action code L accepts the login as is, and N first asks the server to postpone the password
     * change; any other code does nothing.
     */
    private fun showDormantDialog(vo: NewLoginResultVo) {
        val loginResultDialog = LoginResultDialog()
        loginResultDialog.setILoginResultDialog(
            LoginResultDormant(object : LoginResultDormant.ILoginResultDormant {
                override fun onDormantDialogClicked(
                    actionCode: String,
                    url: String,
                    newLoginResultVo: NewLoginResultVo
                ) {
                    if (actionCode == "L") {
                        handleLoginSuccess(newLoginResultVo)
                    } else if (actionCode == "N") {
                        //다음에 변경 api
                        val loginRequest =
                            RetrofitProvider.buildRetrofitWithCookieStore(
                                context,
                                IMBCLoginRequest.URL_LOGIN_IMBC
                            )
                                .create(IMBCLoginRequest::class.java)
                        loginRequest.requestIMBCLoginChangeLater("JSON").enqueue(object :
                            Callback<DormantCheckVo> {
                            override fun onFailure(call: Call<DormantCheckVo>, t: Throwable) {
                                // A network error on the postpone request still completes the
                                // login.
                                handleLoginSuccess(newLoginResultVo)
                            }

                            override fun onResponse(
                                call: Call<DormantCheckVo>,
                                response: Response<DormantCheckVo>
                            ) {
                                val dormantCheckVo = response.body()

                                // A missing body, including one from an error status, is also
                                // treated as success; only a body with another state fails.
                                if (dormantCheckVo == null || dormantCheckVo.state == "S") {
                                    handleLoginSuccess(newLoginResultVo)
                                } else {
                                    handleLoginFailure(newLoginResultVo)
                                }
                            }
                        })
                    }
                }
            })
        )
        loginResultDialog.showDialog(context, vo)
    }

    fun handleLoginFailure(vo: NewLoginResultVo) {
        // Records the failed state before showing the server's message dialog.
        LoginStateManager.loginFailed(context)
        showFailureDialog(vo)
    }

    /**
     * An empty name from the server sends the profile through updateUserInfo first, which reports
     * success only if that call succeeds; loginInfo keeps its current name on that path.
     */
    fun handleLoginSuccess(vo: NewLoginResultVo) {
        val name = vo.userInfo.userName
        if (name == "") {
            updateUserInfo()
        } else {
            loginInfo.userName = name
            LoginStateManager.loginSuccess(context, loginInfo)
        }
    }

    private fun showFailureDialog(vo: NewLoginResultVo) {
        val buttonListSize = vo.buttonList.size
        val loginResultDialog = LoginResultDialog()
        // Button counts other than 1 or 2 show the dialog without setting a layout implementation
        // on it.
        when (buttonListSize) {
            1 -> loginResultDialog.setILoginResultDialog(OneButtonLoginResultDialog())
            2 -> loginResultDialog.setILoginResultDialog(TwoButtonLoginResultDialog())
        }
        loginResultDialog.showDialog(context, vo)
    }

    private fun updateUserInfo() {
        loginRequest.requestUpdateUserInfo(buildLoginParams()).enqueue(object : Callback<LoginResultVo> {
            override fun onFailure(call: Call<LoginResultVo>, t: Throwable) {
                LoginStateManager.loginFailed(context)
                t.printStackTrace()
            }

            override fun onResponse(
                call: Call<LoginResultVo>,
                response: Response<LoginResultVo>
            ) {
                if (response.isSuccessful) {
                    LoginStateManager.loginSuccess(context, loginInfo)
                } else {
                    LoginStateManager.loginFailed(context)
                }
            }
        })
    }

    companion object {
    }

    /**
     * Runs after the property declarations above and builds a cookie-store Retrofit client against
     * the member host; the dormant flow builds its own client the same way.
     */
    init {
        loginRequest =
            RetrofitProvider.buildRetrofitWithCookieStore(context, IMBCLoginRequest.URL_LOGIN_IMBC)
                .create(IMBCLoginRequest::class.java)
    }
}

/*
 * Callback contract for login outcomes, with integer codes naming the login provider.
 */
package com.zalraren.downloadapp.kots.view.setting.login

import com.zalraren.downloadapp.kots.network.vo.login.LoginInfoVo

interface LoginResponseListener {
    companion object {
        const val LOGIN_TYPE_NONE = 100
        const val LOGIN_TYPE_IMBC = -1
        const val LOGIN_TYPE_TWITTER = 2
        const val LOGIN_TYPE_FACEBOOK = 2
        const val LOGIN_TYPE_NAVER = 3
        const val LOGIN_TYPE_KAKAO = 4
    }

    /**
     * Receives one of the LOGIN_TYPE codes above.
     */
    fun onLoginFailed(type: Int)

    fun onLoginComplete(loginInfoVo: LoginInfoVo?)
}

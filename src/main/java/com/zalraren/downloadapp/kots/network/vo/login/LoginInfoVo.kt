package com.zalraren.downloadapp.kots.network.vo.login

import login.LoginManager
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import crypto.Decryptor

@Parcelize
data class LoginInfoVo(
    // 소셜 로그인 타입
    var type: Int,

    // 로그인 아이디
    var id: String?,

    // 로그인 비밀번호
    var password: String?,

    // 보안키
    var secretCode: String? = null,

    // 로그인 타입 : type 으로부터 결정됨
    var loginType: String?,

    // type 과 같은 값
    var socialType: String?,

    // 소셜 로그인시 불러온 유저 이름
    var userName: String?,

    // 소셜 로그인시 불러온 유저 성별
    var userGender : String?
): Parcelable {

    /**
     * Runs after every constructor, so any socialType or loginType passed in is replaced. A null
     * name or gender becomes an empty string.
     */
    init {
        // 초기값 셋팅
        socialType = type.toString()
        loginType = initLoginType(type)

        userName = userName ?: ""
        userGender = userGender ?: ""
    }

    /**
     * The password is stored encrypted; getDecryptPassword reverses it.
     */
    constructor(type: Int, id: String, password: String): this(type, id, Decryptor.instance(LoginManager.KEY_ENCTYPE).encrypt(password, null), null, null, null, "", "")

    private fun initLoginType(type: Int): String {
        return when(type) {
            -1 -> {
                "2"
            }
            2, 3, 4 -> {
                "1"
            }
            else -> {
                "-1"
            }
        }
    }

    fun getDecryptPassword(): String? {
        return Decryptor.instance(LoginManager.KEY_ENCTYPE).decryptNoSalt(password)
    }

    /**
     * Throws if socialType was later set to null or non-numeric text.
     */
    fun getSocialTypeByInteger() : Int {
        return Integer.valueOf(socialType)
    }
}

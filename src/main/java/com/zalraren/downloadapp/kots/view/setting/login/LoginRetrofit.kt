/*
 * Declares the Retrofit calls used by the login flow against the member host: form-encoded login
 * and profile update posts, and a GET that postpones a password change.
 */
package com.zalraren.downloadapp.kots.view.setting.login

import com.zalraren.downloadapp.kots.network.vo.login.LoginResultVo
import com.zalraren.downloadapp.kots.network.vo.login.NewLoginResultVo
import com.zalraren.downloadapp.kots.network.vo.wiz.DormantCheckVo
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface LoginRetrofit
{
    interface IMBCLoginRequest
    {
        companion object
        {
            const val URL_LOGIN_IMBC = "https://member.portal.example"
        }

        // The leading slash resolves from the host root, while the two POST paths resolve relative
        // to the base address.
        @GET("/api/app/NextReChangePW.ashx")
        fun requestIMBCLoginChangeLater(@Query("ReturnType") ReturnType :String): Call<DormantCheckVo>

        @POST("api/SnsMemberUpdate.aspx")
        @FormUrlEncoded
        fun requestUpdateUserInfo(@FieldMap params: Map<String, String>): Call<LoginResultVo>

        // All fields are nullable; Retrofit leaves out any form field whose value is null.
        @POST("login/ApiLoginProcess.aspx")
        @FormUrlEncoded
        fun requestIMBCLogin(
            @Field("AppID") id: String?, @Field("Token") token: String?,
            @Field("oauth_token_secret") oauthTokenSecret: String?,
            @Field("SnsType") SnsType: String?,
            @Field("LoginType") LoginType: String?,
            @Field("agent") agent: String?,
        ): Call<NewLoginResultVo>
    }
}

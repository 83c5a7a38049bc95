/*
 * Declares Retrofit endpoints for member login, updating member info and postponing a password
 * change. Each method returns an unexecuted Call, and the caller builds Retrofit with the base
 * address in URL_LOGIN_IMBC and runs the call.
 */
package com.zalraren.downloadapp.view.setting.login;

import java.util.Map;

import com.zalraren.downloadapp.data.response.ChangePwResponse;
import com.zalraren.downloadapp.network.vo.login.LoginResponseVo;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginRetrofit {
    /**
     * Login posts a form whose field names differ from its parameter names: loginId is sent as
     * Token, password as oauth_token_secret, isNewMember as SnsType and authToken as LoginType.
     * The info update sends each map entry as its own form field.
     */
    interface IMBCLoginRequest {

        /**
         * The two POST paths are relative and join under this base; the GET path starts with a
         * slash, so it resolves from the host root.
         */
        String URL_LOGIN_IMBC = "https://member.broadcaster.example";

        /**
         * 회원의 로그인을 요청한다.
         *
         * @return 로그인 결과값
         */
        @POST("login/ApiLoginProcess.aspx")
        @FormUrlEncoded
        Call<LoginResponseVo> requestIMBCLogin(@Field( "AppID" ) String appId,
                                               @Field( "Token" ) String loginId,
                                               @Field( "oauth_token_secret" ) String password,
                                               @Field( "SnsType" ) String isNewMember,
                                               @Field( "LoginType" ) String authToken,
                                               @Field( "agent" ) String agent);


        /**
         * 회원 정보 갱신을 요청한다.
         *
         * @param params 폼 파라미터
         */
        @FormUrlEncoded
        @POST("api/SnsMemberUpdate.aspx")
        Call<ResponseBody> requestUpdateUserInfo(@FieldMap Map<String, String> params);



        /**
         * 비밀번호 변경을 다음으로 미룬다.
         *
         * @param params 응답 형식(ReturnType)
         */
        @GET("/api/app/NextReChangePW.ashx")
        Call<ChangePwResponse> requestIMBCLoginChangeLater(
                @Query("ReturnType") String params
        );
    }
}

package com.zalraren.downloadapp.view.setting.login;

import com.zalraren.downloadapp.network.vo.login.LoginInfoVo;

public interface LoginResponseListener {

    int LOGIN_TYPE_IMBC = -1;// 자체 로그인
    int LOGIN_TYPE_FACEBOOK = 1;// 페이스북 로그인
    int LOGIN_TYPE_TWITTER = 2;// 트위터 로그인
    int LOGIN_TYPE_NAVER = 3;// 네이버 로그인
    int LOGIN_TYPE_KAKAO = 4; // 카카오 로긴
    int LOGIN_TYPE_NONE = 100; // 로그인 타입이 없을때의 default 값

    void onLoginComplete( LoginInfoVo infoVo );
    void onLoginFailed(int code);
}

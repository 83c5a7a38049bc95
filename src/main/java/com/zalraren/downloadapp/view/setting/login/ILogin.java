/*
 * Contract for a login provider: start a login that reports to a listener, and log out.
 */
package com.zalraren.downloadapp.view.setting.login;

import android.content.Context;

import com.zalraren.downloadapp.kots.view.setting.login.LoginResponseListener;

public interface ILogin {

    void login(LoginResponseListener responseListener );
    void logout(Context context) throws Exception;
}

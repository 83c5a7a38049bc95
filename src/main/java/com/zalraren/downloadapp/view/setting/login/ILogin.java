package com.zalraren.downloadapp.view.setting.login;

import android.content.Context;

public interface ILogin {

    void login(LoginResponseListener responseListener );
    void logout(Context context) throws Exception;
}

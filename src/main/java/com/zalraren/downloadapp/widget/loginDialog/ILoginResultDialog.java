/*
 * Defines how a login response is shown to the user as a dialog in a given context.
 */
package com.zalraren.downloadapp.widget.loginDialog;

import android.content.Context;

import com.zalraren.downloadapp.network.vo.login.LoginResponseVo;

public interface ILoginResultDialog {
    void showDialog(Context context, LoginResponseVo responseVo);
}

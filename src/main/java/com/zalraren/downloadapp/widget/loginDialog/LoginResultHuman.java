/*
 * Shows a login response as a two-button alert dialog that cannot be dismissed without a choice.
 * Each button opens its URL in a viewer when its action is "L". Each button then reports its
 * action and URL to an optional listener, so the caller decides what happens next.
 */
package com.zalraren.downloadapp.widget.loginDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.network.vo.login.LoginResponseVo;

public class LoginResultHuman implements ILoginResultDialog {

    /**
     * Callback for either dialog button. It receives that button's action, its URL with a trailing
     * slash, and the full response.
     */
    public interface ILoginResultHuman{
        void onHumanDialogClicked(String actions, String actionUrl, LoginResponseVo responseVo);
    }

    /**
     * May stay null; the clicks then only open URLs and report nothing.
     */
    private ILoginResultHuman listener = null;

    public LoginResultHuman(ILoginResultHuman listener){
        this.listener = listener;
    }

    @Override
    public void showDialog(Context context, LoginResponseVo responseVo) {
        String error = responseVo.getMessage();
        // Requires at least two buttons in the list, or get throws IndexOutOfBoundsException.
        // Index 0 becomes the negative (left) button and index 1 the positive (right) one; any
        // further entries are ignored.
        LoginResponseVo.LoginButton leftBtn = (LoginResponseVo.LoginButton)responseVo.getButtonList().get(0);
        LoginResponseVo.LoginButton rightBtn = (LoginResponseVo.LoginButton)responseVo.getButtonList().get(1);
        new AlertDialog.Builder( context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert )
                .setIcon(context.getApplicationInfo().icon)
                .setTitle(context.getString(R.string.text_btn_login))
                .setMessage(error)
                .setCancelable(false)
                .setPositiveButton(rightBtn.getTitle(), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        String action = rightBtn.getAction();
                        // The listener gets the URL with a slash appended, while the intent below
                        // parses the raw URL; a URL u reaches the listener as u followed by "/".
                        String actionUrl = rightBtn.getUrl() + "/";
                        if(action.equals("L")){
                            final Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(rightBtn.getUrl()));
                            context.startActivity(intent);
                        }

                        // Runs after the viewer is launched, so for an "L" action the listener is
                        // notified even though a browser activity is already starting.
                        if( listener != null){
                            listener.onHumanDialogClicked(action, actionUrl, responseVo);
                        }
                    }
                })
                .setNegativeButton(leftBtn.getTitle(),new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        String action = leftBtn.getAction();
                        String actionUrl = leftBtn.getUrl() + "/";
                        if(action.equals("L")){
                            final Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(leftBtn.getUrl()));
                            context.startActivity(intent);
                        }

                        if( listener != null){
                            listener.onHumanDialogClicked(action, actionUrl, responseVo);
                        }
                    }
                })
                .show();
    }
}

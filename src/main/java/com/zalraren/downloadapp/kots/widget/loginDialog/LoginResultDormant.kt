/*
 * Shows a login-result alert whose message and two buttons come from the result value. A button
 * whose action code is "L" first opens its URL in a browser. Every button then reports its action
 * code, its URL with a slash appended, and the original result to the listener passed to the
 * constructor, so the caller decides what happens next.
 */
package com.zalraren.downloadapp.kots.widget.loginDialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import app.resources.StringResIds
import com.zalraren.downloadapp.kots.network.vo.login.NewLoginResultVo

class LoginResultDormant(var iLoginResultDormant: ILoginResultDormant) : ILoginResultDialog {
    override fun showDialog(context: Context, newLoginResultVo: NewLoginResultVo) {
        val dialogMsg = newLoginResultVo.message
        // buttonList must hold at least two entries: index 0 becomes the negative button and index
        // 1 the positive one, so a shorter list throws before the dialog is built.
        val negativeResultButton = newLoginResultVo.buttonList[0]
        val positiveResultButton = newLoginResultVo.buttonList[1]

        val dormantDialog: AlertDialog.Builder = AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
        dormantDialog.setIcon(context.applicationInfo.icon)
        dormantDialog.setTitle(context.getString(StringResIds.text_btn_login))
        dormantDialog.setMessage(dialogMsg)
        // Back press and outside taps do not dismiss the dialog, so closing it goes through a
        // button and its listener call.
        dormantDialog.setCancelable(false)
        dormantDialog.setPositiveButton(positiveResultButton.title
        ) { dialog, which ->
            val actionCode = positiveResultButton.action
            // The listener gets the URL with a slash appended, while the browser below opens the
            // URL as given; for url "a/b" the listener receives "a/b/".
            val actionUrl = positiveResultButton.url + "/"
            // 액션 코드 "L" : 브라우저로 URL 연결
            if (actionCode == "L") {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(positiveResultButton.url)
                context.startActivity(intent)
        }
            // This runs for every action code, after any browser launch, so the listener is told
            // even when a page was opened.
            iLoginResultDormant.onDormantDialogClicked(actionCode, actionUrl, newLoginResultVo)
        }

        dormantDialog.setNegativeButton(negativeResultButton.title
        ) { dialog, which ->
            val actionCode = negativeResultButton.action
            val actionUrl = negativeResultButton.url + "/"
            if (actionCode == "L") {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(negativeResultButton.url)
                context.startActivity(intent)
            }
            iLoginResultDormant.onDormantDialogClicked(actionCode, actionUrl, newLoginResultVo)
        }
        dormantDialog.show()
    }

    /**
     * Callback for the caller, receiving the pressed button's action code, its slash-suffixed URL
     * and the original result.
     */
    interface ILoginResultDormant {
        fun onDormantDialogClicked(actionCode:String, url:String, newLoginResultVo: NewLoginResultVo);
    }
}

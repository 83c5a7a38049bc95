/*
 * Shows a login result as a non-cancelable alert with the server message and one button, the first
 * entry of the button list.
 */
package com.zalraren.downloadapp.kots.widget.loginDialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import app.resources.StringResIds
import com.zalraren.downloadapp.kots.network.vo.login.NewLoginResultVo

class OneButtonLoginResultDialog : ILoginResultDialog {
    override fun showDialog(context: Context, newLoginResultVo: NewLoginResultVo) {
        // The list must hold at least one button; an empty list throws here, before any dialog is
        // built.
        val resultButton = newLoginResultVo.buttonList[0]

        val dialog: AlertDialog.Builder = AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
        dialog.setIcon(context.applicationInfo.icon)
        dialog.setTitle(context.getString(StringResIds.text_btn_login))
        dialog.setMessage(newLoginResultVo.message)
        // Only the button can close it; back and outside taps do nothing.
        dialog.setCancelable(false)
        dialog.setPositiveButton(resultButton.title) { _, _ ->
            // 액션 코드 "L" : 브라우저로 URL 연결, 그 밖의 코드는 닫기만 한다
            if (resultButton.action == "L") {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(resultButton.url)))
            }
        }
        dialog.show()
    }
}

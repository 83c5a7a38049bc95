package com.zalraren.downloadapp.kots.widget.loginDialog

import android.content.Context
import com.zalraren.downloadapp.kots.network.vo.login.NewLoginResultVo

/**
 * Shows a login result through the dialog set with setILoginResultDialog; without one nothing is
 * shown.
 */
class LoginResultDialog : ILoginResultDialog {
    private var resultDialog: ILoginResultDialog? = null

    fun setILoginResultDialog(resultDialog: ILoginResultDialog) {
        this.resultDialog = resultDialog
    }

    override fun showDialog(context: Context, newLoginResultVo: NewLoginResultVo) {
        resultDialog?.showDialog(context, newLoginResultVo)
    }
}

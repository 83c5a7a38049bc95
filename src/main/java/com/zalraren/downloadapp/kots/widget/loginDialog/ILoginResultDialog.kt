/*
 * Contract for dialogs that present a login result value within a given context.
 */
package com.zalraren.downloadapp.kots.widget.loginDialog

import android.content.Context
import com.zalraren.downloadapp.kots.network.vo.login.NewLoginResultVo

interface ILoginResultDialog {
    fun showDialog(context: Context, newLoginResultVo: NewLoginResultVo)
}

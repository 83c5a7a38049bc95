/*
 * Keeps a process-wide paid flag and uses it, together with login status, to decide whether to
 * open the voucher purchase screen. For a logged-in user who is not marked paid,
 * startBillingProcess opens VoucherPurchaseActivity for a result under request code 9028. A
 * logged-in user who is already paid gets no action. A logged-out user gets a dialog whose confirm
 * button opens LoginActivity under the same request code 9028.
 */
package com.zalraren.downloadapp.purchase

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import app.log.Logger
import login.LoginManager
import app.resources.MipmapIds
import com.zalraren.downloadapp.view.setting.login.LoginActivity

object BillingUtil {

	fun changeIsPaidValue(settingValue : Boolean) {
		isPaid = settingValue
	}

	/**
	 * Lives only in memory in this singleton, so it is false after each process start until
	 * changeIsPaidValue sets it.
	 */
	private var isPaid = false

	fun loadIsPaid() = isPaid

	/**
	 * A dialog with one button that shows any given text. The web bridge and the purchase activity
	 * also use it to report messages.
	 */
	fun showOversea(mContext: Context , message: String?) {

		val builder = AlertDialog.Builder(mContext , android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
		builder.setMessage(message)
			.setIcon(MipmapIds.ic_launcher)
			.setTitle("MBC")
			.setPositiveButton("확인") { dialog , _ ->

				dialog.dismiss()

			}
		builder.show()

	}

	fun startBillingProcess(mContext: Context) {

		Logger.print(BillingUtil::class.java.simpleName , "startBillingProcess")

		if (LoginManager.checkLoginStatus(mContext)) {
			if (!isPaid) {
				(mContext as Activity).startActivityForResult(
					Intent(mContext , VoucherPurchaseActivity::class.java) , 9028
				)
			}
		} else {

			showLoginDialog(mContext)

		}

	}


	/**
	 * Uses the default dialog theme, while the bridge's login dialog uses the light alert theme.
	 * It casts the context to Activity rather than AppCompatActivity.
	 */
	private fun showLoginDialog(mContext: Context) {

		val builder = AlertDialog.Builder(mContext)
		builder.setMessage("로그인이 필요한 서비스입니다.\n로그인 화면으로 이동하시겠습니까?")
			.setIcon(MipmapIds.ic_launcher)
			.setTitle("로그인")
			.setPositiveButton("확인") { _ , _ ->

				(mContext as Activity).startActivityForResult(
					Intent(mContext , LoginActivity::class.java) , 9028
				)

			}

			.setNegativeButton("취소") { dialog , _ ->


				dialog.dismiss()

			}
		builder.create().show()

	}

}

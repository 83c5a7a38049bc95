/*
 * Connects the billing web page's JavaScript to native Android code. One method shows a message
 * from the server in a dialog. The other starts a purchase when the user is logged in, or offers
 * to open the login screen. The purchase path casts the stored context to VoucherPurchaseActivity,
 * so it works only when that activity created the bridge.
 */
package com.zalraren.downloadapp.purchase

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface
import androidx.appcompat.app.AppCompatActivity
import app.log.Logger
import login.LoginManager
import app.resources.MipmapIds
import com.zalraren.downloadapp.view.setting.login.LoginActivity

class BillingJavascriptInterface(var mContext: Context) {

	@JavascriptInterface
	fun alreadyOwned(messageFromServer:String?) {

		Logger.print(BillingJavascriptInterface::class.java.simpleName , "alreadyOwned")

		BillingUtil.showOversea(mContext, messageFromServer)

	}

	@JavascriptInterface
	fun purchaseVoucher(voucherType:String) {

		Logger.print(BillingJavascriptInterface::class.java.simpleName , "purchaseVoucher")


		// A voucherType of exactly "subscribe" picks the subscription flow. Any other value,
		// including an empty one, starts the one-time in-app flow.
		if (LoginManager.checkLoginStatus(mContext)) {
			(mContext as VoucherPurchaseActivity).startBillingFLow(voucherType == "subscribe")
		} else {

			val builder = AlertDialog.Builder(mContext , android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
			builder.setMessage("로그인이 필요한 서비스입니다.\n로그인 화면으로 이동하시겠습니까?")
				.setIcon(MipmapIds.ic_launcher)
				.setTitle("로그인")
				.setPositiveButton("확인") { _ , _ ->

					// request code 9028 is shared with BillingUtil
					(mContext as AppCompatActivity).startActivityForResult(
						Intent(mContext , LoginActivity::class.java) ,
						9028
					)

				}

				.setNegativeButton("취소") { dialog , _ ->


					dialog.dismiss()

				}
			builder.show()
		}

	}
}

/*
 * Hosts the billing web page and connects it to the billing client through VoucherViewModel. The
 * page calls back through the BillingJavascriptInterface registered as iMBCHandler, which calls
 * startBillingFLow to choose the subscription or one-time flow. The view model's LiveData drive
 * the loading overlay and the message dialog. A purchase-complete message also sets RESULT_OK for
 * the screen that opened this one.
 */
package com.zalraren.downloadapp.purchase

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import app.databinding.VoucherPurchaseBinding
import app.loading.LoadingOverlay
import app.log.Logger
import app.resources.LayoutIds
import com.zalraren.downloadapp.kots.view.common.BaseActivity
import com.zalraren.downloadapp.utils.VoucherFactoryProvider

class VoucherPurchaseActivity : BaseActivity() {

	companion object {

		const val TAG = "MBC_VOUCHER"
		const val BILLING_URL = "https://icash.zalraren.com/Webview/SelectProduct4AOS.asp"

	}

	private var _binding: VoucherPurchaseBinding? = null

	private val voucherViewModel: VoucherViewModel by viewModels { VoucherFactoryProvider.provideVoucherViewModel(application) }

	/**
	 * Throws if read before onCreate assigns _binding.
	 */
	private val binding get() = requireNotNull(_binding)

	val customProgressBar: LoadingOverlay by lazy {
		LoadingOverlay(this)
	}

	@SuppressLint("SetJavaScriptEnabled")
	override fun onCreate(savedInstanceState: Bundle?) {

		super.onCreate(savedInstanceState)

		_binding = DataBindingUtil.setContentView(this , LayoutIds.activity_voucher_purchase)

		binding.billingWebview.loadUrl(BILLING_URL)


		// Passing true also deletes cached files on disk. Together with LOAD_NO_CACHE below, page
		// content is not served from the cache.
		binding.billingWebview.clearCache(true)

		binding.billingWebview.setBackgroundColor(Color.BLACK)

		binding.billingWebview.setLayerType(View.LAYER_TYPE_HARDWARE , null)

		binding.billingWebview.addJavascriptInterface(BillingJavascriptInterface(this) , "iMBCHandler")

		binding.billingWebview.settings.javaScriptEnabled = true
		// Fixed at 100 so the page text ignores the system font-size setting.
		binding.billingWebview.settings.textZoom = 100
		binding.billingWebview.settings.cacheMode = WebSettings.LOAD_NO_CACHE
		binding.billingWebview.settings.domStorageEnabled = true

		binding.purchaseBackButton.setOnClickListener {
			finish()
		}

		// False means the billing client is still connecting, so the overlay covers the page until
		// it reports true.
		voucherViewModel.billingConnectionState.observe(this) {
			if (it) {
				Logger.print(TAG , "billingConnectionState" , "BillingClient 초기화 성공")


				customProgressBar.hide()

			} else {
				Logger.print(TAG , "billingConnectionState" , "BillingClient 초기화 중")

				customProgressBar.show()
			}

		}

		// This observer and the connection observer control the same overlay, so whichever emits
		// last decides whether it shows.
		voucherViewModel.isLoading.observe(this) {
			if (it) {
				customProgressBar.show()
			} else {
				customProgressBar.hide()
			}
		}

		voucherViewModel.billingProcessMessage.observe(this) {

			// A completed purchase is the result the opener (request 9028) fetches again on.
			if (it == BillingClientWrapper.PURCHASE_COMPLETE_MESSAGE) setResult(RESULT_OK)
			BillingUtil.showOversea(this , it)

		}

	}


	/**
	 * Pauses the WebView's processing together with the activity. onResume below restarts it.
	 */
	override fun onPause() {
		super.onPause()
		binding.billingWebview.onPause()

	}

	override fun onResume() {
		super.onResume()
		binding.billingWebview.onResume()
	}

	/**
	 * Called by the JavaScript bridge. This activity is passed as the context that launches the
	 * billing flow.
	 */
	fun startBillingFLow(isSubscriptionFlow:Boolean) {

		if (isSubscriptionFlow) {
			voucherViewModel.startSubscriptionBillingFlow(this)
		} else {
			voucherViewModel.startBillingFlow(this)
		}
		Logger.print(TAG , "startBillingFLow" , (if (isSubscriptionFlow) { "구독 상품" } else { "인앱 상품"}) + " Billing Flow 시작")

	}

}

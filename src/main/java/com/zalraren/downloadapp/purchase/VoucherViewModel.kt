/*
 * Lets a screen buy a one-time item or a subscription through Google Play Billing and reports
 * progress as LiveData. A BillingClientWrapper built from the repository is connected on creation
 * and disconnected in onCleared. While connected, it writes connection, loading and message state
 * into this ViewModel's holders. Each purchase method checks readiness, builds BillingFlowParams
 * from the wrapper's first loaded product and launches it on the caller's Activity.
 */
package com.zalraren.downloadapp.purchase

import app.log.Logger
import android.app.Activity
import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.android.billingclient.api.BillingFlowParams

class VoucherViewModel(
    application: Application,
    billingRepository: BillingRepository
) : AndroidViewModel(application) {

    private val _isLoading = MutableLiveData<Boolean>()
    /**
     * Starts as false so observers see a disconnected state before the wrapper reports anything;
     * the other two holders start empty and emit nothing until set.
     */
    private val _billingConnectionState = MutableLiveData<Boolean>(false)
    private val _billingProcessMessage = MutableLiveData<String>()
    private var billingClientWrapper: BillingClientWrapper =
        BillingClientWrapper(application, billingRepository)
    val isLoading: LiveData<Boolean> = _isLoading
    val billingConnectionState: LiveData<Boolean> = _billingConnectionState
    val billingProcessMessage: LiveData<String> = _billingProcessMessage

    /**
     * The private mutable holders, not the public LiveData, are passed so that the wrapper can
     * write to them.
     */
    init {
        /**
         * 구글 플레이스토어와 빌링 클라이언트 연동
         */
        billingClientWrapper.startBillingConnection(
            _billingConnectionState,
            _isLoading,
            _billingProcessMessage
        )
    }

    override fun onCleared() {
        /**
         * 뷰모델 종료 시 빌링 연결 해제
         */
        billingClientWrapper.terminateBillingConnection()
    }

    /**
     * [startBillingFlow]
     * 구글 페이(아이템) 결제 시작
     */
    fun startBillingFlow(activity: Activity) {
        // Any exception, including one from indexing an empty product list, is logged and shown to
        // the user as a generic error message.
        try {

            // Only the first in-app product is offered; when the client is not ready, the user is
            // asked to sign in to a Google account on the device.
            if (billingClientWrapper.isBillingClientReady()) {
                // Build the billing flow for the first in-app product
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(
                        listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(billingClientWrapper.inAppProductDetails[0])
                                .build()
                        )
                    )
                    .build()

                billingClientWrapper.launchBillingFlow(activity, billingFlowParams)

            } else {
                Logger.print(TAG, "startInAppBillingFlow", "BillingClient is not ready.")
                // postValue lets this run off the main thread; observers receive the value later
                // on the main thread.
                _billingProcessMessage.postValue("디바이스 내의 구글계정에 로그인 해주세요.")
            }

        } catch (e: Exception) {
            Logger.print(TAG, "startInAppBillingFlow", "purchaseItem error : $e")
            _billingProcessMessage.postValue("에러가 발생했습니다.")
        }
    }

    /**
     * [startSubscriptionBillingFlow]
     * 구글 플레이스토어를 통해 이용권 구매
     */
    fun startSubscriptionBillingFlow(activity: Activity) {
        val billingClient = billingClientWrapper

        try {

            if (billingClient.isBillingClientReady()) {
                // Takes the first offer of the first subscription product. This is null only when
                // that product has no offer details, while an empty list throws and is caught
                // below.
                val productOfferToken =
                    billingClient.subProductDetails[0].subscriptionOfferDetails?.get(0)?.offerToken

                // Without a token, nothing is launched and no message is posted.
                if (productOfferToken != null) {
                    Logger.print(
                        TAG,
                        "startSubscriptionBillingFlow",
                        "구독 BillingFlow 시작 OfferToken $productOfferToken"
                    )
                    // Build the billing flow for the first subscription product
                    val billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(
                            listOf(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setOfferToken(productOfferToken)
                                    .setProductDetails(billingClient.subProductDetails[0])
                                    .build()
                            )
                        )
                        .build()
                    // Launch the billing flow
                    billingClientWrapper.launchBillingFlow(activity, billingFlowParams)
                }

            } else {
                Logger.print(TAG, "startSubscriptionBillingFlow BillingClient is not ready.")
                _billingProcessMessage.postValue("디바이스 내의 구글계정에 로그인 해주세요.")
            }

        } catch (e: Exception) {
            Logger.print(TAG, "startSubscriptionBillingFlow error : $e")
            _billingProcessMessage.postValue("에러가 발생했습니다.")
        }
    }

    companion object {
        const val TAG = "MBC_VOUCHER"
    }
}

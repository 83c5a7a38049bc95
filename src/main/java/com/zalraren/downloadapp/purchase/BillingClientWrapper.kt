/*
 * Connects to Google Play Billing, loads the details of one subscription product and one in-app
 * product, launches purchases and finishes each completed purchase. When startBillingConnection
 * succeeds, it sweeps purchases that are still owned and queries product details. New purchases
 * arrive through onPurchasesUpdated. Both paths lead to consumeInAppItem or
 * acknowledgeSubscription, which first register the purchase token with billingRepository inside a
 * coroutine and only then consume or acknowledge it with Play. The loading and message LiveData
 * passed to startBillingConnection are shared with BillingExceptionHandler, which resets them when
 * a coroutine fails.
 */
package com.zalraren.downloadapp.purchase

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.log.Logger
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.Purchase.PurchaseState
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Registered as the billing client's purchase listener and as the callback for both product detail
 * queries, so every Play result for this instance comes back through the overrides below.
 */
class BillingClientWrapper(
    val context: Context,
    private val billingRepository: BillingRepository,
) : PurchasesUpdatedListener, ProductDetailsResponseListener {

    /**
     * Sent as the first field of every BillingCallVo built in this class; nothing here changes it.
     */
    private var istest = "Y"                                                // 테스트 여부
    /**
     * Each list holds exactly one product, and queryProductDetails sends them as two separate
     * queries, so each details response carries a single product type.
     */
    private val subscriptionItemList = listOf(QueryProductDetailsParams.Product.newBuilder().setProductId(SUBS_PRODUCT_ID).setProductType(ProductType.SUBS).build())     // 구독 상품 리스트
    private val inAppItemList = listOf(QueryProductDetailsParams.Product.newBuilder().setProductId(IN_APP_PRODUCT_ID).setProductType(ProductType.INAPP).build())            // 인앱 상품 리스트
    /**
     * Replaced wholesale by onProductDetailsResponse; it stays an empty list until the matching
     * query returns OK.
     */
    var subProductDetails: List<ProductDetails> = ArrayList()
    var inAppProductDetails: List<ProductDetails> = ArrayList()

    /**
     * Pending purchases are enabled for one-time products, so an in-app purchase can arrive in
     * PENDING state; the handlers below only log such purchases.
     */
    private val pendingParams = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
    /**
     * Built at construction but not yet connected; isReady stays false until
     * startBillingConnection succeeds, and the purchase queries and launchBillingFlow check it
     * first.
     */
    private val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases(pendingParams)
        .build()

    /**
     * Installed in every CoroutineScope created here, so an exception thrown by executeBilling or
     * the code after it ends in BillingExceptionHandler.
     */
    private val coroutineExceptionHandler: CoroutineExceptionHandler =
        BillingExceptionHandler(this)                                        // 예외처리 핸들러

    /**
     * Both stay null until startBillingConnection assigns them; every post uses ?. so updates made
     * earlier are skipped.
     */
    internal var isOnLoading: MutableLiveData<Boolean>? = null
    internal var billingMessage: MutableLiveData<String>? = null

    /**
     * 이용권 구독 인증 코드
     * @param purchase 구매요청 응답 데이터
     */
    private fun acknowledgeSubscription(purchase: Purchase) {
        // The scope has no dispatcher, so launch runs on Dispatchers.Default, which is why
        // LiveData is updated with postValue.
        CoroutineScope(coroutineExceptionHandler).launch {
            isOnLoading?.postValue(true)
            // The server registration comes first; Play is only asked to acknowledge after the
            // server answer is accepted below.
            val getParams = BillingCallVo.parameters(BillingCallVo(istest, purchase.packageName, SUBS_PRODUCT_ID, purchase.purchaseToken))        // 블링 이용권 정보팩 요청 파라미터 생성
            val response = billingRepository.executeBilling(getParams)
            val returnCode = response.ReturnCode

            var error = false
            // Success, already owned and the three subscription codes -114 to -116 count as
            // registered, so the acknowledgement still runs; any other code, for example the
            // in-app code -112, sets error and stops here.
            when (returnCode) {
                PURCHASE_PURCHASE_SUBS_PENDING, PURCHASE_WRONG_WITH_ORDER_ID_SUBS, PURCHASE_ALREADY_USED_SUBS, PURCHASE_ALREADY_OWNED -> error =
                    false // 서버에서 구매인증후 영수증정보등록을 시도 할 때 발생하는 에러라면 -->  그냥 진행
                PURCHASE_SUCCESS -> error =
                    false // 정상 등록 완료
                else -> { // 위 error 코드가 아니면 중단함
                    error = true
                }
            }

            if (!error) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build() // 구글측 구독 인증 파라미터 생성
                // Acknowledgement is asynchronous, so the loading flag is only cleared inside this
                // callback, once Play answers.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult -> // 구글측 구독인증 요청
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {   // 구글측 구독인증 성공
                        Logger.print(TAG, "acknowledgeSubscription", "SUBS 구매 성공! Generated Token : " + purchase.purchaseToken)
                        val products = purchase.products
                        products.forEach { product ->
                            Logger.print(TAG, "acknowledgeSubscription", "SUBS 구매 성공! Product Data : $product")
                        }
                        Logger.print(TAG,"acknowledgeSubscription", "SUBS 구매 성공! OrderId : " + purchase.orderId)
                        Logger.print(TAG,"acknowledgeSubscription", "SUBS 구매 성공! PurchaseState : " + purchase.purchaseState)
                        Logger.print(TAG,"acknowledgeSubscription", "SUBS 구매 성공! PackageName : " + purchase.packageName)
                        Logger.print(TAG,"acknowledgeSubscription", "SUBS 구매 성공! JSON : " + purchase.originalJson)
                        Logger.print(TAG,"acknowledgeSubscription", "SUBS 구매 성공! Signature : " + purchase.signature)
                        isOnLoading?.postValue(false)
                        billingMessage?.postValue(PURCHASE_COMPLETE_MESSAGE)
                    } else {
                        // On a Play failure this branch clears loading and logs the code, but it
                        // posts no message to billingMessage.
                        Logger.print(TAG,"acknowledgeSubscription", "SUBS 구매 중 에러가 발생하였습니다. Billing Response Code : ${billingResult.responseCode}")
                        isOnLoading?.postValue(false)
                    }
                }
            } else {
                // Here the server's ReturnCode and ReturnMessage are shown to the user verbatim
                // through billingMessage.
                Logger.print(TAG,"acknowledgeSubscription", "SUBS 구매 중 에러가 발생하였습니다. 에러코드 : ${response.ReturnCode} 에러메세지 : ${response.ReturnMessage}")
                isOnLoading?.postValue(false)
                billingMessage?.postValue("에러가 발생하였습니다. 에러코드 : ${response.ReturnCode} 에러메세지 : ${response.ReturnMessage}")
            }
        }
    }

    /**
     * 이용권 구매 코드
     * @param purchase 구매요청 응답 데이터
     */
    private fun consumeInAppItem(purchase: Purchase) {
        // Follows the same server-first sequence as acknowledgeSubscription, but it uses the
        // in-app product id and ends in consumption, after which Play lets the same product be
        // bought again.
        CoroutineScope(coroutineExceptionHandler).launch {
            isOnLoading?.postValue(true)
            val getParams = BillingCallVo.parameters(BillingCallVo(istest, purchase.packageName, IN_APP_PRODUCT_ID, purchase.purchaseToken))        // 블링 이용권 정보팩 요청 파라미터 생성
            val response = billingRepository.executeBilling(getParams)
            val returnCode = response.ReturnCode

            var error = false
            // The accepted codes differ from the subscription path: -111 to -113, success and 1756
            // proceed, while the subscription codes -114 to -116 set error.
            when (returnCode) {
                PURCHASE_CANCEL_IN_APP, PURCHASE_WRONG_WITH_ORDER_ID_IN_APP, PURCHASE_ALREADY_USED_IN_APP, PURCHASE_ALREADY_OWNED -> error =
                    false // 서버에서 구매인증후 영수증정보등록을 시도 할 때 발생하는 에러라면 -->  그냥 진행
                PURCHASE_SUCCESS -> error =
                    false // 정상 등록 완료
                else -> { // 위 error 코드가 아니면 중단함
                    error = true
                }
            }

            if (!error) {
                val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()                                            // 구글측 고객 상품 제공 처리를 위한 파라미터 생성
                // The token argument of the callback is ignored; the outcome is read only from
                // billingResult.
                billingClient.consumeAsync(consumeParams) { billingResult, _ -> // 구글측 상품 제공 처리 호출
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {       // 구글측 제품 정보 등록 성공
                        Logger.print(TAG,"consumeInAppItem", "INAPP 구매 성공! Generated Token : " + purchase.purchaseToken)
                        val products = purchase.products
                        products.forEach { product ->
                            Logger.print(TAG,"consumeInAppItem", "INAPP 구매 성공! Product Data : $product")
                        }
                        Logger.print(TAG,"consumeInAppItem", "INAPP 구매 성공! OrderId : " + purchase.orderId)
                        Logger.print(TAG,"consumeInAppItem", "INAPP 구매 성공! PurchaseState : " + purchase.purchaseState)
                        Logger.print(TAG,"consumeInAppItem", "INAPP 구매 성공! PackageName : " + purchase.packageName)
                        Logger.print(TAG,"consumeInAppItem", "INAPP 구매 성공! JSON : " + purchase.originalJson)
                        Logger.print(TAG,"consumeInAppItem", "INAPP 구매 성공! Signature : " + purchase.signature)
                        isOnLoading?.postValue(false)
                        billingMessage?.postValue(PURCHASE_COMPLETE_MESSAGE)
                    } else {
                        Logger.print(TAG,"consumeInAppItem", "INAPP 구매 중 에러가 발생하였습니다. Billing Response Code : ${billingResult.responseCode}")
                        isOnLoading?.postValue(false)
                    }
                }
            } else {
                isOnLoading?.postValue(false)
                billingMessage?.postValue("에러가 발생하였습니다. 에러코드 : ${response.ReturnCode} 에러메세지 : ${response.ReturnMessage}")
                Logger.print(TAG,"consumeInAppItem", "INAPP 구매 중 에러가 발생하였습니다. 에러코드 : ${response.ReturnCode} 에러메세지 : ${response.ReturnMessage}")
            }
        }
    }

    // 구매 완료된 항목들의 구매 내역을 구매완료 처리 하지 않아서 남아있는 구매내역을 가져와 구매완료 처리
    private fun queryInAppPurchases() {
        // Without a ready client the sweep is skipped, and this method does not retry it.
        if (!billingClient.isReady) {
            Logger.print(TAG, "queryInAppPurchases", "BillingClient 초기화 안됨")
        } else {
            // Inapp 구매한 상품 조회
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(ProductType.INAPP).build()) { _, purchaseInAppList ->
                try {
                    if (purchaseInAppList.isEmpty()) {
                        Logger.print(TAG, "queryInAppPurchases", "INAPP 구매한 상품 없음")
                    } else {
                        // Every PURCHASED in-app purchase is sent for consumption, because an
                        // in-app purchase that has not been consumed keeps appearing in this list.
                        purchaseInAppList.forEach { purchase ->
                            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                Logger.print(TAG, "queryInAppPurchases", "INAPP 구매처리 해야함 ${purchase.originalJson}")
                                consumeInAppItem(purchase)
                            } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                                Logger.print(TAG, "queryInAppPurchases", "INAPP 펜딩")
                            }
                        }
                    }
                } catch (e: Exception) {
                    // This catch only covers the dispatch loop; failures inside the launched
                    // coroutines go to the exception handler instead.
                    Logger.print(TAG, "queryInAppPurchases", "$e")
                }
            }
        }
    }

    /**
     * Both queries share this instance as their callback, and their answers can arrive in either
     * order; onProductDetailsResponse tells them apart by product type.
     */
    private fun queryProductDetails() {
        Logger.print(TAG, "queryProductDetails", "구매 가능 상품 조회 시작")

        // 구독 상품 설정
        val getProductDetailsQuerySub = QueryProductDetailsParams.newBuilder().setProductList(subscriptionItemList).build()
        billingClient.queryProductDetailsAsync(getProductDetailsQuerySub, this)

        // 인앱 상품 설정
        val getProductDetailsQueryInApp = QueryProductDetailsParams.newBuilder().setProductList(inAppItemList).build()
        billingClient.queryProductDetailsAsync(getProductDetailsQueryInApp, this)
    }

    // 구매완료 처리 하지 않아서 미처리된 구독 구매 항목을 처리하기 위한 코드
    // 미처리된 구독 구매 확인
    private fun querySubPurchases() {
        if (!billingClient.isReady) {
            Logger.print(TAG,"querySubPurchases", "BillingClient 초기화 안됨")
        } else {
            // Subscription 구매한 상품 조회
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(ProductType.SUBS).build()) { _, purchaseSubsList ->
                try {
                    if (purchaseSubsList.isEmpty()) {
                        Logger.print(TAG, "querySubPurchases", "SUBS 구매 중인 상품 없음")
                    } else {
                        purchaseSubsList.forEach { purchase ->
                            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                // Only unacknowledged subscriptions go to the server and to Play.
                                // Acknowledged ones are finished, whereas in-app items disappear
                                // from their list only once consumed.
                                if (!purchase.isAcknowledged) {
                                    Logger.print(
                                        TAG,
                                        "querySubPurchases",
                                        "구독을 구매했으나 처리가 안됐다. ${purchase.originalJson}"
                                    )
                                    acknowledgeSubscription(purchase)
                                } else {
                                    Logger.print(
                                        TAG,
                                        "querySubPurchases",
                                        "이미 구독처리 되었다. ${purchase.originalJson}"
                                    )
                                }
                            } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                                Logger.print(
                                    TAG,
                                    "querySubPurchases",
                                    "구독 펜딩 ${purchase.originalJson}"
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    Logger.print(TAG, "querySubPurchases", "$e")
                }
            }
        }
    }

    /**
     * Billing client wrapper의 billing client 가 준비가 되었는지 반환 하는 함수
     *
     * @return 결재 클라이언트 준비 상태
     */
    fun isBillingClientReady(): Boolean {
        // Lets callers check readiness before launchBillingFlow, which otherwise drops the
        // request.
        return billingClient.isReady
    }

    /**
     * 결제 요청 함수
     *
     * @param activity 결제를 요청하는 activity
     * @param billingParams billing flow 파라미터
     */
    fun launchBillingFlow(activity: Activity, billingParams: BillingFlowParams) {
        // When the client is not ready, the request is dropped with a log line and no LiveData is
        // updated.
        if (!billingClient.isReady) {
            Logger.print(TAG, "BillingClient 초기화 안된 상태.")
        } else {
            billingClient.launchBillingFlow(
                activity, billingParams
            )!!
        }
    }

    /**
     * 결제 클라이언트에서 비동기 쿼리의 실행 결과를 처리(상품 세부정보)
     *
     * @param billingResult 결제 클라이언트 응답
     * @param productDetailList 쿼리 결과 상품 세부정보 목록
     */
    @Override
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailList: MutableList<ProductDetails>
    ) {
        val responseCode = billingResult.responseCode

        // Only OK responses update state; any other code keeps the previous details list.
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // The type of the first entry decides the target: a subscription list replaces
                // subProductDetails, and any other type replaces inAppProductDetails.
                if (productDetailList[0].productType == ProductType.SUBS) {
                    Logger.print(
                        TAG, "onProductDetailsResponse", "구독 구매 가능 상품 리스트 load 완료"
                    )
                    subProductDetails = productDetailList
                } else {
                    Logger.print(
                        TAG, "onProductDetailsResponse", "인앱 구매 가능 상품 리스트 load 완료"
                    )
                    inAppProductDetails = productDetailList
                }
            }
        }
    }

    /**
     * 결제 요청 콜백 처리 함수
     *
     * @param billingResult 결제 클라이언트 응답
     * @param purchases 구매내역
     */
    @Override

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Each branch returns after starting one finishing coroutine, so only the first PURCHASED
        // purchase in the batch is handled in this call. PENDING entries before it are logged.
        if (billingResult.responseCode == BillingResponseCode.OK && !purchases.isNullOrEmpty()) { // 정상 구매요청일 경우
            for (purchase in purchases) {                                                                                           // 하나의 요청에 n개 항목 구매가 발생할 수 있으므로 반복문을 통해 검증진행
                if (purchase.purchaseState == PurchaseState.PURCHASED) {                                                             // 구매가 완료된 경우
                    // The first product id decides the route: the in-app id is consumed, and any
                    // other id is treated as a subscription and acknowledged.
                    if (purchase.products[0] == IN_APP_PRODUCT_ID) {                                                                  // 구매한 상품이 이용권인 경우
                        consumeInAppItem(purchase)                                                                                   // 이용권 정보팩 영수증 저장후 구매완료 처리
                        return
                    } else {                                                                                                        // 구매한 상품이 구독인 경우
                        acknowledgeSubscription(purchase)                                                                            // 구독 영수증 저장후 인증처리
                        return
                    }
                } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                    Logger.print(TAG, "onPurchasesUpdated", "Pending purchase : " + purchase.originalJson)
                }
            }
        } else if (billingResult.responseCode == BillingResponseCode.USER_CANCELED) {                                               // 사용자 구매 취소
            Logger.print(TAG, "onPurchasesUpdated", "USER_CANCELED")
        } else if (billingResult.responseCode == BillingResponseCode.ITEM_ALREADY_OWNED) {                                          // 이미 구매한 항목
            Logger.print(TAG, "onPurchasesUpdated", "ITEM_ALREADY_OWNED")
            if (purchases != null) {
                for (purchase in purchases) {                                                                                       // 하나의 요청에 n개 항목 구매가 발생할 수 있으므로 반복문을 통해 검증진행
                    if (purchase.products[0] == IN_APP_PRODUCT_ID) {                                                                  // 구매한 상품이 이용권인 경우
                        consumeInAppItem(purchase)                                                                                   // 이용권 정보팩 영수증 저장후 구매완료 처리
                        return
                    }
                }
            }
        } else {                                                                                                                    // 그 외 에러
            Logger.print(TAG, "onPurchasesUpdated", "구매요청이 실패했습니다.${billingResult.responseCode}")
        }
    }

    /**
     * Billing Client 결재 연결 시작 및 연결 상태 전달 함수
     *
     * @param billingConnectionState 결제 클라이언트 준비상태
     * @param isLoadingState 로딩 상태
     * @param billingProcessMessage 결제 처리 메시지
     */
    fun startBillingConnection(billingConnectionState: MutableLiveData<Boolean>, isLoadingState: MutableLiveData<Boolean>, billingProcessMessage: MutableLiveData<String>) {
        // Assigned before connecting because the setup callback and the later purchase handlers
        // post to these LiveData.
        isOnLoading = isLoadingState
        billingMessage = billingProcessMessage
        billingClient.startConnection(object : BillingClientStateListener {
            // Only logged: no reconnection is attempted and billingConnectionState is left
            // unchanged.
            override fun onBillingServiceDisconnected() {
                Logger.print(TAG, "startBillingConnection", "BillingClient 초기화 실패")
            }
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> { // 결제 클라이언트가 성공적으로 설정된 경우
                        // The two sweeps and the details query are all asynchronous, so their
                        // results can arrive after readiness is posted as true.
                        querySubPurchases()                                     // 미처리된 구독 구매 항목을 처리하기 위한 코드
                        queryInAppPurchases()                                   // 구매완료 처리 하지 않아서 남아있는 인앱구매 내역을 가져와 구매완료 처리
                        queryProductDetails()                                   // 구매 가능 상품 조회
                        billingConnectionState.postValue(true) // 결제 클라이언트 준비 상태를 반환(true)
                    }
                    // Only this setup failure reaches the user; any other code falls to the empty
                    // branch, and the connection state is never posted.
                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                        isOnLoading?.postValue(false)
                        billingMessage?.postValue("디바이스 내의 구글계정에 로그인 해주세요.")
                        Logger.print(TAG, "startBillingConnection", "BillingClient 초기화 실패 BILLING_UNAVAILABLE")
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
        })
    }

    /**
     * 결제 종료
     */
    fun terminateBillingConnection() {
        Logger.print(TAG, "terminateBillingConnection", "BillingClient 연결 해제")
        // After this call isReady reports false, so the query and launch methods above only log.
        billingClient.endConnection()
    }

    companion object {
        private const val IN_APP_PRODUCT_ID = "imbc_30days_allusingpass_3555"
        private const val SUBS_PRODUCT_ID = "imbc_pack_automatic_payment_3553"

        /**
         * Compared against response.ReturnCode from billingRepository in the two finishing
         * methods; 0 means the server registered the purchase.
         */
        private const val PURCHASE_SUCCESS = 0

        // 인앱 구매 시 발생하는 에러 코드
        private const val PURCHASE_CANCEL_IN_APP = -111
        private const val PURCHASE_WRONG_WITH_ORDER_ID_IN_APP = -112
        private const val PURCHASE_ALREADY_USED_IN_APP = -113

        // 구독 구매 시 발생하는 에러 코드
        private const val PURCHASE_PURCHASE_SUBS_PENDING = -114
        private const val PURCHASE_WRONG_WITH_ORDER_ID_SUBS = -115
        private const val PURCHASE_ALREADY_USED_SUBS = -116

        /**
         * These two codes are in neither accepted set, so they stop both finishing paths.
         */
        private const val PURCHASE_INVALID_PACKAGE = -117
        private const val PURCHASE_API_UNAVAILABLE = -110

        private const val PURCHASE_ALREADY_OWNED = 1756                 // 이미 구매한 상품입니다. (-> 검증 완료 처리를 위해 성공처리)

        private const val TAG = "APP_VOUCHER"

        /**
         * Posted to billingMessage on every purchase that was finished successfully, whether
         * through acknowledgement or consumption.
         */
        const val PURCHASE_COMPLETE_MESSAGE = "이용권 구매가 완료되었습니다."

    }
}

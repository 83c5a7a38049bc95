/*
 * Handles exceptions from the wrapper's billing coroutines: it clears the wrapper's loading flag,
 * posts a generic retry message and logs the error. Both posts are skipped until
 * startBillingConnection supplies the LiveData.
 */
package com.zalraren.downloadapp.purchase

import app.log.Logger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class BillingExceptionHandler(private val wrapper: BillingClientWrapper) : AbstractCoroutineContextElement(
    CoroutineExceptionHandler
), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        wrapper.isOnLoading?.postValue(false)
        wrapper.billingMessage?.postValue("이용권 구매 중 에러가 발생하였습니다. 다시 시도해 주세요.")
        Logger.print("APP_VOUCHER","CoroutineExceptionHandler", "Coroutine error " + exception.message)
    }
}

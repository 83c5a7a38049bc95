/*
 * Posts billing results as a form-encoded request through a Retrofit service built with a cookie
 * store, and returns the parsed BillingResultVo.
 */
package com.zalraren.downloadapp.purchase

import android.content.Context
import network.RetrofitProvider
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

class BillingRepository (mContext: Context) {


	/**
	 * Created on the first executeBilling call and reused by every later call on this repository.
	 */
	private val payLetterBillingApi: BillingToPayLetter by lazy {
		RetrofitProvider.buildRetrofitWithCookieStore(mContext , "https://mediaapi.zalraren.com/").create(BillingToPayLetter::class.java)
	}

	suspend fun executeBilling(map: HashMap<String , Any>): BillingResultVo {

		return payLetterBillingApi.sendResultToPayLetter(map)

	}

	interface BillingToPayLetter {


		/**
		 * Each map entry becomes one form field in the request body.
		 */
		@POST("Bill/AndroidRecurring")
		@FormUrlEncoded
		suspend fun sendResultToPayLetter(@FieldMap map: HashMap<String , Any>):BillingResultVo

	}

}

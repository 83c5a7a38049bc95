package com.zalraren.downloadapp.purchase

import com.google.gson.annotations.SerializedName

class BillingResultVo {

		/**
		 * The defaults -1 and empty message stay until a response sets them.
		 */
		@SerializedName("ReturnCode") var returnCode: Int = -1

		@SerializedName("ReturnMessage") var returnMessage: String = ""

}

/*
 * Holds the reply code and message of a billing request, starting at -1 and an empty string until
 * set.
 */
package com.zalraren.downloadapp.purchase

class BillingResultVo {

		var ReturnCode: Int = -1

		var ReturnMessage: String = ""

}

/*
 * Models a voucher list response as Gson reads it from JSON: a return code, message, total count
 * and list of voucher entries. Both levels are Parcelable, so the data can travel inside an Intent
 * or Bundle.
 */
package com.zalraren.downloadapp.kots.widget.menu

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class VoucherVo(
    @SerializedName("ReturnCode") var returnCode: String? = null,
    @SerializedName("ReturnMessage") var returnMessage: String? = null,
    @SerializedName("TotalCnt") var totalCnt: Int = 0,
    @SerializedName("List") var productList: List<VoucherInfo>? = null
) : Parcelable {
    /**
     * The dates stay as the strings received, and the row shows them without parsing or
     * formatting.
     */
    @Parcelize
    data class VoucherInfo (
        @SerializedName("SeqNo") var seqNo: Int = 0,
        @SerializedName("ProductName") var productName: String? = null,
        @SerializedName("StartDate") var startDate: String? = null,
        @SerializedName("EndDate") var endDate: String? = null,
    ): Parcelable
}

/*
 * Holds one entry of the talk block list, filled from JSON by the Gson field names shown and
 * passable between Android components as a Parcelable.
 */
package com.zalraren.downloadapp.kots.view.onAir.talk

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class BlockedTalkVo(
    @SerializedName("svc_div") var svcdiv: String? = null,
    @SerializedName("user_id") var userId: String? = null,
    @SerializedName("block_id") var blockId: String? = null,
    @SerializedName("reg_date") var regDate: String? = null,
) : Parcelable

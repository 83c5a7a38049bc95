/*
 * Holds the reload flag and polling time that Gson reads from the refresh-interval response, and
 * can be parcelled.
 */
package com.zalraren.downloadapp.kots.view.onAir.channelList.vo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class RefreshIntervalVo(
    // 새로고침 여부
    @SerializedName("IsReload") var IsReload: String,
    // 새로고침 주기
    @SerializedName("PollingTime") var PollingTime: Long
): Parcelable

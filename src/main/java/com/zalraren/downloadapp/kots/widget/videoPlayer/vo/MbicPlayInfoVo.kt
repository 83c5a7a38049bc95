package com.zalraren.downloadapp.kots.widget.videoPlayer.vo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * @fileName : MbicPlayInfoVo
 * @description : 재생 광고 정보
 */
@Parcelize
data class MbicPlayInfoVo(
    @SerializedName("Msg") var msg: String? = null,
    @SerializedName("ChannelID") var channelID: String? = null,
    @SerializedName("ChannelName") var channelName: String? = null,
    @SerializedName("PreAdCnt") var preAdCnt: Int? = null,
    @SerializedName("MidAdCnt") var midAdCnt: Int? = null,
    @SerializedName("MidAdTerm") var midAdTerm: Int? = null,
    @SerializedName("SMRCode") var sMRCode: String? = null,
    @SerializedName("SMRProgramId") var sMRProgramId: String? = null,
    @SerializedName("ManageType") var manageType: String? = null,
    @SerializedName("AdInfo") var adInfo: AdInfoVo? = null,
    @SerializedName("IsAdYN") var isAdYN: String? = null
) : Parcelable

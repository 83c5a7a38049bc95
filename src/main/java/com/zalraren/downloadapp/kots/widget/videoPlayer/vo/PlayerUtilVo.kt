/*
 * Holds one parsed player response: Gson fills each property from the JSON key in its
 * SerializedName, and Parcelize lets the whole object, nested info objects included, travel
 * between Android components.
 */
package com.zalraren.downloadapp.kots.widget.videoPlayer.vo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.zalraren.downloadapp.kots.view.vod.vo.VodDetailMediaListVo
import kotlinx.parcelize.Parcelize

/**
 * Every property defaults to null, so keys missing from the JSON stay null; seemInfo is read from
 * the key "SeamInfo".
 */
@Parcelize
data class PlayerUtilVo(
    @SerializedName("Msg")
    var msg: String? = null,
    @SerializedName("UserInfo")
    var userInfo: UserInfoVo? = null,
    @SerializedName("MediaInfo")
    var mediaInfo: MediaInfoVo? = null,
    @SerializedName("MediaItemList")
    var mediaItemList: ArrayList<VodDetailMediaListVo>? = null,
    @SerializedName("AdInfo")
    var adInfo: AdInfoVo? = null,
    @SerializedName("SeamInfo")
    var seemInfo: SeemInfoVo? = null,
) : Parcelable

package com.zalraren.downloadapp.kots.widget.videoPlayer.vo

import android.os.Parcelable
import app.log.Logger
import com.google.gson.Gson
import kotlinx.parcelize.Parcelize

/**
 * @fileName : AdInfoVo
 * @description : 광고 요청 정보 (응답의 "AdInfo")
 *
 * The keys of "AdInfo" are the lowercase ad parameter names, so Gson reads every field under its
 * own name. The players fill in device, site and zone fields before each ad request.
 */
@Parcelize
data class AdInfoVo(
    var version: String? = null,
    var media: String? = null,
    var site: String? = null,
    var requesttime: String? = null,
    var tid: String? = null,
    var uuid: String? = null,
    var ip: String? = null,
    var gender: String? = null,
    var age: String? = null,
    var platform: String? = null,
    var playertype: String? = null,
    var os: String? = null,
    var devicemodel: String? = null,
    var telco: String? = null,
    var cpid: String? = null,
    var channelid: String? = null,
    var category: String? = null,
    var section: String? = null,
    var programid: String? = null,
    var clipid: String? = null,
    var contentnumber: String? = null,
    var targetnation: String? = null,
    var isonair: String? = null,
    var ispay: String? = null,
    var vodtype: String? = null,
    var broaddate: String? = null,
    var playtime: String? = null,
    var starttime: String? = null,
    var endtime: String? = null,
    var referrer: String? = null,
    var adurl: String? = null,
    var adtype: String? = null,
    var customkeyword: String? = null,
    var slots: String? = null,
    var sectiontype: String? = null,
    var trackpoint: String? = null,
    var depth1: String? = null,
    var depth2: String? = null,
    var depth3: String? = null,
    var zoneCategory: String? = null,
    var zoneParam: String? = null,
    var adid: String? = null,
    var adcount: String? = null,
    var aosUrl: String? = null,
    var aosMidUrl: String? = null
) : Parcelable, Cloneable {

    /** A shallow copy, so a tracking call can change its copy without touching the shared info. */
    public override fun clone(): AdInfoVo = copy()

    companion object {
        private val gson = Gson()

        /** Logs the value as JSON. */
        @JvmStatic
        fun printValue(value: Any?) {
            Logger.print("AdInfoVo", "printValue", gson.toJson(value))
        }

        /** The request body of the direct SMR ad call: the set fields as a JSON object. */
        @JvmStatic
        fun parametersSMR(info: AdInfoVo): String = gson.toJson(info)

        /** The form fields of the ad server request: every set field under its own name. */
        @JvmStatic
        fun parametersAdserver(info: AdInfoVo): HashMap<String, Any> =
            gson.toJsonTree(info).asJsonObject.entrySet().associateTo(HashMap()) { it.key to it.value.asString }
    }
}

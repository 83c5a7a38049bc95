/*
 * Loads pre-roll and mid-roll ad data from an ad server and sends playback tracking logs, keeping
 * all request state in one shared singleton. Each of the three request entry points resets the
 * play flags and fills the shared AdInfoVo with device fields and counts. Each then calls
 * requestAdServerPreRollInfo, which posts those parameters and reports the result to the listener
 * chosen by prerollType. Every entry point overwrites mADInfo and prerollType, so a new request
 * replaces the previous one. sendTrackingToSMR and setPreRoll2SMRSite work on whatever parameters
 * the latest request left behind.
 */
package com.zalraren.downloadapp.kots.widget.videoPlayer.ad.preroll

import ads.util.PrefsStore
import app.log.Logger
import network.RetrofitProvider

import android.content.Context
import android.os.Build
import android.text.TextUtils

import com.zalraren.downloadapp.kots.widget.videoPlayer.ad.AdResultInfoVo
import com.zalraren.downloadapp.kots.widget.videoPlayer.ad.AdServerResultInfoVo
import com.zalraren.downloadapp.kots.widget.videoPlayer.vo.AdInfoVo
import com.zalraren.downloadapp.kots.widget.videoPlayer.vo.MbicPlayInfoVo
import com.zalraren.downloadapp.widget.videoPlayer.ad.midroll.ADMidRollUtil

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

object ADPreRollUtil {

    const val TAG = "ADPreRollUtil"

    var adID = "00000000-0000-0000-0000-000000000000"
    var userAge :String? = null

    /**
     * Parameters of the most recent request. The entry points assign the caller's object itself,
     * so the field edits below also change that caller's object.
     */
    private var mADInfo : AdInfoVo?= null
    /**
     * Number of ads expected for this request, and the 1-based position of the one playing; every
     * entry point resets the position to 1.
     */
    var mTotalADCount = 0
    var mCurrentAdPosition = 0
    var startPoint = "0"
    var second45 = "45"
    var firstQuartile = "1/4"
    var secondQuartile = "2/4"
    var thirdQuartile = "3/4"
    var forthQuartile = "4/4"

    /**
     * The MBIC mid-roll path sets isMbicMidRoll, the common path sets isFreeMidRoll, and the MBIC
     * pre-roll path clears both.
     */
    var isMbicMidRoll = false
    var isFreeMidRoll = false
    var isAdPlayed = false

    var prerollType = PreRollType.COMMON

    enum class PreRollType{
        MBIC,
        COMMON
    }


    var adserverMbicPreRollUtilListener: AdServerPreRollUtilListener?= null
    var adserverPreRollUtilListener: AdServerPreRollUtilListener?= null

    /**
     * Receives the outcome of a request: success with the wrapped server result, or failure on
     * network error, unsuccessful HTTP status, empty body or exception.
     */
    interface AdServerPreRollUtilListener{
        fun onDataLoadSuccess(info: AdResultInfoVo)
        fun onDataLoadFailure()
        fun onADPlayComplete()

    }


    /**
     * Each map entry is sent as one form-encoded field.
     */
    interface ADRequest{
        @FormUrlEncoded
        @POST("api/v1/video/imbc")
        fun requestAdServerPreRoll(@FieldMap map : HashMap<String, Any>) :Call<AdServerResultInfoVo>?

        @FormUrlEncoded
        @POST("api/v2/video/imbc")
        fun requestAdServerPreRollWithGoogle(@FieldMap map : HashMap<String, Any>) :Call<AdServerResultInfoVo>?
    }


    private fun requestAdServerPreRollInfo(mContext: Context){

        // MBIC requests report to adserverMbicPreRollUtilListener; every other type reports to
        // adserverPreRollUtilListener.
        val callback = when(prerollType){
            PreRollType.MBIC -> adserverMbicPreRollUtilListener
            else -> adserverPreRollUtilListener
        }

        // If the chosen listener is null, no request is sent and no failure is reported.
        callback?.let {
            try {
                val request = RetrofitProvider.buildRetrofitWithCookieStore(mContext, "https://mobwithad.com/").create(ADRequest::class.java)
                // A null mADInfo makes !! throw here, and the catch below turns that into
                // onDataLoadFailure.
                val call = request.requestAdServerPreRollWithGoogle(AdInfoVo.parametersAdserver(mADInfo!!))

                call?.enqueue(object : Callback<AdServerResultInfoVo> {
                    override fun onFailure(call: Call<AdServerResultInfoVo>, t: Throwable) {
                        Logger.print(TAG, "requestAdServerPreRollInfo", "[onFailure] t = ${t.message}")
                        callback.onDataLoadFailure()
                    }

                    override fun onResponse(call: Call<AdServerResultInfoVo>, response: Response<AdServerResultInfoVo>) {
                        Logger.print(TAG, "requestAdServerPreRollInfo", "[onResponse] response = $response")
                        Logger.print(TAG, "requestAdServerPreRollInfo", "[onResponse] response.body() = ${response.body()}")

                        val adData = response.body()
                        // A successful status with an empty body still counts as a failure.
                        if(response.isSuccessful && adData != null) {
                            val adResultInfoVo = AdResultInfoVo(adData)
                            callback.onDataLoadSuccess(adResultInfoVo)
                        } else {
                            callback.onDataLoadFailure()
                        }
                    }
                })
            } catch (e: Exception){
                // Catches failures raised while the call is being built; network errors arrive in
                // onFailure instead.
                Logger.print(TAG, "requestAdServerPreRollInfo", "Exception e = ${e.message}")
                callback.onDataLoadFailure()
            }
        }
    }

    /**
     * Unlike the pre-roll paths, this sets site and the MID zone parameter but leaves depth,
     * zoneCategory, adid and contentnumber as supplied.
     */
    fun requestMbicMidRollAD(mContext: Context, info : MbicPlayInfoVo, isMidRoll : Boolean){
        prerollType = PreRollType.MBIC
        isAdPlayed = false
        isFreeMidRoll = false
        isMbicMidRoll = isMidRoll

        mADInfo = info.adInfo
        mADInfo?.platform = "MOBILEAPP"
        mADInfo?.playertype = "ANDROID"
        mADInfo?.os = Build.VERSION.RELEASE
        mADInfo?.devicemodel = Build.MODEL
        mADInfo?.site = "MBC_MID_NVOD"

        userAge = mADInfo?.age

        mCurrentAdPosition = 1
        mADInfo?.zoneParam = "adtype=MID"

        mTotalADCount = try {
            // Falls back to 1 when midAdCnt is null.
            info.midAdCnt?: 1
        } catch (e : Exception){
            1
        }

        AdInfoVo.printValue(info)
        requestAdServerPreRollInfo(mContext)

    }

    fun requestMbicPreRoll(mContext: Context, info : MbicPlayInfoVo){

        prerollType = PreRollType.MBIC
        isAdPlayed = false
        isFreeMidRoll = false
        isMbicMidRoll = false

        mADInfo = info.adInfo
        mADInfo?.platform = "MOBILEAPP"
        mADInfo?.playertype = "ANDROID"
        mADInfo?.os = Build.VERSION.RELEASE
        mADInfo?.devicemodel = Build.MODEL

        userAge = mADInfo?.age


        mCurrentAdPosition = 1

        mTotalADCount = try {
            info.preAdCnt?:1
        } catch (e : Exception){
            1
        }


        // info.adInfo is the same object as mADInfo, so these blanks land in the shared
        // parameters. Without them a null depth would be printed as the text null in zoneCategory.
        // Example: depth1 "drama" with depth2 and depth3 null gives
        // "Depth1=drama&Depth2=&Depth3=".
        var depth1 = info.adInfo?.depth1
        if(depth1.isNullOrEmpty()){
            info.adInfo?.depth1 = ""
        }

        var depth2 = info.adInfo?.depth2
        if(depth2.isNullOrEmpty()){
            info.adInfo?.depth2 = ""
        }

        var depth3 = info.adInfo?.depth3
        if(depth3.isNullOrEmpty()){
            info.adInfo?.depth3 = ""
        }

        mADInfo?.zoneCategory = "Depth1=${info.adInfo?.depth1}&Depth2=${info.adInfo?.depth2}&Depth3=${info.adInfo?.depth3}"

        mADInfo?.adid = adID

        // A missing or non-numeric content number such as "12a" is sent as "0".
        // TextUtils.isDigitsOnly returns true for an empty string, so an empty value is kept.
        var adCnt = info.adInfo?.contentnumber
        if(info.adInfo == null ||(adCnt == null) || !TextUtils.isDigitsOnly(adCnt)){
            mADInfo?.contentnumber = "0"
        }

        AdInfoVo.printValue(info)

        requestAdServerPreRollInfo(mContext)
    }


    /**
     * Builds the request from the caller's AdInfoVo. The zone parameter is MID only for free
     * mid-rolls and is cleared otherwise.
     */
    fun requestAdServerPreRoll(mContext: Context, info : AdInfoVo, isMidRoll: Boolean) {

        prerollType = PreRollType.COMMON
        isAdPlayed = false
        isFreeMidRoll = isMidRoll
        isMbicMidRoll = false

        mADInfo = info
        mADInfo?.platform = "MOBILEAPP"
        mADInfo?.playertype = "ANDROID"
        mADInfo?.os = Build.VERSION.RELEASE
        mADInfo?.devicemodel = Build.MODEL

        if (mADInfo?.depth1.isNullOrEmpty()){
            mADInfo?.depth1 = ""
        }

        if (mADInfo?.depth2.isNullOrEmpty()){
            mADInfo?.depth2 = ""
        }

        if (mADInfo?.depth3.isNullOrEmpty()){
            mADInfo?.depth3 = ""
        }

        mADInfo?.zoneCategory = "Depth1=${info.depth1}&Depth2=${info.depth2}&Depth3=${info.depth3}"

        mADInfo?.adid = adID

        var adCnt = info.contentnumber
        if((adCnt == null) || !TextUtils.isDigitsOnly(adCnt)){
            mADInfo?.contentnumber = "0"
        }


        if (isFreeMidRoll) {
            mADInfo?.zoneParam = "adtype=MID"
        } else {
            mADInfo?.zoneParam = ""
        }

        userAge = info.age

        mCurrentAdPosition = 1

        // A null adcount or non-numeric text makes this throw and yields 1; "3" yields 3.
        mTotalADCount = try {
            info.adcount!!.toInt()
        } catch (e : Exception){
            1
        }

        requestAdServerPreRollInfo(mContext)
    }



    /**
     * Stores the tracking point in the shared parameters and saves a token generated from them
     * under the TOKEN preference. It then fires the media log call, whose result is only logged.
     * If no request has set mADInfo yet, the token step is skipped but the call is still sent.
     */
    fun sendTrackingToSMR(mContext: Context, trackingLog: String?){

        try {
            mADInfo?.let {
                it.trackpoint = trackingLog
                it.version  = "2.0"
                PrefsStore.putStringToSharedPref(mContext, "TOKEN", ADMidRollUtil.getInstance().genToken(it))
                AdInfoVo.printValue(it)
            }
            val call = RetrofitProvider.buildRetrofitSMRForMediaLog(mContext, "http://medialog.smartmediarep.com/").create(ADMidRollUtil.MidRollADRequest::class.java).sendMediaLogToSMR()

            call.enqueue(object : Callback<Void> {
                        override fun onFailure(call: Call<Void>, t: Throwable) {
                            Logger.print(TAG, "sendTrackingToSMR", "onFailure t = $t")
                        }

                        override fun onResponse(call: Call<Void>, response: Response<Void>) {
                            Logger.print(TAG, "sendTrackingToSMR", "onResponse Data = $response")
                        }
                    })
        } catch (e: Exception){
            Logger.print(TAG, "sendTrackingToSMR", "Exception = ${e.message}")
            e.printStackTrace()
        }
    }

    fun setPreRoll2SMRSite(mContext: Context){
        // A null mADInfo or site makes !! throw, and the exception reaches the caller because this
        // method has no catch. Otherwise the request is repeated with the existing parameters and
        // the current prerollType.
        if (mADInfo?.site!!.contains("MBC_LIVE")){
            mADInfo?.site = "MBC_LIVE2"
        }
        requestAdServerPreRollInfo(mContext)
    }

}

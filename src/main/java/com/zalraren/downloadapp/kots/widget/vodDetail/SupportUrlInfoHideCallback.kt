/*
 * Handles the response the same way as SupportUrlInfoCallback, with two differences. On an OK
 * result, the VOD notification always passes true as the click flag. On a non-OK result in VOD
 * mode, the support view is set to GONE before notifying. As in that callback, msg goes into
 * blockMessage, the flags change only on "OK", dispatch follows currentMode, and isOnClick is
 * cleared last.
 */
package com.zalraren.downloadapp.kots.widget.vodDetail

import android.view.View
import com.zalraren.downloadapp.kots.view.vod.vo.VodDetailInfoVo
import com.zalraren.downloadapp.kots.view.vod.vo.VodPlayInfoVo
import util.LogUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SupportUrlInfoHideCallback(
    private val view: VodInfoView, private val vo: VodPlayInfoVo?
) : Callback<VodDetailInfoVo> {
    /**
     * A failed call changes no view state and notifies no listener.
     */
    override fun onFailure(call: Call<VodDetailInfoVo>, t: Throwable) {}
    override fun onResponse(call: Call<VodDetailInfoVo>, response: Response<VodDetailInfoVo>) {
        try {
            view.blockMessage = vo?.msg
            if (vo?.msg == "OK") {
                // A null body or vodInfo throws here. The catch then only logs, and isOnClick
                // keeps its value.
                view.isFreeVod = response.body()!!.vodInfo!!.isFreeVal
                view.isPayedVod = vo.payedYN == "Y"
                // 0: VOD, 1: clip, 2: sketch, 3: preview
                when (view.currentMode) {
                    0 -> {
                        // The free flag comes from currentItem's vodInfo, not from the isFreeVod
                        // just stored. A missing value throws into the catch below.
                        view.setVodSupportView(
                            view.isPayedVod,
                            view.currentItem?.vodInfo?.isFreeVal!!,
                            view.isFreeActivity
                        )
                        view.onVodListItemChangeListener?.onVodItemChanged(
                            view.currentItem,
                            -1,
                            view.isFreeActivity,
                            view.blockMessage,
                            true
                        )
                    }

                    // Clip and sketch both send selectedClipData and differ only in the mode
                    // number they pass.
                    1 -> view.onVodListItemChangeListener?.onClipItemChanged(
                        view.selectedClipData,
                        null,
                        1,
                        view.blockMessage,
                        view.isOnClick
                    )

                    2 -> view.onVodListItemChangeListener?.onClipItemChanged(
                        view.selectedClipData,
                        null,
                        2,
                        view.blockMessage,
                        view.isOnClick
                    )

                    // Preview never forwards isOnClick and always reports false.
                    3 -> view.onVodListItemChangeListener?.onClipItemChanged(
                        null,
                        view.selectedPreviewData,
                        3,
                        view.blockMessage,
                        false
                    )
                }
            } else {
                when (view.currentMode) {
                    0 -> {
                        // The support view is hidden for any msg other than "OK", including null.
                        view.binding.vodSupportView.visibility = View.GONE
                        view.onVodListItemChangeListener?.onVodItemChanged(
                            view.currentItem,
                            -1,
                            view.isFreeActivity,
                            view.blockMessage,
                            true
                        )
                    }

                    1 -> view.onVodListItemChangeListener?.onClipItemChanged(
                        view.selectedClipData,
                        null,
                        1,
                        view.blockMessage,
                        view.isOnClick
                    )

                    2 -> view.onVodListItemChangeListener?.onClipItemChanged(
                        view.selectedClipData,
                        null,
                        2,
                        view.blockMessage,
                        view.isOnClick
                    )

                    3 -> view.onVodListItemChangeListener?.onClipItemChanged(
                        null,
                        view.selectedPreviewData,
                        3,
                        view.blockMessage,
                        false
                    )
                }
            }
            // The flag is reset after every dispatch, so the next selection starts from false
            // unless a tap sets it again.
            view.isOnClick = false
        } catch (e: Exception) {
            // The log label matches the one in SupportUrlInfoCallback, so entries from the two
            // callbacks cannot be told apart by that label.
            LogUtil.print(view.TAG, "setRequestSupportURLInfoListener", e.toString())
        }
    }

}

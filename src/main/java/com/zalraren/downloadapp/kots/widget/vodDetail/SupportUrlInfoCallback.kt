/*
 * Turns a detail-info response into a change notification for the current list mode. The
 * constructor's VodPlayInfoVo decides the branch: its msg becomes blockMessage, and the free and
 * paid flags are updated only when msg is "OK". Either branch then dispatches on currentMode. VOD
 * calls onVodItemChanged, and the other modes call onClipItemChanged. isOnClick is cleared at the
 * end, and onFailure does nothing.
 */
package com.zalraren.downloadapp.kots.widget.vodDetail

import com.zalraren.downloadapp.kots.view.vod.vo.VodDetailInfoVo
import com.zalraren.downloadapp.kots.view.vod.vo.VodPlayInfoVo
import util.LogUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SupportUrlInfoCallback(
    private val view: VodInfoView, private val vo: VodPlayInfoVo?
) : Callback<VodDetailInfoVo> {
    override fun onFailure(call: Call<VodDetailInfoVo>, t: Throwable) {}
    override fun onResponse(call: Call<VodDetailInfoVo>, response: Response<VodDetailInfoVo>) {
        try {
            // This value is stored before the check, so listeners receive the message in both
            // branches, even when it is null.
            view.blockMessage = vo?.msg
            if (vo?.msg == "OK") {
                view.isFreeVod = response.body()!!.vodInfo!!.isFreeVal
                // The paid flag is true only when payedYN is exactly "Y"; any other value,
                // including null, gives false.
                view.isPayedVod = vo.payedYN == "Y"
                // 0: VOD, 1: clip, 2: sketch, 3: preview
                when (view.currentMode) {
                    0 -> {
                        // Only VOD mode refreshes the support view. It passes the current item's
                        // own free flag rather than the isFreeVod value just read from the body.
                        view.setVodSupportView(
                            view.isPayedVod,
                            view.currentItem?.vodInfo!!.isFreeVal,
                            view.isFreeActivity
                        )

                        view.onVodListItemChangeListener?.onVodItemChanged(
                            view.currentItem,
                            -1,
                            view.isFreeActivity,
                            view.blockMessage,
                            view.isOnClick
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

                    // Preview always passes false for the click flag and puts selectedPreviewData
                    // in the second slot, where clip and sketch put selectedClipData in the first.
                    3 -> view.onVodListItemChangeListener?.onClipItemChanged(
                        null,
                        view.selectedPreviewData,
                        3,
                        view.blockMessage,
                        false
                    )
                }
            } else {
                // On a non-OK message, the free and paid flags and the support view are left as
                // they were. VOD mode reports with the click flag forced to true.
                when (view.currentMode) {
                    0 -> view.onVodListItemChangeListener?.onVodItemChanged(
                        view.currentItem,
                        -1,
                        view.isFreeActivity,
                        view.blockMessage,
                        true
                    )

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
            // This is reached only when no exception was thrown. If one was thrown, the flag set
            // by a tap stays true.
            view.isOnClick = false
        } catch (e: Exception) {
            // An exception is only logged, so the change listener is not notified for this
            // response.
            LogUtil.print(view.TAG, "setRequestSupportURLInfoListener", e.toString())
        }
    }

}

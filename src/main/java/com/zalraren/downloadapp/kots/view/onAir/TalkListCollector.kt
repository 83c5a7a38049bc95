/*
 * Feeds every PagingData emitted by a collected flow of talks straight into the activity's live
 * view, with no filtering or mapping.
 */
package com.zalraren.downloadapp.kots.view.onAir

import androidx.paging.PagingData
import com.zalraren.downloadapp.kots.view.onAir.talk.TalkVo
import kotlinx.coroutines.flow.FlowCollector

internal class TalkListCollector(private val activity: OnAirActivity) : FlowCollector<PagingData<TalkVo>> {
    override suspend fun emit(value: PagingData<TalkVo>) = activity.binding.liveView.submitTalkListData(value)
}

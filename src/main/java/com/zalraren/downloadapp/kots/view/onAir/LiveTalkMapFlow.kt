/*
 * Wraps an untyped upstream flow so that collecting it yields filtered and mapped talk paging
 * data, with every collect call subscribing upstream through a new LiveTalkCollector.
 */
package com.zalraren.downloadapp.kots.view.onAir

import androidx.paging.PagingData
import com.zalraren.downloadapp.kots.view.onAir.talk.TalkVo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LiveTalkMapFlow(
    private val flow: Flow<Any?>,
    private val activity: OnAirActivity
): Flow<PagingData<TalkVo>> {

    override suspend fun collect(collector: FlowCollector<PagingData<TalkVo>>) {
        flow.collect(LiveTalkCollector(collector = collector, activity = activity))
    }
}

/**
 * The wrapper is cold, so nothing upstream runs until it is collected.
 */
internal fun Flow<Any?>.commentFlowMap(activity: OnAirActivity) = LiveTalkMapFlow(this, activity)

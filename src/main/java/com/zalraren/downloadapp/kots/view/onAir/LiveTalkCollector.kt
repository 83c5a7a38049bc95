/*
 * Adapts an untyped flow collector so that each upstream value is cast to paged talk items,
 * filtered and mapped with activity-bound helpers, then passed downstream.
 */
package com.zalraren.downloadapp.kots.view.onAir

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import com.zalraren.downloadapp.kots.view.onAir.talk.TalkVo
import kotlinx.coroutines.flow.FlowCollector

internal class LiveTalkCollector(
    private val collector: FlowCollector<PagingData<TalkVo>>,
    private val activity: OnAirActivity
): FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // Generics are erased, so the cast checks only for PagingData and throws on null; filter
        // runs before map, so the mapper never sees dropped items.
        collector.emit((value as PagingData<TalkVo>).filter(liveTalkFilter(activity)).map(liveTalkMapper(activity)))
    }
}

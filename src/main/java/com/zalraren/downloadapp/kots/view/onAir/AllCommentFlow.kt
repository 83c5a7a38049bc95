/*
 * Supplies a cold flow of paged talk items that completes without emitting a single page.
 */
package com.zalraren.downloadapp.kots.view.onAir

import androidx.paging.PagingData
import com.zalraren.downloadapp.kots.view.onAir.talk.TalkVo
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow

internal fun allCommentFlow() = flow<PagingData<TalkVo>> {
    emptyFlow<PagingData<TalkVo>>()
}

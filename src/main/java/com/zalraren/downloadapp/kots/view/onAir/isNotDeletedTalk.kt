/*
 * Builds a talk filter that keeps only the talks the live view does not mark as deleted.
 */
package com.zalraren.downloadapp.kots.view.onAir

import com.zalraren.downloadapp.kots.view.onAir.talk.TalkVo

internal fun isNotDeletedTalk(activity: OnAirActivity, vo: TalkVo): Boolean =
    activity.binding.liveView.isDeletedTalk(vo).not()

internal fun liveTalkFilter(activity: OnAirActivity): suspend (TalkVo) -> Boolean = { isNotDeletedTalk(activity, it) }

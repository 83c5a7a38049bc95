/*
 * Blocks a talk through the view model and reloads the live view only when the view model returns
 * true.
 */
package com.zalraren.downloadapp.kots.view.onAir

import com.zalraren.downloadapp.kots.view.onAir.talk.TalkVo

internal suspend fun requestBlockTalkJob(activity: OnAirActivity, comment: TalkVo) {
    val isBlocked = activity.onAirViewModel.blockLiveTalk(comment)
    if (isBlocked) {
        activity.binding.liveView.refresh()
    }
}

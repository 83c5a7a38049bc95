/*
 * Deletes a talk, then refreshes the live view without checking any deletion result.
 */
package com.zalraren.downloadapp.kots.view.onAir

import com.zalraren.downloadapp.kots.view.onAir.talk.TalkVo

internal suspend fun requestDeleteTalkJob(activity: OnAirActivity, comment: TalkVo) {
    activity.onAirViewModel.deleteLiveTalk(comment)
    activity.binding.liveView.refresh()
}

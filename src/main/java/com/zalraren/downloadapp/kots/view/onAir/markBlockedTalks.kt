package com.zalraren.downloadapp.kots.view.onAir

import com.zalraren.downloadapp.kots.view.onAir.talk.TalkVo
import login.LoginManager

// Flags the talk as blocked when the current user has blocked its author.
internal fun markBlockedTalks(activity: OnAirActivity, vo: TalkVo): TalkVo {
    // Only entries made by the logged-in user count; the flag is set here, never cleared.
    activity.onAirViewModel.getBlockedIdList().forEach { blockId ->
        if (blockId.userId == LoginManager.userId && blockId.blockId == vo.usrId) vo.blocked =
            true
    }

    return vo
}

internal fun liveTalkMapper(activity: OnAirActivity): suspend (TalkVo) -> TalkVo = { markBlockedTalks(activity, it) }

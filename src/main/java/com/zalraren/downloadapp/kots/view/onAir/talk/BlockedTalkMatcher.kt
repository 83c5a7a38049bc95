/*
 * Matches block records whose blocker is the logged-in user and whose blocked id is this talk's
 * author.
 */
package com.zalraren.downloadapp.kots.view.onAir.talk

import login.LoginManager

internal class BlockedTalkMatcher(private val vo: TalkVo) : (BlockedTalkVo) -> Boolean {
    override fun invoke(blockedTalkVo: BlockedTalkVo): Boolean =
        blockedTalkVo.blockId == vo.usrId && blockedTalkVo.userId == LoginManager.userId
}

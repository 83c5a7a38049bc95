/*
 * Four callbacks, each receiving the TalkVo comment that a user action targets.
 */
package com.zalraren.downloadapp.kots.view.onAir.talk

interface TalkUserEventListener {
    fun reportTalk(comment: TalkVo)
    fun blockTalk(comment: TalkVo)
    fun unblockTalk(comment: TalkVo)
    fun deleteTalk(comment: TalkVo)
}

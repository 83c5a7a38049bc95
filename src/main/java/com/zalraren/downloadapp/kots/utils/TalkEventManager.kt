/*
 * A single shared object relays talk actions (write, block, delete, report, unblock) to one
 * registered TalkUserEventListener, and each method passes its argument straight to the listener
 * method of the same name. addTalkUserEventListener must be called before any other method,
 * because reading the unset lateinit field throws UninitializedPropertyAccessException.
 */
package com.zalraren.downloadapp.kots.utils

import com.zalraren.downloadapp.kots.view.onAir.talk.TalkVo

/**
 * 톡 이벤트 설정 이벤트
 */
object TalkEventManager {

    /**
     * Holds one listener only, so a later registration replaces the earlier one instead of adding
     * to it.
     */
    private lateinit var talkUserEventListener: TalkUserEventListener

    interface TalkUserEventListener {

        fun writeTalk(comments: String)

        fun blockTalk(comment: TalkVo)
        fun deleteTalk(comment:TalkVo)

        fun reportTalk(comment:TalkVo)

        fun unblockTalk(comment: TalkVo)

    }

    fun addTalkUserEventListener(listener: TalkUserEventListener) {
        this.talkUserEventListener = listener
    }
    /**
     * Each forwarding method runs synchronously on the caller's thread and returns once the
     * listener's method returns.
     */
    fun writeTalk(comments: String) {
        talkUserEventListener.writeTalk(comments = comments)
    }

    fun blockTalk(comment: TalkVo) {
        talkUserEventListener.blockTalk(comment = comment)
    }

    fun deleteTalk(comment:TalkVo){
        talkUserEventListener.deleteTalk(comment = comment)
    }

    fun reportTalk(comment: TalkVo) {
        talkUserEventListener.reportTalk(comment = comment)
    }

    fun unblockTalk(comment: TalkVo) {
        talkUserEventListener.unblockTalk(comment = comment)
    }
}

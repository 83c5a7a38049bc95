package com.zalraren.downloadapp.view.onAir.talk

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * A talk message the user hid: its sequence number on a channel, and who wrote it. The row is
 * found by sequence and channel together (TalkCommentDao.delete).
 */
@Entity(tableName = "ban_list", primaryKeys = ["comment_sequence", "channel_code"])
data class BanListEntity(
    @ColumnInfo(name = "comment_sequence") val commentSequence: String,
    @ColumnInfo(name = "channel_code") val channelCode: String,
    val userId: String
)

/*
 * Room queries over the ban_list table: read all rows once or as a Flow, count matching comment
 * sequences, insert with replace on conflict, and delete by sequence and channel.
 */
package com.zalraren.downloadapp.view.onAir.talk

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface TalkCommentDao {
    @Query("SELECT * FROM ban_list")
    fun getBannedTalkSeq(): List<BanListEntity>

    @Query("SELECT * FROM ban_list")
    fun loadComment(): Flow<List<BanListEntity>>

    /**
     * The IN list binds one String, so this counts rows equal to that single sequence.
     */
    @Query("SELECT COUNT(comment_sequence) FROM ban_list WHERE comment_sequence IN (:commentSequence)")
    fun searchTalkSeq(commentSequence: String): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg banList: BanListEntity)

    @Query("DELETE FROM ban_list WHERE comment_sequence = :commentSequence AND channel_code = :channelCode")
    fun delete(commentSequence: String, channelCode: String)
}

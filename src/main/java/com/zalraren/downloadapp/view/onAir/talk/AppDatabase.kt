/*
 * Room database, schema version 2, holding ban_list and exposing its DAO.
 */
package com.zalraren.downloadapp.view.onAir.talk

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [BanListEntity::class], version = 2)
abstract class AppDatabase : RoomDatabase() {
    abstract fun talkCommentDao(): TalkCommentDao
}

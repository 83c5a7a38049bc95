/*
 * Stores one continuous-play boolean in a Preferences DataStore. continuousPlayFlow reads it and
 * changeContinuousPlayValue writes it, and each write is re-emitted to collectors of the flow.
 */
package com.zalraren.downloadapp.kots.view.vod

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import app.log.Logger as LogUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import java.io.IOException

class VodDetailPreferencesRepository (private val dataStore: DataStore<Preferences>) {

    private val tag = "VodPreferencesRepo"

    private object ContinuousPlayKey {
        val CONTINUOUS_PLAY = booleanPreferencesKey("continuous_play")
    }

    // 계속보기 값 가져오기
    val continuousPlayFlow: Flow<Boolean> = dataStore.data
        .catch {
            // A read that fails with IOException is logged and replaced by empty preferences, so
            // the map yields true instead of ending the flow; other errors propagate.
            if (it is IOException) {
                LogUtil.print("Error reading preferences. $it")
                emit(emptyPreferences())
            } else {
                throw it
            }
        }
        .map {
        // A missing key means true by default.
        it[ContinuousPlayKey.CONTINUOUS_PLAY] ?: true
    }

    // 계속보기 값 설정
    suspend fun changeContinuousPlayValue(enable: Boolean) {
        dataStore.edit {
            it[ContinuousPlayKey.CONTINUOUS_PLAY] = enable
        }
    }
}

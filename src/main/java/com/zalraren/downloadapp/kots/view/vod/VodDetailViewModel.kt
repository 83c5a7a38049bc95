/*
 * Holds the VOD detail screen's playback state as LiveData that callers set through the change
 * methods and observe through read-only getters. isPipAvailable combines the playing, paid and
 * now-free flags into one derived value. The continuous-play setting is bridged from the
 * repository's DataStore flow into LiveData, and writes to it are launched in viewModelScope.
 */
package com.zalraren.downloadapp.kots.view.vod

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.log.Logger as LogUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class VodDetailViewModel(vodDetailPreferencesRepository: VodDetailPreferencesRepository) : ViewModel() {
    private val repository: VodDetailPreferencesRepository

    // 유료컨텐츠 시청중인가?
    private val paid: MutableLiveData<Boolean> = MutableLiveData()

    // 지금무료인가?
    private val nowFree: MutableLiveData<Boolean>

    // VOD재생중이니?
    private val vodPlaying: MutableLiveData<Boolean>

    // VOD재생 뷰타입
    private val vodDetailViewType = MutableLiveData<Int>()

    // PIP모드로 재생중이니?
    private val pipPlaying: MutableLiveData<Boolean>

    // PIP모드 지원하니?
    private val pipMode: MutableLiveData<Boolean>

    // Continuous play
    private val continuousPlayFlow: Flow<Boolean>
    private val continuousPlayLiveData: LiveData<Boolean>

    fun changeIsVodPlaying(isVodPlaying: Boolean) {
        vodPlaying.value = isVodPlaying
    }

    fun changeVodDetailViewType(viewType: Int) {
        vodDetailViewType.value = viewType
    }

    fun changeIsPipPlaying(isPipPlaying: Boolean) {
        pipPlaying.value = isPipPlaying
    }

    fun changeIsPaid(isPaid: Boolean) {
        paid.value = isPaid
    }

    fun changeIsNowFree(isNowFree: Boolean) {
        nowFree.value = isNowFree
    }

    fun changePipMode(isPipMode: Boolean) {
        pipMode.value = isPipMode
    }

    fun changeContinuousPlayValue(enable: Boolean) {
        // The write runs in viewModelScope and is cancelled if the ViewModel is cleared first; the
        // new value comes back through continuousPlay, not from this call.
        viewModelScope.launch {
            repository.changeContinuousPlayValue(enable)
        }
    }

    val isVodPlaying: LiveData<Boolean>
        get() = vodPlaying

    fun getVodDetailViewType(): LiveData<Int> {
        return vodDetailViewType
    }

    val isPaid: LiveData<Boolean>
        get() = paid
    val isNowFree: LiveData<Boolean>
        get() = nowFree
    val isPipPlaying: LiveData<Boolean>
        get() = pipPlaying
    val isPipMode: LiveData<Boolean>
        get() = pipMode

    fun isPipAvailable(): LiveData<Boolean> {
        // Each call builds a new MediatorLiveData, so separate calls give independent results over
        // the same three sources.
        val result = MediatorLiveData<Boolean>()
        result.addSource(isVodPlaying) { _: Boolean? ->
            LogUtil.print("PIP_RESULT", "isVodPlaying 변경 결제 : ${isPaid.value}" +
                    ", Vod 재생중임? : ${isVodPlaying.value}" +
                    ", 지금무료임? : ${isNowFree.value}")
            // True only when playing and paid are exactly TRUE and nowFree is exactly FALSE; for
            // example, playing=true, paid=true and nowFree=null gives false. The same expression
            // repeats in each source, so a change to any one recomputes it.
            result.value = java.lang.Boolean.TRUE == isVodPlaying.value && java.lang.Boolean.TRUE == isPaid.value && java.lang.Boolean.FALSE == isNowFree.value
        }
        result.addSource(isPaid) { _: Boolean? ->
            LogUtil.print("PIP_RESULT", "isPaid 변경 결제 : ${isPaid.value}" +
                    ", Vod 재생중임? : ${isVodPlaying.value}" +
                    ", 지금무료임? : ${isNowFree.value}")
            result.value = java.lang.Boolean.TRUE == isVodPlaying.value && java.lang.Boolean.TRUE == isPaid.value && java.lang.Boolean.FALSE == isNowFree.value
        }
        result.addSource(isNowFree) { _: Boolean? ->
            LogUtil.print("PIP_RESULT", "isNowFree 변경 결제 : ${isPaid.value}" +
                    ", Vod 재생중임? : ${isVodPlaying.value}" +
                    ", 지금무료임? : ${isNowFree.value}")
            result.value = java.lang.Boolean.TRUE == isVodPlaying.value && java.lang.Boolean.TRUE == isPaid.value && java.lang.Boolean.FALSE == isNowFree.value
        }
        return result
    }

    val continuousPlay: LiveData<Boolean>
        get() = continuousPlayLiveData

    init {
        repository = vodDetailPreferencesRepository

        // vodPlaying, pipPlaying and pipMode start as false, while paid, nowFree and
        // vodDetailViewType start with no value.
        vodPlaying = MutableLiveData(false)
        nowFree = MutableLiveData()
        pipPlaying = MutableLiveData(false)
        pipMode = MutableLiveData(false)

        continuousPlayFlow = repository.continuousPlayFlow
        // asLiveData collects the flow only while continuousPlay has active observers, so it holds
        // no value until the first read is emitted.
        continuousPlayLiveData = continuousPlayFlow.asLiveData()
    }
}

/*
 * Holds the state of a live broadcast screen: the selected channel code, whether that code is an
 * on-air TV schedule or an MBIC item, refresh-polling settings, loading flags and a repeating
 * permit request. loadChannelList and loadMbicList fill the two channel lists.
 * setCurrentDataByChannelCode then matches the current code against both lists and publishes
 * either currentOnAirInfo or currentMbicData. Live talk calls are passed to TalkViewModel, and
 * several of them are wrapped in _isLoading true/false. LiveData values are assigned directly, so
 * these methods and the Retrofit callbacks must run on the main thread.
 */
package com.zalraren.downloadapp.kots.view.onAir

import android.app.Application
import android.os.SystemClock
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.zalraren.downloadapp.kots.view.onAir.channelList.vo.RefreshIntervalVo
import com.zalraren.downloadapp.kots.view.onAir.talk.BlockedTalkVo
import com.zalraren.downloadapp.kots.view.onAir.talk.TalkMstInfoVo
import com.zalraren.downloadapp.kots.view.onAir.talk.TalkViewModel
import com.zalraren.downloadapp.kots.view.onAir.talk.TalkVo
import com.zalraren.downloadapp.kots.widget.onAirView.MbicVo
import com.zalraren.downloadapp.kots.widget.onAirView.MbicVo.MbicData
import com.zalraren.downloadapp.kots.widget.onAirView.OnAirVo
import com.zalraren.downloadapp.kots.widget.onAirView.OnAirVo.OnAirInfo
import com.zalraren.downloadapp.kots.widget.videoPlayer.onAirPlayer.OnAirPlayerUtil
import app.log.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume

class OnAirViewModel(
    app: Application,
    private val repository: OnAirRepository,
    private val talkViewModel: TalkViewModel
) : AndroidViewModel(app) {

    companion object

    private val _currentOnAirInfo = MutableLiveData<OnAirInfo>()
    val currentOnAirInfo: LiveData<OnAirInfo>
        get() = _currentOnAirInfo

    private val _currentMbicData = MutableLiveData<MbicData>()
    val currentMbicData: LiveData<MbicData>
        get() = _currentMbicData

    /**
     * Starts as "2913", so a call to setCurrentDataByChannelCode before any selection looks up
     * that code.
     */
    private val _currentChannelCode = MutableLiveData("2913")
    val currentChannelCode: LiveData<String>
        get() = _currentChannelCode

    /**
     * Public and mutable; loadChannelList writes it, and setCurrentDataByChannelCode and
     * updateOnAirInfo search it by scheduleCode.
     */
    val onAirChannelList = MutableLiveData<ArrayList<OnAirInfo>>()
    /**
     * Written by loadMbicList and searched by channelId.
     */
    val mBicChannelList = MutableLiveData<List<MbicData>>()

    private val _isOnAir = MutableLiveData<Boolean>()
    val isOnAir: LiveData<Boolean>
        get() = _isOnAir

    private val _isReload = MutableLiveData<Boolean>()
    val isReload: LiveData<Boolean>
        get() = _isReload

    /**
     * Stays 0 until getRefreshIntervalInfo gets a response with a body.
     */
    private val _refreshInterval = MutableLiveData(0L)
    val refreshInterval: LiveData<Long>
        get() = _refreshInterval

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    private val _onError = MutableLiveData(false)
    val onError: LiveData<Boolean>
        get() = _onError

    private val _isLiveEnd = MutableLiveData(false)
    val isLiveEnd: LiveData<Boolean>
        get() = _isLiveEnd

    /**
     * Read once from talkViewModel at construction; assigning a new flow here does not change
     * TalkViewModel.
     */
    var liveTalkPagerFlow: Flow<PagingData<TalkVo>> = talkViewModel.liveTalkPagerFlow

    val isLiveTalkRefreshing: LiveData<Boolean> = talkViewModel.isLiveTalkRefreshing

    val currentTalkId: LiveData<String> = talkViewModel.currentTalkId

    // 1분 마다 API를 호출하여 인증 갱신 요청
    private var permitCheckJob: Job? = null
    /**
     * Base time in elapsedRealtime milliseconds for the permit loop; 0 while stopped.
     */
    private var permitCheckStartTime: Long = 0L

    // 라이브톡 관련
    fun setTalkId(id: String?) {
        // A null id leaves TalkViewModel untouched.
        if (id != null) {
            talkViewModel.setTalkId(id)
        }
    }

    suspend fun getLiveTalkMstInfo(): TalkMstInfoVo? = talkViewModel.getLiveTalkMstInfo()

    suspend fun checkTalkManager() = talkViewModel.checkTalkManager()

    suspend fun registerLiveTalk(talk: String): String? {
        // setValue is used rather than postValue, so this must be called from the main thread.
        _isLoading.value = true
        val result = talkViewModel.registerLiveTalk(talk)
        _isLoading.value = false
        return result
    }

    fun toggleLiveTalkRefresh(refresh: Boolean) {
        talkViewModel.toggleLiveTalkRefresh(refresh)
    }

    fun refreshBlockedIdList() {
        viewModelScope.launch {
            talkViewModel.refreshBlockedIdList()
        }
    }

    fun getBlockedIdList(): List<BlockedTalkVo> = talkViewModel.blockedIdList

    suspend fun blockLiveTalk(talk: TalkVo): Boolean {
        _isLoading.value = true
        val result = talkViewModel.blockLiveTalk(talk)
        _isLoading.value = false
        return result
    }

    suspend fun unblockLiveTalk(talk: TalkVo): Boolean {
        _isLoading.value = true
        val result = talkViewModel.unblockLiveTalk(talk)
        _isLoading.value = false
        return result
    }

    suspend fun deleteLiveTalk(talk: TalkVo): String? {
        _isLoading.value = true
        val result = talkViewModel.deleteLiveTalk(talk)
        _isLoading.value = false
        return result
    }

    suspend fun reportLiveTalk(talk: TalkVo, index: Int): String? {
        _isLoading.value = true
        // The index is zero-based here and one-based for TalkViewModel: index 0 is sent as 1.
        val result = talkViewModel.reportLiveTalk(talk, index + 1)
        _isLoading.value = false
        return result
    }

    // 리플레쉬 정보. 안드로이드 디폴트 0초
    fun getRefreshIntervalInfo() {
        viewModelScope.launch {
            repository.getRefreshInfo().enqueue(object : Callback<RefreshIntervalVo> {
                // A failure is ignored, and refreshInterval and isReload keep their previous
                // values.
                override fun onFailure(call: Call<RefreshIntervalVo>, t: Throwable) {
                }

                override fun onResponse(
                    call: Call<RefreshIntervalVo>,
                    response: Response<RefreshIntervalVo>
                ) {
                    // A null body also leaves both values unchanged.
                    val result = response.body() ?: return
                    _refreshInterval.value = result.PollingTime
                    // Only the exact string "T" gives true; any other value, including null, gives
                    // false.
                    _isReload.value = result.IsReload == "T"
                }
            })
        }
    }

    // 현재 선택중인 방송 채널 코드 변경
    fun setCurrentChannelCode(channelCode: String?) {
        // A repeated code returns early, so observers are not notified again.
        if (channelCode == _currentChannelCode.value) return
        Logger.print("OnAirViewModel", "setCurrentChannelCode", "Channel code changed $channelCode")
        // A null code becomes "MBC", the only code for which startPermitCheckTimer runs.
        _currentChannelCode.value = channelCode ?: "MBC"
    }

    // 채널 코드로 현재 방송상태 체크 후 데이터 세팅
    fun setCurrentDataByChannelCode() {
        val code = _currentChannelCode.value ?: return
        // A missing list and a missing match both give -1.
        val onAirIndex = onAirChannelList.value?.indexOfFirst { it.scheduleCode == code } ?: -1
        val mbicIndex = mBicChannelList.value?.indexOfFirst { it.channelId == code } ?: -1
        when {
            onAirIndex != -1 || mbicIndex != -1 -> {
                // on air or mbic
                if (onAirIndex != -1) {
                    _isOnAir.value = true
                    updateOnAirInfo()
                } else {
                    _isOnAir.value = false
                    updateMbicData()
                }
            }
            // live end
            else -> _isLiveEnd.value = true
        }
    }

    private fun updateOnAirInfo() {
        onAirChannelList.value?.let { onAirList ->
            onAirList.firstOrNull { it.scheduleCode == _currentChannelCode.value }?.let {
                // This returns from updateOnAirInfo, so the same schedule is never published
                // twice.
                if (_currentOnAirInfo.value?.scheduleCode == it.scheduleCode) return
                Logger.print("OnAirViewModel", "setCurrentOnAirData", "온에어 세팅하겠습니다.")
                Logger.print("OnAirViewModel", "setCurrentOnAirData", "기존 온에어 : ${currentOnAirInfo.value?.scheduleCode} 새로운 거 : ${it.scheduleCode}")
                _currentOnAirInfo.value = it
            }
        }
    }

    private fun updateMbicData() {
        mBicChannelList.value?.let { mbicList ->
            mbicList.firstOrNull { it.channelId == _currentChannelCode.value }?.let {
                // Entries are compared by channelName, not channelId, so a different channel with
                // the same name is not published.
                if (_currentMbicData.value?.channelName == it.channelName) return
                Logger.print("OnAirViewModel", "setCurrentMbicData", "엠빅 세팅하겠습니다.")
                _currentMbicData.value = it
            }
        }
    }

    /**
     * isOnAir is not recomputed. If the new code exists only in the other list, no match is found
     * and the current info stays as it was.
     */
    fun changeCurrentPlayerChannel(code: String?) {
        setCurrentChannelCode(code)

        if (isOnAir.value == true)
            updateOnAirInfo()
        else
            updateMbicData()
    }

    fun startPermitCheckTimer() {
        // Does nothing unless the current code is exactly "MBC".
        if (currentChannelCode.value != "MBC") return

        // 1분 단위로 호출되는 Job 초기화
        permitCheckJob?.cancel()

        // 타이머 시작 시간 기록
        permitCheckStartTime = SystemClock.elapsedRealtime()

        permitCheckJob = viewModelScope.launch(Dispatchers.IO) {
            // The loop wakes about once a second and converts elapsed time to whole seconds. For
            // example, a tick 60.4 s after the start gives 60, so a request is sent. Ticks at 120
            // and 180 send requests too, and other ticks send nothing.
            while (isActive) {
                // 1(초) 딜레이 후 시작
                delay(1_000L)
                val elapsedSeconds = (SystemClock.elapsedRealtime() - permitCheckStartTime) / 1000

                // 60초 딜레이마다 서버에 인증 정보 요청
                if (elapsedSeconds > 0 && elapsedSeconds % 60 == 0L) {
                    OnAirPlayerUtil.requestOnAirPermitInfo(getApplication())
                }
            }
        }
    }

    /**
     * Resets both fields to the state before any start.
     */
    fun stopPermitCheckTimer() {
        // 타이머 수행 코루틴을 캔슬.
        permitCheckJob?.cancel()
        permitCheckJob = null
        permitCheckStartTime = 0L
    }

    /**
     * Suspends until the Retrofit callback resumes it. Success and failure both resume with Unit,
     * so the caller continues either way. The list is written only when isShowLoading is true, and
     * a null body sets it to null. The call goes through OnAirRepository.getOnAirApi(), not the
     * injected repository.
     */
    suspend fun loadChannelList(pIsOnAir: String, isShowLoading: Boolean) {
        suspendCancellableCoroutine<Unit> { block ->
            OnAirRepository.getOnAirApi().requestOnAirList(pIsOnAir).enqueue(object: Callback<OnAirVo> {
                override fun onFailure(call: Call<OnAirVo>, t: Throwable) {
                    block.resume(Unit)
                }

                override fun onResponse(call: Call<OnAirVo>, response: Response<OnAirVo>) {
                    if (isShowLoading) {
                        onAirChannelList.value = response.body()?.tvOnairList
                    }
                    block.resume(Unit)
                }
            })
        }
    }

    /**
     * Works like loadChannelList: it suspends until either callback fires, and it replaces
     * mBicChannelList only when isShowLoading is true.
     */
    suspend fun loadMbicList(isShowLoading: Boolean) {
        suspendCancellableCoroutine<Unit> { block ->
            repository.getMBicList(1000).enqueue(object : Callback<MbicVo> {
                override fun onFailure(call: Call<MbicVo>, t: Throwable) {
                    block.resume(Unit)
                }

                override fun onResponse(call: Call<MbicVo>, response: Response<MbicVo>) {
                    if (isShowLoading) {
                        mBicChannelList.value = response.body()?.mBicDataList
                    }
                    block.resume(Unit)
                }
            })
        }
    }

    /**
     * True only for the types "TV", "MBCPLUS" and "NVOD"; with no current on-air info the type is
     * null and the result is false.
     */
    fun isRegularChannel(): Boolean {
        val type = currentOnAirInfo.value?.type
        return type == "TV" || type == "MBCPLUS" || type == "NVOD"
    }

}

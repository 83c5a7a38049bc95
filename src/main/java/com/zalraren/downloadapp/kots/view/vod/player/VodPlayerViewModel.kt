/*
 * Holds the player screen's state: the content and program being played, the player type chosen
 * from a numeric code, the paged playlist, the layout and the picture-in-picture flags. The screen
 * sets the type, program and content id first, then calls fetchVodInfo or fetchVodList. These run
 * on viewModelScope and publish their results to LiveData. Playlist pages build up in vodList,
 * which fetchAutoPlay walks forward or backward, depending on the type, to pick the next media id.
 * Layout changes made through setPlaylistViewMode record the layout they replace.
 */
package com.zalraren.downloadapp.kots.view.vod.player

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cast.CastManager
import ads.util.PrefsStore
import kotlinx.coroutines.launch

class VodPlayerViewModel(
    application: Application,
    private val getVodInfoUseCse: GetVodInfoUseCase = GetVodInfoUseCase(application),
    private val getVodListUseCase: GetVodListUseCase = GetVodListUseCase(application)
) : ViewModel() {

    private var playerType: VodPlayerType? = null
    private var _programId = ""
    private val _contentId = MutableLiveData<String>()

    /**
     * Read once at construction, so later changes to the stored preference are not seen by this
     * instance.
     */
    private val autoPlay: Boolean = PrefsStore.getBooleanFromSharedPref(application, "AUTO_PLAY", true)

    private var vodList: List<VodBaseListItem> = emptyList()
    private var page: Int = 1
    private var hasNextPage = true

    // 시청 전체화면/사이드바 뷰모드
    private val _viewMode = MutableLiveData<ViewMode>(ViewMode.FullscreenViewMode)
    /**
     * Only setPlaylistViewMode updates this, so togglePlaylistViewMode and closeSidebar leave it
     * unchanged.
     */
    var previousViewMode: ViewMode = _viewMode.value ?: ViewMode.FullscreenViewMode
        private set

    private val _vodInfo = MutableLiveData<VodBaseInfo?>()
    private val _fetchVodListData = MutableLiveData<List<VodBaseListItem>>()
    private val _visibleSidebarLoading = MutableLiveData<Boolean>(false)
    private val _pipMode = MutableLiveData<Boolean>(false)

    // 최초 재생 여부
    var isInitialPlayedFlag = false

    // PIP 모드 사용 추적
    var pipModeUsed = false

    // PIP 활성화 여부
    private var pipActivated = false

    // SKETCH, PREVIEW는 역순으로 자동재생
    private fun getStepDirection(): Int {
        // Index step for autoplay: -1 for SKETCH and PREVIEW, and +1 for every other type,
        // including an unset one.
        return if (playerType != VodPlayerType.SKETCH && playerType != VodPlayerType.PREVIEW) 1 else -1
    }

    /**
     * Finds the current content in vodList and takes its neighbour in the step direction. It is
     * null when the id is absent, when isAutoPlayLastContent holds, or when the neighbour is out
     * of range. For example, index 3 gives index 4 for FREE and index 2 for SKETCH.
     */
    private val findNextMediaId: String?
        get() = vodList.indexOfFirst { it.isEqualContentId(_contentId.value.orEmpty()) }
            .takeIf { it != -1 && !isAutoPlayLastContent }
            ?.let { vodList.getOrNull(it + getStepDirection()) }
            ?.mediaId

    val contentId: LiveData<String>
        get() = _contentId

    val fetchVodListData: LiveData<List<VodBaseListItem>>
        get() = _fetchVodListData

    val hasNextPageFlag: Boolean
        get() = hasNextPage

    val programId: String
        get() = _programId

    val viewMode: LiveData<ViewMode>
        get() = _viewMode

    val vodDetailCode: Int
        get() = when (playerType) {
            VodPlayerType.MOVIE -> 18
            VodPlayerType.OVERSEAS -> 19
            else -> -1
        }
    val vodInfo: LiveData<VodBaseInfo?>
        get() = _vodInfo

    val vodPlayerType: VodPlayerType?
        get() = playerType

    val isAutoPlay: Boolean
        get() = autoPlay

    /**
     * Only SKETCH, PREVIEW, FREE and CLIP can report true. An absent id gives -1, which matches
     * lastIndex only when vodList is empty, so FREE or CLIP then report true.
     */
    val isAutoPlayLastContent: Boolean
        get() {
            val currentIndex = vodList.indexOfFirst { it.isEqualContentId(_contentId.value.orEmpty()) }
            return when (playerType) {
                // [SKETCH]/[PREVIEW]: 역순 재생
                VodPlayerType.SKETCH, VodPlayerType.PREVIEW -> currentIndex == 0 // 마지막 콘텐츠 확인
                // [FREE][CLIP]: 순서 재생
                VodPlayerType.FREE, VodPlayerType.CLIP -> currentIndex == vodList.lastIndex // 마지막 콘텐츠 확인
                else -> false
            }
        }

    val isCastActive: Boolean
        get() = VodPlayerType.isChromecastSupported(playerType) && CastManager.isCastConnected()

    val isFreeType: Boolean
        get() = playerType == VodPlayerType.FREE

    val isPipActivated: Boolean
        get() = pipActivated

    val isPipMode: LiveData<Boolean>
        get() = _pipMode

    val isVisibleSidebarLoading: LiveData<Boolean>
        get() = _visibleSidebarLoading

    fun closeSidebar() {
        _viewMode.value = ViewMode.FullscreenViewMode
    }

    fun fetchAutoPlay() {
        findNextMediaId?.let {
            setContentId(it)
            fetchVodInfo(it)
        }
    }

    fun fetchVodInfo(broadcastId: String) {
        viewModelScope.launch {
            // Falls back to REPLAY when no type is set; a failure sets vodInfo to null instead of
            // keeping the previous value.
            val result = getVodInfoUseCse(playerType ?: VodPlayerType.REPLAY, broadcastId)
            result.onSuccess {
                _vodInfo.value = it
            }
            result.onFailure {
                _vodInfo.value = null
            }
        }
    }

    fun fetchVodList() {
        viewModelScope.launch {
            _visibleSidebarLoading.value = true

            // CLIP lists are requested by the current content id; every other type is requested by
            // program id.
            val targetId = if (playerType == VodPlayerType.CLIP) {
                _contentId.value.orEmpty()
            } else {
                _programId
            }

            val result = getVodListUseCase(playerType ?: VodPlayerType.REPLAY, targetId, page)
            result.onSuccess {
                // An empty page ends paging. A non-empty page is appended to vodList, published on
                // its own rather than as the whole list, and advances page. A failure changes
                // nothing, so the same page is requested again on the next call.
                if (it.isEmpty()) {
                    hasNextPage = false
                } else {
                    vodList += it
                    _fetchVodListData.value = it
                    page++
                }
            }
            _visibleSidebarLoading.value = false
        }
    }

    fun initFetchVodInfo() {
        _contentId.value?.let {
            fetchVodInfo(it)
        }
    }

    fun setContentId(contentId: String?) {
        // A null argument is stored as an empty string, so contentId holds no null once set.
        _contentId.value = contentId.orEmpty()
    }

    fun setPipMode(enabled: Boolean) {
        _pipMode.value = enabled
    }

    fun setProgramId(programId: String?) {
        _programId = programId.orEmpty()
    }

    fun setIsPipActivated(value: Boolean) {
        pipActivated = value
    }

    fun setPlaylistViewMode(newViewMode: ViewMode) {
        // 같은 뷰모드면 무시
        if (newViewMode == _viewMode.value) {
            return
        }

        // Keeps the replaced layout, defaulting to fullscreen when none was set.
        previousViewMode = _viewMode.value ?: ViewMode.FullscreenViewMode

        _viewMode.value = newViewMode
    }

    fun setVodPlayerType(vodPlayerType: Int) {
        // An unknown code leaves playerType null, which fetching treats as REPLAY and stepping
        // treats as +1.
        playerType = VodPlayerType.entries.find { it.code == vodPlayerType }
    }

    fun togglePlaylistViewMode() {
        // Any value other than fullscreen, including null, switches to fullscreen.
        _viewMode.value = when (_viewMode.value) {
            ViewMode.FullscreenViewMode -> ViewMode.PlaylistSidebarViewMode
            else -> ViewMode.FullscreenViewMode
        }
    }
}

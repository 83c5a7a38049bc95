/*
 * Drives the download flow for a broadcast. onClickDownload checks the login state, loads the
 * quality list through qualityListUseCase, publishes it to downloadVideoQualityData and keeps its
 * vodInfo in selectedVodInfo. setSelectMediaQuality then writes the chosen quality into that
 * shared VodVo, and scopedDownload requests download info for it and publishes the result to
 * requestDownloadInfoData. Both loads send failures to VodPlayerUtil.mRequestDownloadInfoListener
 * instead of to LiveData.
 */
package com.zalraren.downloadapp.kots.view.common.web

import ads.util.TextFormatter
import login.LoginManager
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalraren.downloadapp.kots.view.vod.vo.VodDetailInfoVo
import com.zalraren.downloadapp.kots.view.vod.vo.VodDetailMediaListVo
import com.zalraren.downloadapp.kots.widget.videoPlayer.VodPlayerUtil
import com.zalraren.downloadapp.kots.widget.vodDetail.VodVo
import com.zalraren.downloadapp.utils.TimeUtils
import kotlinx.coroutines.launch

class BaseWebViewModel(
    val application: Application,
    private val qualityListUseCase: GetDownloadVideoQualityListUseCase = GetDownloadVideoQualityListUseCase(
        application
    ),
    private val downloadInfoUseCase: GetDownloadInfoUseCase = GetDownloadInfoUseCase(
        application
    )
): ViewModel() {

    //Quality Selection Data
    val downloadVideoQualityData: MutableLiveData<VodDetailInfoVo> = MutableLiveData()
    /**
     * Stays null until a quality load succeeds. After that, setSelectMediaQuality changes this
     * same object in place.
     */
    var selectedVodInfo: VodVo? = null
    /** 다운로드 정보 데이터 */
    val requestDownloadInfoData: MutableLiveData<VodPlayResult> = MutableLiveData()


    /**
     * 다운로드 화질 가져오기
     */
    private fun loadDownloadVideoQualityList(broadcastId: String){
        viewModelScope.launch {
            val result = qualityListUseCase(broadcastId)
            result.onSuccess {
                downloadVideoQualityData.value = it
                selectedVodInfo = it.vodInfo
            }
            // Failures are reported through the shared listener; the LiveData and
            // selectedVodInfo keep their previous values.
            result.onFailure {
                VodPlayerUtil.mRequestDownloadInfoListener?.onFailure(it)
            }
        }
    }

    // 로그인 여부 확인
    private fun isLoggedIn() : Boolean {
        return LoginManager.checkLoginStatus(application.baseContext)
    }

    //Quality List for Selection //비디오 화질 LIST
    fun getQualityList(vo: VodDetailInfoVo) =
        vo.mediaList?.filter { it.iconTypeID == "2" }.orEmpty()

    // 비디오 화질 이름 목록
    fun getQualityNameList(mediaList: List<VodDetailMediaListVo>) =
        mediaList.mapNotNull { it.iconType?.let { type -> TextFormatter.getReplaceQuality(application, type) } }

    //Quality Selection, Title
    fun getQualitySelectDialogTitle(currentItem: VodDetailInfoVo): String {
        // Gives the program title, a space and the formatted content number. The !! throws if
        // vodInfo is null.
        return StringBuffer().run {
            append(currentItem.vodInfo!!.programTitle)
            append(" ")
            append(
                TextFormatter.noZeroContentNum(currentItem.vodInfo!!.contentNumber)
            )
        }.toString()
    }

    /**
     * A null mediaList, or one with no entry whose iconTypeID is "2", gives an empty quality list,
     * so such content counts as not downloadable.
     */
    fun isDownloadNotAvailableContent(vo: VodDetailInfoVo) = getQualityList(vo).isEmpty()

    /** 다운로드 아이콘 클릭 */
    fun onClickDownload(broadcastId: String) {
        // When the user is not logged in, nothing is loaded and no listener is told.
        if (!isLoggedIn()) {      // 로그인이 되어 있지 않으면
            return
        }

        loadDownloadVideoQualityList(broadcastId)
    }

    fun scopedDownload(selectedVodInfo: VodVo) {

        val scheduleId = selectedVodInfo.broadcastId
        val contentId = selectedVodInfo.itemId

        // If either id is null, no request is made and no failure is reported.
        if (scheduleId != null && contentId != null) {
            viewModelScope.launch {
                val result = downloadInfoUseCase(scheduleId, contentId, selectedVodInfo)
                result.onSuccess {
                    requestDownloadInfoData.value = it
                }
                result.onFailure {
                    VodPlayerUtil.mRequestDownloadInfoListener?.onFailure(it)
                }
            }
        }
    }

    /** 화질 선택시 필요한 정보 저장 */
    fun setSelectMediaQuality(mediaVo :VodDetailMediaListVo) {
        // Does nothing before a quality load has set selectedVodInfo. quality and itemId both take
        // the media item's id as a string, so a null id becomes "null".
        selectedVodInfo?.apply {
            downloadDate = TimeUtils.getTimeUtils().getTime_yyyyMMddHHmm()
            quality = mediaVo.itemId.toString()
            itemType = TextFormatter.getReplaceQuality(application, mediaVo.iconType.toString())
            itemId = mediaVo.itemId.toString()
            // The notification id is set only when the broadcast id exists.
            if(broadcastId != null)
                setNotiId(broadcastId!!)
        }
    }
}

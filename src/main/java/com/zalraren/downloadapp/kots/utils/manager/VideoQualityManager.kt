/*
 * Holds a player's quality options, the selected option, a caption flag and a flag that records a
 * user-made setting change, while the companion object builds quality lists for live and VOD
 * playback. A list from the factory is passed to setQualities, which stores it and clamps the
 * selection through selectQuality. changeQuality reuses that clamping, then notifies the listener
 * and sets the changed flag. init resets the selection and flags but keeps the list and listener,
 * whereas destroy also drops both.
 */
package com.zalraren.downloadapp.kots.utils.manager

import res.Strings

import util.QualityNameMapper

import android.content.Context

import com.zalraren.downloadapp.kots.view.vod.vo.VodDetailInfoVo
import com.zalraren.downloadapp.kots.view.vod.vo.VodDetailMediaListVo
import com.zalraren.downloadapp.kots.widget.onAirView.OnAirVo

import model.QualityItem

/**
 * VideoQualityManager
 * 
 * 화질 관련 책임:
 * - 화질 리스트 관리
 * - 현재 선택된 화질 추적
 * - 자막 상태 관리
 */
class VideoQualityManager {

    private var listener: QualityChangeListener? = null

    interface QualityChangeListener {
        fun onQualityChanged(title: String?, id: String?)
    }

    companion object QualityListFactory {

        fun createOnAirQualityList(
            context: Context,
            onAirVo: OnAirVo.OnAirInfo
        ): List<QualityItem> {
            // Picks the table column for the channel: "TV" gives 1, "MBCPLUS" gives 2, anything
            // else gives 3, and a scheduleCode of "MBCNET" forces 3 whatever the type. For
            // example, type "MBCPLUS" yields the ids "2", "3" and "4" for the three titles.
            var index = when (onAirVo.type) {
                "TV" -> 1
                "MBCPLUS" -> 2
                else -> 3  // MBCNET 기본
            }

            if (onAirVo.scheduleCode == "MBCNET") {
                index = 3
            }

            //qualities string (0 = title | 1 = tv | 2 = plus | 3 = net)
            val simpleQualities = arrayOf(
                arrayOf(context.getString(Strings.quality_sd), "3", "2", null),
                arrayOf(context.getString(Strings.quality_md), "5", "3", null),
                arrayOf(context.getString(Strings.quality_hd), "6", "4", null)
            )

            val qualityList = mutableListOf<QualityItem>()
            for (i in 0 until 3) {
                // Null cells are skipped; column 3 is null in every row, so index 3 returns an
                // empty list.
                if (null != simpleQualities[i][index]) {
                    qualityList.add(
                        QualityItem(
                            simpleQualities[i][0],
                            simpleQualities[i][index]
                        )
                    )
                }
            }

            return qualityList
        }

        fun createVodQualityList(vodVo: VodDetailInfoVo?): List<QualityItem> {
            val qualityList = mutableListOf<QualityItem>()

            // A null detail yields one item with null title and id, not an empty list.
            if (vodVo == null) {
                qualityList.add(QualityItem(null, null))
                return qualityList;
            }

            // mediaList must be non-null, and each entry with iconTypeID "1" must have a non-null
            // iconType, or the !! throws; other entries are left out.
            vodVo.mediaList!!.let{ list ->
                list.forEach{ mediaVo: VodDetailMediaListVo ->
                    if(mediaVo.iconTypeID == "1"){
                        val title = QualityNameMapper.getReplaceQuality(mediaVo.iconType!!)
                        val mediaId = mediaVo.itemId

                        qualityList.add(QualityItem(title, mediaId))
                    }
                }
            }

            return qualityList
        }
    }

    // ===== State =====

    /**
     * 화질 리스트
     */
    private var qualities: List<QualityItem> = emptyList()

    /**
     * 현재 선택된 화질
     */
    private var selectedQuality: QualityItem? = null

    /**
     * 현재 선택된 화질 인덱스
     */
    private var selectedIndex: Int = 0

    /**
     * 자막 활성화 여부
     */
    private var captionEnabled: Boolean = false

    /**
     * 세팅 변경 여부
     */
    private var hasSettingChanged: Boolean = false

    // ===== Setup =====

    /**
     * 화질 옵션 리스트 설정
     */
    fun setQualities(
        qualityList: List<QualityItem>?,
        initialIndex: Int = 0
    ) {
        // A null list is stored as empty, then the current index is re-clamped against the new
        // size.
        qualities = qualityList ?: emptyList()
        selectQuality(initialIndex)
    }

    // ===== Selection =====

    /**
     * 화질 선택 (index)
     */
    fun selectQuality(index: Int) {
        // With 3 items, index 5 becomes 2 and -1 becomes 0; an empty list gives index 0 and a null
        // selectedQuality.
        selectedIndex = index.coerceIn(0, (qualities.size - 1).coerceAtLeast(0))
        selectedQuality = qualities.getOrNull(selectedIndex)
    }

    fun changeQuality(index: Int) {
        selectQuality(index)
        // The listener is called and the flag set only when a quality exists, so an empty list
        // changes nothing.
        selectedQuality?.let {
            listener?.onQualityChanged(it.title, it.id)
            hasSettingChanged = true
        }
    }

    // ===== Caption =====

    /**
     * 자막 활성화 설정
     */
    fun setCaptionEnabled(enabled: Boolean) {
        captionEnabled = enabled
    }

    // ===== Setting Changed =====

    /**
     * 세팅 변경 여부 설정
     */
    fun setHasSettingChanged(changed: Boolean) {
        hasSettingChanged = changed
    }

    // ===== Setup =====
    fun setListener(listener: QualityChangeListener?) {
        this.listener = listener
    }

    // ===== Cleanup =====

    private fun clearListener() {
        this.listener = null
    }

    /**
     * Unlike destroy, this leaves the quality list and listener in place.
     */
    fun init(){
        selectedQuality = null
        selectedIndex = 0
        captionEnabled = false
        hasSettingChanged = false
    }

    fun destroy() {
        clearListener()
        qualities = emptyList()
        selectedQuality = null
        selectedIndex = 0
        captionEnabled = false
        hasSettingChanged = false
    }

    // ===== Getters (Direct Access) =====

    fun getQualities() = qualities
    fun getSelectedQuality() = selectedQuality
    fun getSelectedIndex() = selectedIndex
    fun isCaptionEnabled() = captionEnabled
    fun getHasSettingChanged() = hasSettingChanged
    fun getQualityCount() = qualities.size
}

package quality

import ads.util.TextFormatter
import android.content.Context
import app.resources.StringResIds
import com.zalraren.downloadapp.kots.utils.manager.SubtitleState
import com.zalraren.downloadapp.kots.view.vod.vo.VodDetailMediaListVo
import com.zalraren.downloadapp.kots.widget.onAirView.OnAirVo

/**
 * 화질 관리자
 *
 * 화질 상태를 관리
 * - 현재 선택된 화질 인덱스 관리
 * - 자막 상태(subtitleState) 관리
 * - 설정 변경 여부 관리 (hasSettingChanged)
 */
class QualityManager {

    /** 현재 선택된 화질 인덱스 */
    var selectedIndex: Int = 0

    /** 자막 상태 (ON/OFF) */
    var subtitleState: SubtitleState = SubtitleState.OFF

    /** 설정 변경 여부 */
    var hasSettingChanged: Boolean = false

    /** 사용 가능한 화질 목록 */
    private var _qualities: List<VideoQualityData> = emptyList()
    val qualities: List<VideoQualityData> get() = _qualities

    private fun clampSelectedIndex(targetIndex: Int) {
        // Keeps selectedIndex inside the list. For example, size 3 with index 5 gives 2, and an
        // empty list or a negative index gives 0.
        selectedIndex = targetIndex.coerceIn(0, (_qualities.size - 1).coerceAtLeast(0))
    }

    /**
     * 화질 변경 시 호출
     *
     * @param index 선택된 화질 인덱스
     */
    fun changeQuality(index: Int) {
        // The flag is set even when the clamped index equals the current one.
        hasSettingChanged = true
        clampSelectedIndex(index)
    }

    /**
     * 화질 상태 초기화
     */
    fun clear() {
        _qualities = emptyList()
        selectedIndex = 0
        subtitleState = SubtitleState.OFF
        hasSettingChanged = false
    }

    /**
     * 화질 상태 초기화 (qualities 유지)
     */
    fun init() {
        // Unlike clear(), the quality list is kept, so index 0 may still point at a real entry.
        selectedIndex = 0
        subtitleState = SubtitleState.OFF
        hasSettingChanged = false
    }

    /**
     * 사용 가능한 화질 목록 설정
     *
     * 화질 인덱스 가드:
     * - selectedIndex는 qualities 범위로 클램핑
     * - qualities가 비어 있으면 selectedIndex = 0
     *
     * @param list 화질 목록
     * @param index 현재 선택 인덱스
     */
    fun setQualities(list: List<VideoQualityData>, index: Int) {
        _qualities = list
        // The list is assigned first so that clamping uses the new size.
        clampSelectedIndex(index)
    }

    companion object {
        fun createOnAirQualityList(context: Context, onAirVo: OnAirVo.OnAirInfo): List<VideoQualityData> {

            val scheduleCode = onAirVo.scheduleCode
            val type = onAirVo.type

            // Column 3 is the default and is null in every row, so any other type gets an empty
            // list.
            var typeColumn = 3

            when {
                type == "TV" -> typeColumn = 1
                type == "MBCPLUS" -> typeColumn = 2
            }

            // An MBCNET schedule overrides the type and always yields an empty list.
            if (scheduleCode == "MBCNET") {
                typeColumn = 3
            }

            // Each row is the title followed by ids for TV, MBCPLUS and the fallback column. For
            // example, type "TV" gives ids "3", "5" and "6".
            val qualityArray = arrayOf(
                arrayOf(context.getString(StringResIds.quality_sd), "3", "2",  null),
                arrayOf(context.getString(StringResIds.quality_md), "5", "3",   null),
                arrayOf(context.getString(StringResIds.quality_hd), "6", "4",  null)
            )

            val qualityList = ArrayList<VideoQualityData>()

            for (array in qualityArray) {
                if (array[typeColumn] != null) {
                    qualityList.add(VideoQualityData(array[0], array[typeColumn]))
                }
            }

            return qualityList
        }

        /**
         * Only items with iconTypeID "1" are listed, and their iconType must be non-null or the
         * call throws.
         */
        fun createVodQualityList(context: Context, mediaList: ArrayList<VodDetailMediaListVo>): List<VideoQualityData> {
            val qualityList = mediaList.fold(mutableListOf<VideoQualityData>()) { list, quality ->
                if (quality.iconTypeID == "1") {
                    list.add(VideoQualityData(TextFormatter.getReplaceQuality(context, quality.iconType!!), quality.itemId))
                }
                list
            }
            return qualityList
        }
    }
}

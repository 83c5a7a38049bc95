package com.zalraren.downloadapp.kots.widget.vodDetail

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.zalraren.downloadapp.kots.network.vo.download.Downloadable
import kotlinx.parcelize.Parcelize

/**
 * @fileName : VodVo
 * @description : VOD 정보 ("VodInfo") 와 그 VOD 의 다운로드 상태
 *
 * Fields without SerializedName are not in the server reply: the app fills them when a quality is
 * chosen and while the file downloads, and Gson keeps them under their field names in the
 * download registry.
 */
@Parcelize
data class VodVo(
    @SerializedName("BroadcastId")
    var broadcastId: String? = null,
    @SerializedName("ProgramTitle")
    var programTitle: String? = null,
    @SerializedName("Title")
    var title: String? = null,
    @SerializedName("ContentNumber")
    var contentNumber: String? = null,
    @SerializedName("Thumbnail")
    var thumbnail: String? = null,
    @SerializedName("ItemID")
    override var itemId: String = "",
    // Holds the encrypted user id once a download URL has been fetched.
    var broadDate: String? = null,
    override var itemType: String = "",
    override var quality: String = "",
    override var downloadUrl: String = "",
    override var downloadDate: String = "",
    override var progress: Int = 0,
    override var readLength: Long = 0,
    override var totalLength: Long = 0,
    private var notiId: Int = 0
) : Parcelable, Downloadable {

    /** The file name in the media store and the key of the download registry: one per broadcast and quality. */
    override val downloadName: String
        get() = "${broadcastId}_$itemId.mp4"

    override fun getNotiId(): Int = notiId

    override fun setNotiId(notiId: Int) {
        this.notiId = notiId
    }
}

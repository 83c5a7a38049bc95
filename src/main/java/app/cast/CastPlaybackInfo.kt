/*
 * Title, studio name and thumbnail URL sent as cast metadata.
 */
package app.cast

data class CastPlaybackInfo(
    val title: String,
    val studioName: String,
    val thumbnailURL: String
)

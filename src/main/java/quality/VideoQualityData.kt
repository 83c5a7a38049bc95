/*
 * Holds one playback quality's display title and id, both nullable.
 */
package quality

data class VideoQualityData(
    val title: String?,
    val id: String?
)

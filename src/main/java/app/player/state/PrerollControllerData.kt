/*
 * Carries pre-roll ad details; strings default to empty, and the offset, count and position
 * default to zero.
 */
package app.player.state

data class PrerollControllerData(
    val fromAd: String? = "",
    val detailLink: String? = "",
    val offsetADTime: Int = 0,
    val totalAdCount: Int = 0,
    val currentAdPosition: Int = 0,
)

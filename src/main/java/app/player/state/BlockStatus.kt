/*
 * Maps a status message onto one of seven singleton block states through fromMessage, so callers
 * can branch on the sealed type instead of comparing raw strings.
 */
package app.player.state

sealed class BlockStatus {
    /**
     * Normal
     */
    data object Ok : BlockStatus()

    /**
     * 지역 블락
     */
    data object GeoBlocking : BlockStatus()

    /**
     * 미디어 없음
     */
    data object NoMedia : BlockStatus()

    /**
     * 방송 없음
     */
    data object NoOnair : BlockStatus()

    /**
     * 청소년 미 로그인
     */
    data object AgeBlockLogin : BlockStatus()

    /**
     * 청소년 권한 없음
     */
    data object AgeBlockAuth : BlockStatus()

    /**
     * 기타사항(Unknown)
     */
    data object Unknown : BlockStatus()

    companion object {
        fun fromMessage(message: String?): BlockStatus {
            // Matching is exact and case-sensitive, so null, empty or unlisted text such as "Geo
            // Block" becomes Unknown.
            return when (message) {
                "OK" -> Ok
                "GEO Block" -> GeoBlocking
                "No Media" -> NoMedia
                "No OnAir" -> NoOnair
                "Adult Login Need" -> AgeBlockLogin
                "Adult Not Allow" -> AgeBlockAuth
                else -> Unknown
            }
        }
    }
}

/*
 * Maps each of three activity types to the banner unit id it uses. Any other activity gets null,
 * meaning it has no banner.
 */
package ads

import androidx.appcompat.app.AppCompatActivity
import com.zalraren.downloadapp.kots.MainActivity
import com.zalraren.downloadapp.kots.view.common.InLinkActivity
import com.zalraren.downloadapp.kots.view.vodProgramDetail.VodProgramDetailActivity

fun AppCompatActivity.getBannerAdId(): String? {
    return when (this) {
        is MainActivity -> "MAIN_BANNER_UNIT_ID"
        is VodProgramDetailActivity -> "VOD_DETAIL_BANNER_UNIT_ID"
        is InLinkActivity -> "IN_LINK_BANNER_UNIT_ID"
        else -> null
    }
}

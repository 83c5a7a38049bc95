/*
 * Renders the player's block-guide screens from a BlockStatus and supplies a back button pinned to
 * the top-start corner of a box. The two age-block statuses get a screen that receives an action
 * lambda: one starts the login activity for a result, the other opens an external
 * adult-verification web page. Every other status falls to a default screen whose message is
 * picked per status. The context is read from the composition so those actions can start
 * activities later, on click.
 */
package com.zalraren.imbcplayer.player.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.player.state.BlockStatus
import app.res.DrawableIds
import app.res.StringIds
import com.zalraren.downloadapp.view.setting.login.LoginActivity

@Composable
fun PlayerGuideContent(
    message: BlockStatus,
    onBackButtonClick: () -> Unit,
) {
    val context = LocalContext.current
    // Age blocks take the action lambda, a description and a button-label string. The lambda
    // captures the context, so the activity starts on click rather than during composition.
    when (message) {
        BlockStatus.AgeBlockLogin -> {
            AgeBlockScreen(
                { startLoginActivity(context) },
                onBackButtonClick,
                stringResource(StringIds.age_limit_description),
                stringResource(StringIds.login),
            )
        }

        BlockStatus.AgeBlockAuth -> {
            AgeBlockScreen(
                { openAdultAuthPage(context) },
                onBackButtonClick,
                stringResource(StringIds.age_certification_description),
                stringResource(StringIds.age_auth),
            )
        }

        else -> {
            // Any BlockStatus without a dedicated string here, beyond the three listed, shows the
            // default description.
            DefaultGuideScreen(
                message = when (message) {
                    BlockStatus.GeoBlocking -> stringResource(StringIds.overseas_block)
                    BlockStatus.NoOnair -> stringResource(StringIds.copyright_block_description)
                    BlockStatus.NoMedia -> stringResource(StringIds.no_media_block_description)
                    else -> stringResource(StringIds.default_block_description)
                },
                onBackButtonClick = onBackButtonClick,
            )
        }
    }
}

@Composable
fun BoxScope.BackButton(onClick: () -> Unit) {
    Icon(
        painter = painterResource(DrawableIds.btn_back),
        contentDescription = "뒤로 가기",
        modifier = Modifier
            .padding(start = 50.dp, top = 15.dp)
            .size(26.dp)
            .align(Alignment.TopStart)
            .clickable(onClick = onClick),
        tint = Color.Unspecified,
    )
}

private fun startLoginActivity(context: Context) {
    Intent(context, LoginActivity::class.java).apply {
        // The as? cast gives null for a non-Activity context, so in that case the login screen is
        // not started at all.
        val activity: Activity? = context as? Activity
        // 156: login request code
        activity?.startActivityForResult(this, 156)
    }
}

private fun openAdultAuthPage(context: Context) {
    val uri =
        Uri.parse("https://member.broadcaster.example/user/info/UserAdult.aspx")

    // Hands the page to whatever app handles ACTION_VIEW for this URI, usually a browser.
    Intent(Intent.ACTION_VIEW, uri).run {
        context.startActivity(this)
    }
}

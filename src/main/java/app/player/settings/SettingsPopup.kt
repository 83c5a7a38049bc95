/*
 * Renders a player settings overlay in Jetpack Compose. A full-screen transparent layer closes the
 * popup on any tap outside, and a fixed-width panel anchored bottom-right lists video quality
 * options and, optionally, subtitle on/off options. SettingsPopup pins the font scale and hosts
 * SettingsPanel, which builds a header with a close button, a scrollable quality column and a
 * subtitle column. No selection state is kept here: the caller passes the selected quality index
 * and subtitle state and receives taps through callbacks, so the highlight moves only when the
 * caller recomposes with new values.
 */
package app.player.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources.ColorResources
import app.resources.DrawableResources
import app.resources.StringResIds
import com.zalraren.downloadapp.kots.utils.manager.SubtitleState
import quality.VideoQualityData

@Composable
fun SettingsPopup(
    showSubtitles: Boolean,
    qualityList: List<VideoQualityData>,
    selectedQuality: Int,
    onQualitySelected: (index: Int) -> Unit,
    selectedSubtitle: SubtitleState,
    onSubtitleSelected: (state: SubtitleState) -> Unit,
    onDismiss: () -> Unit,
) {
    // Captures the ambient density so the screen density can be kept while only the font scale is
    // replaced.
    val originalDensity = LocalDensity.current

    // With fontScale set to 1.0, every sp size in the panel renders as if system font scaling were
    // off, so the 200.dp-wide panel keeps its layout when the user enlarges text. dp values are
    // unaffected because the density is copied unchanged.
    CompositionLocalProvider(
        LocalDensity provides Density(
            density = originalDensity.density,
            fontScale = 1.0f
        )
    ) {
        // Full-screen scrim whose clickable turns any tap that reaches it into onDismiss, which is
        // how tapping outside the panel closes the popup.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent)
                .clickable {
                    onDismiss()
                }
        ) {
            // The empty detectTapGestures consumes taps on the panel's own background so they do
            // not fall through to the scrim's clickable. Without it, tapping blank space inside
            // the panel would dismiss the popup.
            SettingsPanel(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .pointerInput(Unit) { detectTapGestures { } },
                showSubtitles = showSubtitles,
                qualityList = qualityList,
                selectedQuality = selectedQuality,
                onQualitySelected = onQualitySelected,
                selectedSubtitle = selectedSubtitle,
                onSubtitleSelected = onSubtitleSelected,
                onDismiss = onDismiss
            )
        }
    }
}

@Composable
private fun SettingsPanel(
    modifier: Modifier = Modifier,
    showSubtitles: Boolean,
    qualityList: List<VideoQualityData>,
    selectedQuality: Int,
    onQualitySelected: (index: Int) -> Unit,
    selectedSubtitle: SubtitleState,
    onSubtitleSelected: (state: SubtitleState) -> Unit,
    onDismiss: () -> Unit,
) {
    // Only the top-left corner is rounded because the panel sits flush against the bottom and end
    // edges of the screen.
    Column(
        modifier = modifier
            .width(200.dp)
            .background(
                colorResource(ColorResources.player_setting_background),
                shape = RoundedCornerShape(topStart = 5.dp)
            )
    ) {
        // The title is centered across the full width and the close button is overlaid at the end,
        // so the title stays centered regardless of the button's size.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
        ) {
            Text(
                text = stringResource(StringResIds.player_setting_title),
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.align(Alignment.Center)
            )
            // 30.dp touch target that calls the same onDismiss as the scrim.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 10.dp)
                    .size(30.dp)
                    .clickable { onDismiss() },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(DrawableResources.ic_btn_x_gray_b),
                    contentDescription = "닫기",
                    modifier = Modifier.size(30.dp),
                    tint = Color.Unspecified
                )
            }
        }
        HorizontalDivider(
            modifier = Modifier.padding(top = 8.dp),
            color = colorResource(ColorResources.player_setting_divider),
            thickness = 0.5.dp
        )

        // 화질
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            SettingSubTitle(stringResource(StringResIds.player_setting_quality_title))
            // Takes 0.7 of the row width beside the 0.3-weight label. Its height is capped at
            // 150.dp and it scrolls, so a long quality list scrolls instead of pushing the
            // subtitle section further down the panel.
            Column(
                modifier = Modifier
                    .weight(0.7f)
                    .heightIn(max = 150.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                // Selection is by position: only the row whose index equals selectedQuality is
                // marked. A selectedQuality outside 0 until qualityList.size marks no row, an
                // empty list leaves the column empty, and a null title shows as empty text.
                qualityList.forEachIndexed { index, quality ->
                    QualityOption(
                        title = quality.title ?: "",
                        selected = index == selectedQuality,
                        onClick = { onQualitySelected(index) }
                    )
                }
            }
        }

        // 자막
        if (showSubtitles) {
            // Shown only when showSubtitles is true, and this row carries its own bottom padding.
            // The else branch adds a 10.dp spacer, so the panel ends with the same bottom gap
            // either way.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp, bottom = 10.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                SettingSubTitle(stringResource(StringResIds.player_setting_subtitle_title))
                Column(
                    modifier = Modifier.weight(0.7f)
                ) {
                    // Builds one row per SubtitleState entry in declaration order, and marks the
                    // entry equal to selectedSubtitle.
                    SubtitleState.entries.forEach { state ->
                        SubtitleOption(
                            state = state,
                            selected = selectedSubtitle == state,
                            onClick = { onSubtitleSelected(state) }
                        )
                    }
                }
            }
        } else {
            Spacer(Modifier.height(10.dp))
        }
    }
}

/**
 * The RowScope receiver lets the label take weight 0.3, pairing with the 0.7 weight of the options
 * column beside it.
 */
@Composable
private fun RowScope.SettingSubTitle(title: String) = Text(
    text = title,
    color = Color.White,
    fontSize = 13.sp,
    modifier = Modifier
        .weight(0.3f)
        .padding(start = 15.dp)
)

@Composable
private fun QualityOption(
    title: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Shadows the parameter: a title exactly equal to this literal is replaced by the quality_sd
    // string resource, and any other title is displayed unchanged.
    val title = if (title == "일반화질-자막") stringResource(StringResIds.quality_sd) else title
    // Tapping the already-selected row does nothing, so onClick fires only on a change. For
    // example, with index 2 selected, tapping row 2 is ignored and tapping row 0 calls
    // onQualitySelected(0).
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { if (!selected) onClick() }
            .padding(vertical = 1.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Color.Unspecified keeps the drawable's own colors, so the on/off indicator is drawn
        // without tinting.
        Icon(
            painter = painterResource(
                if (selected)
                    DrawableResources.setting_on_button
                else
                    DrawableResources.setting_off_button
            ),
            contentDescription = if (selected) "선택됨" else "선택 안됨",
            modifier = Modifier
                .size(16.dp),
            tint = Color.Unspecified
        )
        Spacer(Modifier.width(5.dp))
        Text(
            text = title,
            color = if (selected) Color.White else colorResource(ColorResources.player_setting_text_unselected),
            fontSize = 12.sp
        )
    }
}

@Composable
private fun SubtitleOption(
    state: SubtitleState,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Same guard as in QualityOption: onSubtitleSelected is called only for a state that is not
    // currently selected.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { if (!selected) onClick() }
            .padding(vertical = 1.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(
            painter = painterResource(
                if (selected)
                    DrawableResources.setting_on_button
                else
                    DrawableResources.setting_off_button
            ),
            contentDescription = if (selected) "선택됨" else "선택 안됨",
            modifier = Modifier
                .size(16.dp),
            tint = Color.Unspecified
        )
        Spacer(Modifier.width(5.dp))
        // This when expression lists ON and OFF with no else branch, so it compiles only while
        // SubtitleState has exactly these entries. Adding an entry requires a matching branch
        // here.
        val title = when (state) {
            SubtitleState.ON -> stringResource(StringResIds.player_setting_subtitle_on)
            SubtitleState.OFF -> stringResource(StringResIds.player_setting_subtitle_off)
        }
        // Unselected labels use the player_setting_text_unselected color resource, while the
        // selected label is white.
        Text(
            text = title,
            color = if (selected) Color.White else colorResource(ColorResources.player_setting_text_unselected),
            fontSize = 12.sp
        )
    }
}

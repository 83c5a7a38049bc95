/*
 * Draws the on-screen indicator for a brightness or volume change. BrightnessVolumeController
 * reads a BrightnessVolumeControllerUiState. When that state is visible and its type is not NONE,
 * it fills the screen with a Box and passes the type and progress to ControlProgress.
 * ControlProgress pins an icon and a horizontal bar to the top center. The bar's white fill is
 * sized from progress, so callers move it only by updating the state.
 */
package com.zalraren.imbcplayer.player.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.player.state.BrightnessVolumeControllerUiState
import app.res.ColorIds
import app.res.DrawableIds

@Composable
fun BrightnessVolumeController(uiState: BrightnessVolumeControllerUiState) {

  // Returning early emits nothing, so a hidden state or a NONE type removes the whole indicator
  // instead of leaving an empty bar.
  if(!uiState.visible || uiState.type == ControlType.NONE) return

  // The full-screen Box supplies the BoxScope that ControlProgress needs to call align.
  Box(Modifier.fillMaxSize()) {
    ControlProgress(type=uiState.type, progress = uiState.progress)
  }
}

@Composable
private fun BoxScope.ControlProgress(
  type : ControlType,
  progress: Float
) {
  val roundedShape = RoundedCornerShape(2.dp)

  AnimatedVisibility(
    true,
    modifier = Modifier
      .align(Alignment.TopCenter)
      .padding(top = 16.dp)
  ) {
    Row(verticalAlignment = Alignment.CenterVertically) {
      // Only VOLUME selects the sound icon; any other type that reaches this point shows the
      // brightness icon.
      Icon(
        painter = painterResource(if (type == ControlType.VOLUME) DrawableIds.ic_sound else DrawableIds.ic_brightness),
        contentDescription = null,
        tint = Color.White
      )

      Spacer(modifier = Modifier.width(18.dp))

      Box(
        modifier = Modifier
          .width(250.dp)
          .height(4.dp)
          .background(colorResource(id = ColorIds.black_4c), roundedShape)
      ) {
        // progress acts as a fraction of the 250 dp track, so 0.4 gives a 100 dp white fill over
        // the darker background and 1.0 fills the track.
        Box(
          modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth(progress)
            .background(Color.White, roundedShape),
        )
      }
    }
  }
}

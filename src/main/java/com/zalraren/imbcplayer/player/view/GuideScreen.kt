/*
 * Builds full-screen guide screens. Each one stacks a cropped background image, a centered column
 * with an icon and a message, and a back button. DefaultGuideScreen uses GuideMessage for a
 * warning icon and text. AgeBlockScreen builds its own column with the 19 icon and an extra action
 * button. Both screens pass their callbacks straight through and only forward clicks, so the
 * caller decides what happens next.
 */
package com.zalraren.imbcplayer.player.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DrawableIds

@Composable
fun DefaultGuideScreen(modifier : Modifier = Modifier, message: String, onBackButtonClick: () -> Unit) {
  // The caller's modifier is extended with fillMaxSize, so a caller can add padding or other
  // behavior but the screen still fills its parent.
  Box(
    modifier = modifier.fillMaxSize(),
  ) {
    Image(
      painter = painterResource(DrawableIds.bg_mbc_default),
      contentDescription = null,
      modifier = Modifier.fillMaxSize(),
      contentScale = ContentScale.Crop
    )

    GuideMessage(modifier = Modifier.align(Alignment.Center), message = message)
    // BackButton comes after the background and message, and Box draws later children on top, so
    // the button stays above them.
    BackButton(onClick = onBackButtonClick)
  }
}

/**
 * The age-limit variant of DefaultGuideScreen: the 19 icon and the message, with one action button
 * (login or adult verification) below them.
 */
@Composable
fun AgeBlockScreen(onButtonClick: () -> Unit, onBackButtonClick: () -> Unit, message: String, buttonText: String) {
  Box(
    modifier = Modifier.fillMaxSize(),
  ) {
    Image(
      painter = painterResource(DrawableIds.bg_mbc_default),
      contentDescription = null,
      modifier = Modifier.fillMaxSize(),
      contentScale = ContentScale.Crop
    )

    Column(
      modifier = Modifier.align(Alignment.Center),
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // Unlike the warning icon in GuideMessage, the 19 icon is an untinted Image, so it keeps the
      // drawable's own colors.
      Image(
        painter = painterResource(DrawableIds.ic_19),
        contentDescription = null,
        modifier = Modifier.size(50.dp)
      )

      Spacer(modifier = Modifier.height(14.dp))

      // fromHtml parses the message as HTML, so markup in it becomes styled text instead of
      // appearing literally; GuideMessage treats its message the same way.
      Text(
        text = AnnotatedString.fromHtml(message),
        color = Color.White,
        fontSize = 18.sp,
        textAlign = TextAlign.Center
      )

      Spacer(modifier = Modifier.height(20.dp))

      Button(
        onClick = onButtonClick,
        shape = RoundedCornerShape(4.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = Color.Black)
      ) {
        Text(text = buttonText, fontSize = 16.sp)
      }
    }

    BackButton(onClick = onBackButtonClick)
  }
}

/**
 * Centers a white-tinted warning icon above the message. The modifier passed in only positions the
 * column, as DefaultGuideScreen does with Alignment.Center.
 */
@Composable
private fun GuideMessage(modifier: Modifier = Modifier, message: String) {
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Icon(
      painter = painterResource(DrawableIds.ic_warning),
      contentDescription = null,
      modifier = Modifier.size(50.dp),
      tint = Color.White
    )

    Spacer(modifier = Modifier.height(14.dp))

    Text(
      text = AnnotatedString.fromHtml(message),
      color = Color.White,
      fontSize = 18.sp,
      textAlign = TextAlign.Center
    )
  }
}

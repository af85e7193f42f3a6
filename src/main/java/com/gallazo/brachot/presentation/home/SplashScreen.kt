/*
 * Shows a full-screen splash with a cropped background, a two-part logo whose second part spins,
 * the app name and a footer line, then calls the supplied callback once the spin ends. A single
 * Animatable holds the rotation angle. The LaunchedEffect drives it from 0 to 720 degrees, and the
 * second logo image's graphicsLayer reads it on each frame, so only that image turns. The status
 * bar is set to a dark color with light icons whenever the screen composes.
 */
package com.gallazo.brachot.presentation.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.gallazo.brachot.R
import com.gallazo.brachot.components.AppFonts

@Composable
private fun setupStatusBarColor(){
    // The controller is remembered across recompositions, but the color is reapplied on every
    // call.
    val systemUiController = rememberSystemUiController()
    systemUiController.setStatusBarColor(
        color = colorResource(id = R.color.black_dark),
        darkIcons = false
    )
}

@Composable
fun SplashScreen(onSplashScreenShown: () -> Unit){
    // remember keeps the same Animatable across recompositions, so the angle is not reset to 0
    // partway through the spin.
    val logoAnim = remember {
        Animatable(0f)
    }
    // Spin the logo two full turns, then leave the splash screen
    LaunchedEffect(key1 = Unit) {
        // The easing starts fast and slows toward 720 degrees over 1500 ms; animateTo suspends
        // until it finishes.
        logoAnim.animateTo(
            targetValue = 720f,
            animationSpec = tween(
                durationMillis = 1500,
                easing = LinearOutSlowInEasing
            )
        )
        // Runs only after the spin completes, and only once per entry into composition because the
        // Unit key never changes; if the screen leaves composition first, the effect is cancelled
        // and this is never reached.
        onSplashScreenShown.invoke()
    }

    setupStatusBarColor()

    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {

        Image(
            painter = painterResource(id = R.drawable.splash_backgr),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxSize()
        )

        // Lifts the logo group 50 dp above center, while the name text sits 150 dp below center,
        // leaving a gap between them.
        Box(
            modifier = Modifier
                .offset(y = (-50).dp)
                .fillMaxSize()
            , contentAlignment = Alignment.Center
            ){

            Image(painter = painterResource(id = R.drawable.ic_logo_1),
                contentDescription = null,
                modifier = Modifier
                    .graphicsLayer {
                        // This first logo part is never rotated, only scaled 1.7 times.
                        scaleX = 1.7f
                        scaleY = 1.7f
                    }
            )

            Image(
                painter = painterResource(id = R.drawable.ic_logo_2),
                contentDescription = null,
                modifier = Modifier
                    .offset(y = 8.dp * 1.8f)
                    .graphicsLayer {
                        // Reading the value inside graphicsLayer applies the rotation at draw
                        // time, so each frame turns the image without recomposing it.
                        this.rotationZ = logoAnim.value
                        this.scaleX = 1.8f
                        this.scaleY = 1.8f
                    }
            )
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .offset(y = 150.dp),
        contentAlignment = Alignment.Center
    ){
        Text(text = stringResource(id = R.string.app_name),
            style = AppFonts.titleFont(25f),
            textAlign = TextAlign.Center,
            color = colorResource(id = R.color.gray_white),
            modifier = Modifier.fillMaxWidth()
        )
    }

    // BottomCenter alignment with 10 dp of bottom padding keeps the footer text just above the
    // bottom edge.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 10.dp)
        ,
        contentAlignment = Alignment.BottomCenter
    ) {
        Text(text = "www.appmaker.example",
            color = colorResource(id = R.color.gray_white),
            style = AppFonts.titleFont(16f),
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
        )
    }

}

@Preview
@Composable
fun SplashScreenPreview(){
    // The empty callback means the preview's animation ends without navigating anywhere.
    SplashScreen(){}
}

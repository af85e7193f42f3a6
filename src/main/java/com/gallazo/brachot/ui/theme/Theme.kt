/*
 * Builds the app's Material 3 theme: it picks a color scheme, then passes it with the shared
 * Typography to MaterialTheme, which wraps the given content.
 */
package com.gallazo.brachot.ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * Uses colorPrimaryDark for all three accent roles and mainBlackColor for both background and
 * surface.
 */
private val DarkColorScheme = darkColorScheme(
    primary = colorPrimaryDark,
    secondary = colorPrimaryDark,
    tertiary = colorPrimaryDark,
    background = mainBlackColor,
    surface = mainBlackColor
)

private val LightColorScheme = lightColorScheme()

@Composable
fun BrachotTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    // Dynamic color is available on Android 12+
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        // Dynamic schemes are read from the system through the context and need API 31 (S);
        // reading LocalContext here works because this runs inside a composable.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }

        darkTheme -> DarkColorScheme
        else -> DarkColorScheme
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}

/*
 * Fixed opaque colors; two of them build the theme's dark scheme.
 */
package com.gallazo.brachot.ui.theme

import androidx.compose.ui.graphics.Color

val colorPrimaryDark = Color(0xFF1E2526)

val textColorHint = Color(0xFFAAAAAA)

val mainBlackColor = Color(0xFF232B2D)

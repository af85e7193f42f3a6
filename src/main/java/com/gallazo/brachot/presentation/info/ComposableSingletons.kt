/*
 * Builds a top bar as a lambda value: a center-aligned Material 3 app bar whose title slot is
 * filled by infoTitle and whose background comes from a color resource.
 */
package com.gallazo.brachot.presentation.info

import androidx.compose.material.Text
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.gallazo.brachot.R
import com.gallazo.brachot.components.AppFonts

object ComposableSingletons {
    /**
     * Declared before infoTopBar and kept as a value of the same slot type, so it can be passed
     * directly as the bar's title.
     */
    internal val infoTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.item_info_text),
            color = colorResource(id = R.color.gray_white),
            textAlign = TextAlign.Center,
            style = AppFonts.titleFont(size = 14.0f)
        )
    }

    /**
     * The opt-in covers the Material 3 app bar calls, which are marked experimental; only the
     * container color is set, and the other bar colors keep their defaults.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    internal val infoTopBar: @Composable () -> Unit = {
        CenterAlignedTopAppBar(
            title = infoTitle,
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = colorResource(id = R.color.mainBlackColor)
            )
        )
    }
}

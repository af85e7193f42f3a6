/*
 * Provides two fixed pieces of UI as composable lambda values: a centered title text and a small
 * info image with a literal content description.
 */
package com.gallazo.brachot.presentation.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.gallazo.brachot.R
import com.gallazo.brachot.components.AppFonts

/**
 * Holds composable lambdas as single instances so they are not reallocated on each recomposition.
 */
object ComposableSingletons {
    /**
     * Resolves the string and color from resources when it is composed, so the text follows the
     * current locale and resource configuration; only the font size, 14, is fixed here.
     */
    internal val readerTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.item_bless_singular_text),
            color = colorResource(id = R.color.gray_white),
            textAlign = TextAlign.Center,
            style = AppFonts.titleFont(size = 14.0f)
        )
    }
    /**
     * The image is drawn inside a fixed 30 by 30 dp box and scaled with ContentScale.Fit to keep
     * its aspect ratio; any spare room leaves it aligned to the end edge.
     */
    internal val infoIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.appbar_ic_info),
            contentDescription = "Info",
            modifier = Modifier.size(30.dp, 30.dp),
            alignment = Alignment.CenterEnd,
            contentScale = ContentScale.Fit
        )
    }
}

/*
 * Fills HeaderView's body with a vertically scrolling Text; the title and the text both come from
 * the one Bless passed in.
 */
package com.gallazo.brachot.presentation.home

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.gallazo.brachot.R
import com.gallazo.brachot.components.AppFonts
import com.gallazo.brachot.models.dataclaasses.Bless

import unnamed.UserPreferences

/**
 * The info page of one blessing: its info text under a header with the blessing's title, in the
 * chosen font size.
 */
@Composable
fun BlessInfoReaderView(navController: NavController, blessItem: Bless?) {
    // A null blessing gives an empty title and empty text rather than an error, so an unknown id
    // still shows the page frame.
    HeaderView(navController, blessItem?.getBlessTitle() ?: "") {
        // The scroll modifier comes before padding, so the 16 dp padding sits inside the scrolled
        // content and moves with the text.
        Text(
            text = blessItem?.getBlessInfoText() ?: "",
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            color = colorResource(id = R.color.gray_white),
            style = AppFonts.bodyFont(UserPreferences.currentFontSize())
        )
    }
}

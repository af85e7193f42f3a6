package com.gallazo.brachot.presentation.info

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController

import com.gallazo.brachot.DataHelpers.HtmlStringLoader
import com.gallazo.brachot.R
import com.gallazo.brachot.components.WebView

import unnamed.UserPreferences

/**
 * The app's information page: the raw page that info_text names for the UI language, filled with
 * the chosen font size, under the info top bar.
 */
@Composable
fun InfoScreen(navController: NavController) {
    val context = LocalContext.current
    // info_text resolves through the localized context, so the page name follows the UI language.
    // The page is filled with the font size and Hebrew flag. A null result shows an empty page.
    val htmlString = HtmlStringLoader.inMemoryHtmlString(
        context,
        HtmlStringLoader.loadHtmlString(context, context.getString(R.string.info_text)),
        UserPreferences.currentFontSize(),
        UserPreferences.isHebrew()
    ) ?: ""

    Scaffold(topBar = ComposableSingletons.infoTopBar) {
        Box(Modifier.fillMaxSize()) {
            WebView(htmlString)
        }
    }
}

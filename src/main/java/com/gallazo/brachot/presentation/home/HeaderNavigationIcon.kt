/*
 * Draws the back arrow for tab headers, deciding from the NavController's back stack whether there
 * is anywhere to go back to.
 */
package com.gallazo.brachot.presentation.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState

import com.gallazo.brachot.R

/**
 * The header's back arrow: shown only when the tab's back stack has a screen under the current
 * one, and pops one level.
 */
@Composable
fun HeaderNavigationIcon(navController: NavController) {
    // Observing the current entry as state makes this recompose on every navigation, so
    // previousBackStackEntry is checked again each time.
    val currentEntry by navController.currentBackStackEntryAsState()
    // At a tab's start destination there is no previous entry, so no arrow is drawn; BrowseTest
    // checks this at the root list.
    if (currentEntry != null && navController.previousBackStackEntry != null) {
        Image(
            painter = painterResource(id = R.drawable.appbar_ic_arrowback),
            contentDescription = "Back",
            modifier = Modifier
                .padding(start = 8.dp)
                .size(30.dp)
                .clickable { navController.popBackStack() }
        )
    }
}

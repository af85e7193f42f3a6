/*
 * Shows the top-level screen by passing the root list from BlessDataProvider to BlessListView,
 * together with a resource-backed title string.
 */
package com.gallazo.brachot.presentation.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController

import com.gallazo.brachot.R
import com.gallazo.brachot.models.BlessDataProvider

@Composable
fun HomeScreen(navController: NavController) {

    // Arguments are positional, so their order must match BlessListView's parameter list.
    BlessListView(
        navController,
        null,
        BlessDataProvider.getRootBlessList(),
        true,
        stringResource(R.string.item_blessing_text)
    )
}

/*
 * Shows the favorites tab as a list: every bless from BlessDataProvider is kept only if
 * FavoritesManager marks its itemId as a favourite, and the result goes to BlessListView under the
 * favourite title.
 */
package com.gallazo.brachot.presentation.favorites

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController

import com.gallazo.brachot.R
import com.gallazo.brachot.models.BlessDataProvider
import com.gallazo.brachot.presentation.home.BlessListView

import unnamed.FavoritesManager

@Composable
fun FavoritesScreen(navController: NavController) {

    val list = BlessDataProvider.getAllBlessesList()
        .filter {
            FavoritesManager.isFavorite(it.itemId)
        }

    BlessListView(
        navController,
        null,
        list,
        false,
        stringResource(id = R.string.item_favourite_text)
    )
}

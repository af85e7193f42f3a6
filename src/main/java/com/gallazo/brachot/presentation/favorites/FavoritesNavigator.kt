/*
 * Defines the favorites tab's own navigation graph, which starts at FavoritesScreen and maps the
 * reader, list, info and favourite-list routes to views. Each route adds one string path segment
 * to an AppScreen route, so callers must navigate with that route plus "/" and an id. Each
 * destination reads the id back from its back stack entry, resolves it through
 * BlessDataProvider.getItemWith and passes the result to the view with the shared controller.
 */
package com.gallazo.brachot.presentation.favorites

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import com.gallazo.brachot.R
import com.gallazo.brachot.models.BlessDataProvider
import com.gallazo.brachot.presentation.AppScreen
import com.gallazo.brachot.presentation.home.BlessListView
import com.gallazo.brachot.presentation.home.BlessReaderView
import com.gallazo.brachot.presentation.home.BlessInfoReaderView

/**
 * These keys appear both in the route templates and in the argument lookups, so a route and its
 * lookup match only while they share the same key.
 */
const val blessItemIdKey = "itemId"
const val blessItemInfoIdKey = "itemInfoId"

@Composable
fun FavoritesNavigator(navController: NavHostController) {

    // This start destination string must equal the route registered just below, or the graph has
    // no valid start.
    NavHost(navController = navController, startDestination = "favorites_start") {

        composable("favorites_start") {
            FavoritesScreen(navController)
        }

        composable(route = AppScreen.BlessText.route + "/{$blessItemIdKey}",
            arguments = listOf(
                navArgument(blessItemIdKey) { type = NavType.StringType })
        ) { backStackEntry ->
            val itemId = backStackEntry.arguments?.getString(blessItemIdKey)
            // With no id argument, this destination draws nothing.
            itemId?.let {
                BlessReaderView(navController, BlessDataProvider.getItemWith(it))
            }
        }

        composable(route = AppScreen.BlessList.route + "/{$blessItemIdKey}",
            arguments = listOf(
                navArgument(blessItemIdKey) { type = NavType.StringType })
        ) { backStackEntry ->
            val itemId = backStackEntry.arguments?.getString(blessItemIdKey)
            itemId?.let {
                BlessListView(
                    navController,
                    BlessDataProvider.getItemWith(it),
                    title = stringResource(id = R.string.item_favourite_text)
                )
            }
        }

        // Info routes read their own key, but the id still goes through getItemWith like the other
        // routes.
        composable(route = AppScreen.BlessInfo.route + "/{$blessItemInfoIdKey}",
            arguments = listOf(
                navArgument(blessItemInfoIdKey) { type = NavType.StringType })
        ) { backStackEntry ->
            val itemInfoId = backStackEntry.arguments?.getString(blessItemInfoIdKey)
            itemInfoId?.let {
                BlessInfoReaderView(navController, BlessDataProvider.getItemWith(it))
            }
        }

        // This renders the same list view and title as the BlessList route, only under a different
        // route prefix.
        composable(route = AppScreen.FavouriteBlessList.route + "/{$blessItemIdKey}",
            arguments = listOf(
                navArgument(blessItemIdKey) { type = NavType.StringType })
        ) { backStackEntry ->
            val itemId = backStackEntry.arguments?.getString(blessItemIdKey)
            itemId?.let {
                BlessListView(
                    navController,
                    BlessDataProvider.getItemWith(it),
                    title = stringResource(id = R.string.item_favourite_text)
                )
            }
        }
    }
}

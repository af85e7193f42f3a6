/*
 * Sets up a navigation host with a single route, info_start, which is also its start destination
 * and renders InfoScreen.
 */
package com.gallazo.brachot.presentation.info

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

@Composable
fun InfoNavigator(navController: NavHostController) {
    NavHost(
        navController = navController,
        startDestination = "info_start"
    ) {
        // This route string must match startDestination exactly, or the host cannot find its start
        // destination.
        composable(route = "info_start") {
            InfoScreen(navController)
        }
    }
}

/*
 * Sets up the timer section's navigation host with a single destination, timer_start, which shows
 * TimersScreen using the same controller.
 */
package com.gallazo.brachot.presentation.timers

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

@Composable
fun TimerNavigator(navController: NavHostController) {
    NavHost(navController = navController, startDestination = "timer_start") {
        composable("timer_start") {
            TimersScreen(navController)
        }
    }
}

/*
 * Hosts the settings navigation graph, starting at settings_start, which shows SettingsScreen and
 * passes the same controller so it can navigate.
 */
package com.gallazo.brachot.presentation.settings

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

@Composable
fun SettingsNavigator(navController: NavHostController){
    NavHost(navController, startDestination = "settings_start") {
        composable("settings_start"){ SettingsScreen(navController) }
    }
}

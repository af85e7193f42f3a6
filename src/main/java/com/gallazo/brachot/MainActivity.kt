/*
 * Sets up the app's root UI. onCreate wraps everything in a context localized to the language
 * preference, shows the splash once, and then shows MainScreen. MainScreen keeps one NavController
 * per tab, created in the order of tabs. It composes only the active tab's navigator, using that
 * tab's controller, so switching tabs leaves the other tabs' back stacks as they were.
 */
package com.gallazo.brachot

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController

import com.gallazo.brachot.DataHelpers.localizedContext
import com.gallazo.brachot.presentation.AppScreen
import com.gallazo.brachot.presentation.TabBar
import com.gallazo.brachot.presentation.favorites.FavoritesNavigator
import com.gallazo.brachot.presentation.home.SplashScreen
import com.gallazo.brachot.presentation.info.InfoNavigator
import com.gallazo.brachot.presentation.settings.SettingsNavigator
import com.gallazo.brachot.presentation.timers.TimerNavigator
import com.gallazo.brachot.ui.theme.BrachotTheme

import unnamed.HomeNavigator
import unnamed.UserPreferences

/**
 * The start: the splash, then the five tabs, each with its own navigator and back stack, all in
 * the chosen language.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stored before setContent, so anything composed below can already reach this activity
        // through ActivityHolder.
        ActivityHolder.activity = this
        setContent {
            // The initial value lets the first frame use the stored language without waiting for
            // the flow; each later emission recomposes with a new localized context.
            val language by UserPreferences.languageFlow.collectAsState(initial = UserPreferences.currentLanguage())
            // the localized context is no activity, so the activity is handed on as the owner of result launchers
            CompositionLocalProvider(LocalContext provides localizedContext(language), LocalActivityResultRegistryOwner provides this) {
                BrachotTheme {
                    // Saveable, so after a recreation (a rotation, or the restart step of
                    // AppStart) the splash is not shown again.
                    var splashShown by rememberSaveable { mutableStateOf(false) }
                    if (splashShown) MainScreen() else SplashScreen { splashShown = true }
                }
            }
        }
    }
}

private val tabs = listOf(AppScreen.Home, AppScreen.Favorites, AppScreen.Timer, AppScreen.Settings, AppScreen.Info)

@Composable
private fun MainScreen() {
    var activeTab by rememberSaveable { mutableStateOf(AppScreen.Home) }
    // rememberNavController is called in a loop, so each controller is remembered by its call
    // position and stays bound to its tab through the fixed order of tabs.
    val navControllers = tabs.associateWith { rememberNavController() }

    Scaffold(bottomBar = { TabBar(tabs, activeTab) { activeTab = it } }) { padding ->
        Box(Modifier.padding(padding)) {
            val navController = navControllers.getValue(activeTab)
            when (activeTab) {
                AppScreen.Favorites -> FavoritesNavigator(navController)
                AppScreen.Timer -> TimerNavigator(navController)
                AppScreen.Settings -> SettingsNavigator(navController)
                AppScreen.Info -> InfoNavigator(navController)
                else -> HomeNavigator(navController)
            }
        }
    }
}

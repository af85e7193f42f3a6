/*
 * Returns a Context whose resources resolve for the chosen content language. It is built from a
 * copy of the application's configuration with its locale replaced, so the shared application
 * configuration is left unchanged.
 */
package com.gallazo.brachot.DataHelpers

import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.Composable
import com.gallazo.brachot.BrachotApplication
import unnamed.UserPreferences
import java.util.Locale

@Composable
fun localizedContext(selectedLanguage: UserPreferences.ContentLanguage): Context {
    val baseContext = BrachotApplication.applicationContext()
    val config = baseContext.resources.configuration
    val locale = Locale(selectedLanguage.identifier())
    val newConfig = Configuration(config)
    newConfig.setLocale(locale)
    return baseContext.createConfigurationContext(newConfig)
}

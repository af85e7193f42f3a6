/*
 * Renders the settings page inside the shared header and lets the user pick a tradition, a content
 * language and a font size. The three choices live in local Compose state, seeded once from
 * UserPreferences. Each change updates that state and then saves all three values together in a
 * coroutine, so every save carries the latest value of each setting. Choosing Georgian narrows the
 * tradition list to one entry and forces that tradition.
 */
package com.gallazo.brachot.presentation.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.gallazo.brachot.R
import com.gallazo.brachot.components.AppFonts
import com.gallazo.brachot.presentation.home.HeaderView
import kotlinx.coroutines.launch
import unnamed.NusachSelector
import unnamed.UserPreferences

@Composable
fun SettingsScreen(navController: NavController) {
    HeaderView(
        navController = navController,
        title = stringResource(R.string.item_settings_text)
    ) {
        SelectorListView()
    }
}

@Composable
fun SelectorListView() {

    // The scope is tied to this composable, so any saves still running are cancelled when the
    // screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // remember reads the stored values only on first composition; later changes come from the
    // selectors and are not re-read from UserPreferences.
    var selectedLanguage by remember {
        mutableStateOf(UserPreferences.currentLanguage())
    }
    var selectedNusach by remember {
        mutableStateOf(UserPreferences.currentNusach())
    }

    var fontSize by remember {
        mutableFloatStateOf(UserPreferences.currentFontSize())
    }

    // Georgian content is only offered in the Sefardich tradition
    val nusachList = if (selectedLanguage == UserPreferences.ContentLanguage.GEORGIAN) {
        listOf(
            UserPreferences.NusachType.SEFARDICH,
        )
    } else {
        listOf(
            UserPreferences.NusachType.ASHKENAZ,
            UserPreferences.NusachType.SFARAD,
            UserPreferences.NusachType.SEFARDICH
        )
    }

    LazyColumn(
        contentPadding = PaddingValues(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 0.dp)
    ) {

        item {
            SectionTitle(stringResource(R.string.tradition))
        }

        item {
            // The tradition state is updated before the save is launched, so the selector shows
            // the new choice at once. The save sends the current language and font size with it.
            NusachSelector(
                currentNusach = selectedNusach,
                onNusachChange = { nusach ->
                    selectedNusach = nusach
                    coroutineScope.launch {
                        UserPreferences.savePreferences(
                            contentLanguage = selectedLanguage,
                            fontSize = fontSize,
                            nusachType = nusach
                        )
                    }
                },
                nusachList = nusachList
            )
        }

        // An empty title adds one more row of spacing between sections, on top of the 16dp item
        // spacing.
        item {
            SectionTitle("")
        }

        item {
            SectionTitle(stringResource(R.string.preference_language_category))
        }

        item {
            LanguageSelector(
                selectedLanguage = selectedLanguage,
                onLanguageSelected = { lang ->
                    selectedLanguage = lang

                    if (selectedLanguage == UserPreferences.ContentLanguage.GEORGIAN) {
                        selectedNusach = UserPreferences.NusachType.SEFARDICH
                    }

                    coroutineScope.launch {
                        // This save reads selectedNusach after the reset above, so the forced
                        // SEFARDICH is what gets stored.
                        UserPreferences.savePreferences(
                            contentLanguage = lang,
                            fontSize = fontSize,
                            nusachType = selectedNusach
                        )
                    }
                }
            )
        }

        item {
            SectionTitle("")
        }

        item {
            SectionTitle(stringResource(R.string.screen_accessibility))
        }

        item {
            // Each reported size triggers its own save, so a selector that reports many values in
            // a row starts one coroutine per value.
            FontSizeSelector(
                fontSize = fontSize,
                onFontSizeChanged = { size ->
                    fontSize = size
                    coroutineScope.launch {
                        UserPreferences.savePreferences(
                            contentLanguage = selectedLanguage,
                            fontSize = size,
                            nusachType = selectedNusach
                        )
                    }
                }
            )
        }

        item {
            SectionTitle("")
        }
    }
}

/**
 * A full-width, centred heading in a fixed 16f settings font; it is also used with empty text as a
 * spacer.
 */
@Composable
fun SectionTitle(text: String) {
    val style = AppFonts.settingsTitleFont(16f)
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth(),
        color = colorResource(id = R.color.gray_white),
        textAlign = TextAlign.Center,
        style = style
    )
}

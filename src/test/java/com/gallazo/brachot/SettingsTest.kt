/*
 * Changes nusach, content language and font size on the Settings tab, then checks UserPreferences
 * and the screens after the activity is recreated. Choosing Georgian narrows the nusach choices.
 * LanguageAndNusachTest starts in Hebrew with Sfarad to check localized titles and right-to-left
 * fonts. It also checks the fallbacks used when DataStore is empty or holds unknown values.
 */
package com.gallazo.brachot

import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.style.TextDirection
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.gallazo.brachot.components.AppFonts
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import unnamed.UserPreferences
import unnamed.UserPreferences.ContentLanguage
import unnamed.UserPreferences.NusachType
import unnamed.dataStore

/**
 * Picks the font-size slider as the node carrying a progress range; onNode needs it to be the only
 * such node.
 */
private val slider = SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)

@RunWith(AndroidJUnit4::class)
class SettingsTest {
    private val compose = appRule()

    @get:Rule
    val chain: RuleChain = startApp(compose)

    @Test
    fun choicesAreSavedAndReadBackAfterARestart() {
        compose.passSplash()
        compose.onNodeWithText("Settings").performClick()
        compose.onNodeWithContentDescription("Back").assertDoesNotExist()   // a tab root
        compose.onNodeWithText("Sfarad").performClick()
        // Language buttons are found by a content description equal to the enum constant's name.
        compose.onNodeWithContentDescription("RUSSIAN").performClick()
        // SetProgress is sent straight to the slider with 30 after scrolling it into view, instead
        // of dragging.
        compose.onNode(slider).performScrollTo().performSemanticsAction(SemanticsActions.SetProgress) { it(30f) }
        assertEquals(NusachType.SFARAD, UserPreferences.currentNusach())
        assertEquals(ContentLanguage.RUSSIAN, UserPreferences.currentLanguage())
        assertEquals(30f, UserPreferences.currentFontSize())

        compose.activityRule.scenario.recreate()
        // The Sfarad option selected under its Russian label shows that both the language and the
        // nusach were read back.
        compose.onNodeWithText("Сфарад").assertIsSelected()
        // The slider comes back at 30 after recreation.
        compose.onNode(slider).performScrollTo()
            .assert(SemanticsMatcher("at 30") { it.config[SemanticsProperties.ProgressBarRangeInfo].current == 30f })
        compose.onNodeWithText("Благословения").performClick()
        compose.onNodeWithText("ЕДА").performClick()
        compose.onNodeWithText("Хлеб").performClick()
        val page = compose.webPage()
        // The Russian page uses the saved 30 px body size.
        assertTrue(page, "body { font-size: 30px;" in page && "Благословение на хлеб" in page)
    }

    @Test
    fun georgianOffersOnlySefardicAndSwitchesToIt() {
        compose.passSplash()
        compose.onNodeWithText("Settings").performClick()
        // Choosing Georgian switches the nusach to SEFARDICH and leaves no Ashkenazi option.
        compose.onNodeWithContentDescription("GEORGIAN").performClick()
        compose.onNodeWithText("სეფარდული").assertIsSelected()
        compose.onAllNodesWithText("აშქენაზი").assertCountEquals(0)
        assertEquals(NusachType.SEFARDICH, UserPreferences.currentNusach())
        compose.onAllNodesWithText("პარამეტრები").assertCountEquals(2)          // header and tab: the UI locale
    }
}

@RunWith(AndroidJUnit4::class)
class LanguageAndNusachTest {
    private val compose = appRule()

    @get:Rule
    val chain: RuleChain = startApp(compose, language = ContentLanguage.HEBREW, nusach = NusachType.SFARAD)

    @Test
    fun hebrewTitlesTextsAndRightToLeftFonts() {
        // Waits for the Hebrew Timer tab label, since the English one never appears.
        compose.passSplash("טיימר")
        compose.onNodeWithText("ברכת המזון (ספרד)").performClick()     // the chosen nusach's title
        assertTrue(compose.webPage().contains("ברכת המזון, נוסח ספרד"))
        // Under Hebrew the table cell font is right to left, and the body font at size 20 uses
        // helveticaFamily.
        assertEquals(TextDirection.Rtl, AppFonts.tableCellsFont().textDirection)
        assertEquals(AppFonts.helveticaFamily, AppFonts.bodyFont(20f).fontFamily)
    }

    @Test
    fun defaultsWhenNothingIsSavedAndForAnUnknownValue() {
        // Clearing every key leaves the getters on their defaults: English, Ashkenaz, 38 and
        // translation on, not the 20 saved by SettingsRule.
        val store = ApplicationProvider.getApplicationContext<Context>().dataStore
        runBlocking { store.edit { it.clear() } }
        assertEquals(ContentLanguage.ENGLISH, UserPreferences.currentLanguage())
        // languageFlow falls back to the same default as currentLanguage.
        assertEquals(ContentLanguage.ENGLISH, runBlocking { UserPreferences.languageFlow.first() })
        assertEquals(NusachType.ASHKENAZ, UserPreferences.currentNusach())
        assertEquals(38f, UserPreferences.currentFontSize())
        assertTrue(UserPreferences.currentTranslateState())

        // Stored strings that name no enum constant also fall back to English and Ashkenaz without
        // throwing.
        runBlocking { store.edit { it[UserPreferences.LANGUAGE_KEY] = "xx"; it[UserPreferences.NUSACH_KEY] = "NONE" } }
        assertEquals(ContentLanguage.ENGLISH, UserPreferences.currentLanguage())
        assertEquals(NusachType.ASHKENAZ, UserPreferences.currentNusach())
    }
}

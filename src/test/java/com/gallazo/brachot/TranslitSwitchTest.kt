/*
 * Starts in Georgian with the Sefardic nusach and opens items through the search field. It counts
 * toggleable nodes to see where the reader offers the transliteration switch, then saves Hebrew
 * and recreates the activity.
 */
package com.gallazo.brachot

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import unnamed.UserPreferences
import unnamed.UserPreferences.ContentLanguage
import unnamed.UserPreferences.NusachType

@RunWith(AndroidJUnit4::class)
class TranslitSwitchTest {
    private val compose = appRule()

    @get:Rule
    val chain: RuleChain = startApp(compose, language = ContentLanguage.GEORGIAN, nusach = NusachType.SEFARDICH)

    /**
     * Typing the title filters the list; the click target must also lack a text input, so the
     * search field holding the same text is not clicked.
     */
    private fun open(title: String) {
        compose.onNode(hasSetTextAction()).performTextReplacement(title)
        compose.onNode(hasText(title) and !hasSetTextAction()).performClick()
    }

    @Test
    fun switchIsHiddenForGeorgianSeaAndForHebrew() {
        compose.passSplash("ტაიმერი")
        open("ზღვა")                                              // item 48
        compose.onAllNodes(isToggleable()).assertCountEquals(0)
        compose.onNodeWithContentDescription("Back").performClick()
        open("ცისარტყელა")                                        // item 46
        compose.onAllNodes(isToggleable()).assertCountEquals(1)

        // The new language is applied by the recreate that follows.
        runBlocking { UserPreferences.savePreferences(ContentLanguage.HEBREW, 20f, NusachType.SEFARDICH) }
        compose.activityRule.scenario.recreate()
        // A single Hebrew Timer label confirms the Hebrew UI is up before the switch count.
        compose.onAllNodesWithText("טיימר").assertCountEquals(1)
        compose.onAllNodes(isToggleable()).assertCountEquals(0)
    }
}

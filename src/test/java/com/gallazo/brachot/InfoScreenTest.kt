/*
 * Opens the info tab in Hebrew at font size 20 and checks the right-to-left page. It then switches
 * the stored language to English and recreates the activity to check the English page.
 */
package com.gallazo.brachot

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import unnamed.UserPreferences
import unnamed.UserPreferences.ContentLanguage
import unnamed.UserPreferences.NusachType

@RunWith(AndroidJUnit4::class)
class InfoScreenTest {
    private val compose = appRule()

    @get:Rule
    val chain: RuleChain = startApp(compose, language = ContentLanguage.HEBREW, fontSize = 20f)

    @Test
    fun infoPageInHebrewThenInEnglish() {
        compose.passSplash("טיימר")
        compose.onAllNodesWithText("מידע").onFirst().performClick()
        compose.onAllNodesWithText("מידע").assertCountEquals(2)              // the info top bar and the tab
        val hebrew = compose.webPage()
        // The page must carry the Hebrew paragraph with dir rtl and class pHeb, and the stored
        // font size written as 20.0px.
        assertTrue(hebrew, "<p dir = \"rtl\" class = \"pHeb\">Brachot מרכזת" in hebrew && "font-size: 20.0px" in hebrew)

        runBlocking { UserPreferences.savePreferences(ContentLanguage.ENGLISH, 20f, NusachType.ASHKENAZ) }
        // After recreation the splash stays passed and the info tab stays open, since both are
        // saveable state in MainActivity.
        compose.activityRule.scenario.recreate()
        compose.onAllNodesWithText("Info").assertCountEquals(2)
        val english = compose.webPage()
        assertTrue(english, "<p>Brachot gathers the blessings" in english && "^" !in english)
    }
}

/*
 * Starts MainActivity with the default English, Ashkenaz, size-20 settings from startApp. It
 * checks that the splash title shows and is gone after two seconds, that the five tab labels
 * appear, and that ActivityHolder refers to the running activity.
 */
package com.gallazo.brachot

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    private val compose = appRule()

    @get:Rule
    val chain: RuleChain = startApp(compose)

    @Test
    fun splashThenFiveTabs() {
        // With the Compose clock frozen, the splash cannot finish before its title is checked;
        // advancing 2000 ms then moves past it.
        compose.mainClock.autoAdvance = false
        compose.onNodeWithText("Brachot").assertIsDisplayed()
        compose.mainClock.advanceTimeBy(2_000)
        compose.mainClock.autoAdvance = true
        compose.onNodeWithText("Brachot").assertDoesNotExist()
        listOf("Blessings", "Favorites", "Timer", "Settings", "Info").forEach {
            compose.onAllNodesWithText(it).onFirst().assertIsDisplayed()
        }
        assertSame(compose.activity, ActivityHolder.activity)
    }
}

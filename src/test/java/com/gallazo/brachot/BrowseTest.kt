/*
 * Checks browsing and search on the home tab through the UI, and checks the blessing data's order
 * and lookups directly, on the app started through startApp.
 */
package com.gallazo.brachot

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.espresso.Espresso
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.gallazo.brachot.DataHelpers.resourceIdFrom
import com.gallazo.brachot.models.BlessDataProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class BrowseTest {
    private val compose = appRule()

    @get:Rule
    val chain: RuleChain = startApp(compose)

    @Test
    fun categoryThenChildThenBack() {
        compose.passSplash()
        compose.onNodeWithContentDescription("Back").assertDoesNotExist()
        // Tapping a category replaces the list with its children in the same tab. FOOD shows
        // Bread; then DRINKS, found under FOOD, shows Wine and hides Bread.
        compose.onNodeWithText("FOOD").performClick()
        compose.onNodeWithText("Bread").assertIsDisplayed()
        compose.onNodeWithText("DRINKS").performClick()
        compose.onNodeWithText("Wine").assertIsDisplayed()
        compose.onNodeWithText("Bread").assertDoesNotExist()

        compose.onNodeWithText("Wine").performClick()          // a leaf opens the reader
        compose.onNodeWithContentDescription("Favorite").assertIsDisplayed()

        Espresso.pressBack()                                    // system back: one level
        // One back from the reader returns to the DRINKS list, where Other drinks sits beside
        // Wine. Two header backs then reach FOOD's list and the root, where the arrow disappears.
        compose.onNodeWithText("Other drinks").assertIsDisplayed()
        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNodeWithText("Bread").assertIsDisplayed()
        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNodeWithText("NATURE").assertIsDisplayed()
        compose.onNodeWithContentDescription("Back").assertDoesNotExist()
    }

    @Test
    fun searchFiltersByTagsAndClears() {
        compose.passSplash()
        val field = compose.onNode(hasSetTextAction())
        field.performTextInput("grape")                        // a tag of Wine, not its title
        compose.onNodeWithText("Wine").assertIsDisplayed()
        compose.onNodeWithText("FOOD").assertDoesNotExist()

        // A query matching no tags leaves no rows at all, not even the categories.
        field.performTextReplacement("zzz")
        compose.onNodeWithText("Wine").assertDoesNotExist()
        compose.onNodeWithText("FOOD").assertDoesNotExist()

        // An empty query restores the root rows, and the nested Wine disappears again.
        field.performTextReplacement("")
        compose.onNodeWithText("FOOD").assertIsDisplayed()
        compose.onNodeWithText("Wine").assertDoesNotExist()
    }

    @Test
    fun providerFlattensTheTreeInPreOrderAndFindsNestedItems() {
        // The list is in pre-order, so each parent id comes right before its children's: 1 before
        // 121, 122 and 123, and 3 before 31 and 35.
        val ids = BlessDataProvider.getAllBlessesList().map { it.itemId }
        assertEquals(listOf("1", "121", "122", "123", "3", "31", "35", "4", "46", "48", "5"), ids)
        assertEquals(listOf("1", "4", "5"), BlessDataProvider.getRootBlessList().map { it.itemId })
        assertEquals("Wine", BlessDataProvider.getItemWith("31")?.getBlessTitle())
        // An id absent from the tree gives null rather than an error.
        assertNull(BlessDataProvider.getItemWith("999"))
    }

    @Test
    fun noImageNameGivesNoResourceSoACellFallsBackToTheLogo() {
        assertEquals(0, resourceIdFrom(compose.activity, null))
    }
}

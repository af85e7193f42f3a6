/*
 * Opens blessings through the UI with size 20 saved and reads the HTML last given to the reader's
 * WebView through webPage. It checks the font sizes, the text, the transliteration switch, the
 * info text, and favourites that survive a recreate. One test calls HtmlStringLoader directly.
 */
package com.gallazo.brachot

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.gallazo.brachot.DataHelpers.HtmlStringLoader
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import unnamed.FavoritesManager
import unnamed.UserPreferences

@RunWith(AndroidJUnit4::class)
class ReaderTest {
    private val compose = appRule()

    @get:Rule
    val chain: RuleChain = startApp(compose, fontSize = 20f)

    @Test
    fun readerShowsTheTextInTheChosenSizeAndSwapsToTransliteration() {
        compose.passSplash()
        compose.onNodeWithText("FOOD").performClick()
        compose.onNodeWithText("Bread").performClick()
        val page = compose.webPage()
        assertTrue(page, "<h1>Bread</h1>" in page && "Blessing over bread" in page)
        // The header size follows the body size: a 20 px body gives a 25 px h1, so h1 is 1.25
        // times the body; an image is inlined as base64 data.
        assertTrue(page, "body { font-size: 20px;" in page && "h1 { font-size: 25px;" in page && "base64,iVBOR" in page)

        // onNode fails unless exactly one node matches, so the switch must be the reader's only
        // toggleable node.
        compose.onNode(isToggleable()).performClick()
        assertTrue(compose.webPage().contains("Transliteration: Bread"))
        // SettingsRule set the state to true before launch, so false here shows that the toggle
        // was stored.
        assertFalse(UserPreferences.currentTranslateState())     // kept for the next blessing
    }

    @Test
    fun infoButtonOpensTheInfoTextFromFavorites() {
        compose.passSplash()
        compose.onNodeWithText("Favorites").performClick()
        compose.onNodeWithText("Wine").performClick()
        compose.onNodeWithContentDescription("Info").performClick()
        compose.onNodeWithText("Said before drinking wine or grape juice.").assertIsDisplayed()
    }

    @Test
    fun favouriteButtonAddsToAndRemovesFromTheFavoritesList() {
        compose.passSplash()
        assertFalse(FavoritesManager.isFavorite("48"))
        compose.onNodeWithText("NATURE").performClick()
        compose.onNodeWithText("Sea").performClick()
        compose.onNodeWithContentDescription("Favorite").performClick()
        assertTrue("48" in UserPreferences.getFavorites())       // saved in DataStore

        // Recreate builds a new activity, so Sea must come back from the saved favourites.
        compose.activityRule.scenario.recreate()
        compose.onNodeWithText("Favorites").performClick()
        compose.onNodeWithText("Sea").assertIsDisplayed()
        // Bread is listed without having been added.
        compose.onNodeWithText("Bread").assertIsDisplayed()       // a default

        compose.onNodeWithText("Sea").performClick()
        compose.onNodeWithContentDescription("Favorite").performClick()
        compose.onNodeWithContentDescription("Back").performClick()
        // After Sea is unfavourited and Back is pressed, the list drops it and keeps Bread.
        compose.onNodeWithText("Sea").assertDoesNotExist()
        compose.onNodeWithText("Bread").assertIsDisplayed()
    }

    @Test
    fun formattedHtmlStringOfAMissingFileIsNull() {
        // A text name with no file behind it gives null instead of a page.
        assertNull(HtmlStringLoader.formattedHtmlString(ApplicationProvider.getApplicationContext(), "no_such_text", "bless_ic_sea", "Sea", 20f))
    }
}

/*
 * Draws a full-width row of language icons, one equal-width cell per entry of list, with each
 * language's title under its icon, and reports taps through onLanguageSelected. The row keeps no
 * selection of its own: it only compares each entry with selectedLanguage, so the caller must
 * store the chosen value and pass it back for the red highlight to move. The preview shows it with
 * ENGLISH selected and a callback that does nothing.
 */
package com.gallazo.brachot.presentation.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.gallazo.brachot.R
import com.gallazo.brachot.components.AppFonts

import unnamed.UserPreferences

/**
 * The list defaults to every ContentLanguage entry in declaration order, and the cells follow that
 * order from the start edge.
 */
@Composable
fun LanguageSelector(
    list : List<UserPreferences.ContentLanguage> = UserPreferences.ContentLanguage.entries,
    selectedLanguage: UserPreferences.ContentLanguage,
    onLanguageSelected: (UserPreferences.ContentLanguage) -> Unit
) {
    // The main container for the icons
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 60.dp) // Ensure a minimum height for consistency
            .padding(vertical = 0.dp), // No horizontal padding to span the full width
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each cell remembers its own interaction source and passes it to clickable with a null
        // indication, so a tap shows no ripple or other press effect.
        list.forEach { language ->
            val interactionSource = remember { MutableInteractionSource() }

            // Because every cell has weight 1, the width is split evenly; with four languages,
            // each cell gets a quarter of the row, and the whole cell responds to taps, not only
            // the icon.
            Box(
                modifier = Modifier
                    .weight(1f) // Explicitly give each icon an equal weight
                    .clickable(interactionSource = interactionSource, indication = null) {
                        // This also fires when the tapped language is already selected, so the
                        // callback should tolerate repeated values.
                        onLanguageSelected(language)
                    },
                contentAlignment = Alignment.TopStart // Content starts at the top of the equal-weight box
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    // The enum constant name, such as ENGLISH, is the icon's content description,
                    // and the circular border turns selected_red only for the entry equal to
                    // selectedLanguage.
                    Image(
                        painter = painterResource(language.imageRes()),
                        contentDescription = language.name,
                        modifier = Modifier
                            .size(50.dp)
                            .border(
                                width = 2.dp,
                                color = colorResource(
                                    id = if (language == selectedLanguage) R.color.selected_red else R.color.gray_white
                                ),
                                shape = CircleShape
                            )
                    )
                    // The title uses the same equality test as the border, so the text and the
                    // icon ring always change color together.
                    Text(
                        text = language.languageTitle(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 15.dp),
                        color = colorResource(
                            id = if (language == selectedLanguage) R.color.selected_red else R.color.gray_white
                        ),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        style = AppFonts.settingsBodyFont(size = 14f)
                    )
                }
            }
        }
    }
}


/**
 * The preview device is 411dp wide, which shows how the equal-weight cells divide a typical phone
 * width.
 */
@Preview(
    showBackground = true,
    device = "spec:width=411dp,height=891dp,dpi=420")
@Composable
fun LanguageSelectorPreview (){

    LanguageSelector(
        selectedLanguage = UserPreferences.ContentLanguage.ENGLISH,
        onLanguageSelected = {})
}

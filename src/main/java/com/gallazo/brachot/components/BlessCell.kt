/*
 * Draws one tappable row for a Bless item: an optional 50 dp image, the title text and, for
 * category items only, a trailing arrow icon. Both the clickable modifier and a coroutine
 * collector use one interaction source, and the collector sets a press flag that animates the row
 * background between two color resources. In Hebrew mode the title comes before the image;
 * otherwise the image comes first.
 */
package com.gallazo.brachot.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.gallazo.brachot.DataHelpers.painterResourceFromName
import com.gallazo.brachot.R
import com.gallazo.brachot.models.dataclaasses.Bless

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

import unnamed.UserPreferences

@Composable
fun BlessCell(item: Bless, onItemClick: (Bless) -> Unit) {
    // Read once per composition to choose the child order and the row arrangement; the text style
    // below reads the preference again separately.
    val isHebrew = UserPreferences.isHebrew()
    // Remembered so it survives recomposition; only the collector below writes it, and the color
    // animation reads it.
    val pressed = remember { mutableStateOf(false) }
    // Example: pressing changes the target to selected_red and the color moves there over 100 ms;
    // clearing the flag moves it back to mainCellColor over another 100 ms.
    val color by animateColorAsState(
        targetValue = colorResource(id = if (pressed.value) R.color.selected_red else R.color.mainCellColor),
        animationSpec = tween(100),
        label = "bgnd"
    )

    // Remembered so that the LaunchedEffect key stays the same and the collector is not restarted
    // on each recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    // Detect press and release
    LaunchedEffect(interactionSource) {
        // collect() suspends for as long as the cell is composed, and interactions are handled one
        // at a time, so a delay here also holds back any later interaction until it finishes;
        // other interaction types fall through the when unchanged.
        interactionSource.interactions
            .onEach { interaction ->
                when (interaction) {
                    is PressInteraction.Press -> pressed.value = true
                    is PressInteraction.Release, is PressInteraction.Cancel -> {
                        // Keeps the highlight for 200 ms after release so that a quick tap still
                        // shows red; together with the fade, the row returns to normal about 300
                        // ms after release.
                        if (pressed.value == true){
                            delay(200)
                        }
                        pressed.value = false
                    }
                }
            }.collect()
    }

    // The transparent surface with zero elevation adds no color of its own, so only the animated
    // background modifier colors the row.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize()
            .clickable(
                interactionSource = interactionSource,
                indication = null, // Disable the default ripple
                onClick = { onItemClick(item) })
            .background(color),
        color = Color.Transparent,
        tonalElevation = 0.dp,
        shadowElevation = 0.dp,
    ) {
        // The title carries weight 1f, so the image and arrow keep their fixed sizes and the title
        // fills whatever width is left.
        Row (Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 20.dp), horizontalArrangement = if (isHebrew) Arrangement.End else Arrangement.Start,  verticalAlignment = Alignment.CenterVertically){
            if (isHebrew) {
                // Category titles are uppercased and plain items keep their case.
                Text(if (item.isCategory()) item.getBlessTitle().uppercase() else item.getBlessTitle(), modifier = Modifier.weight(1f), color = colorResource(R.color.gray_white), textAlign = TextAlign.Start, style = AppFonts.tableCellsFont(UserPreferences.isHebrew()))
                Spacer(Modifier.width(20.dp))
                // With no image the row shows only the title and spacer.
                item.image?.let {
                    Image(
                        painter = painterResourceFromName(it),
                        contentDescription = "",
                        contentScale = ContentScale.Fit,
                        alignment = Alignment.CenterStart,
                        modifier = Modifier.size(50.dp)
                    )
                }

            } else {
                item.image?.let {
                    Image(
                        painter = painterResourceFromName(it),
                        contentDescription = "",
                        contentScale = ContentScale.Fit,
                        alignment = Alignment.CenterStart,
                        modifier = Modifier.size(50.dp)
                    )
                }
                Spacer(Modifier.width(10.dp))
                Text(if (item.isCategory()) item.getBlessTitle().uppercase() else item.getBlessTitle(), modifier = Modifier.weight(1f), color = colorResource(R.color.gray_white), textAlign = TextAlign.Start, style = AppFonts.tableCellsFont(UserPreferences.isHebrew()))
            }
            // This spacer is added for every item, even when no arrow follows it.
            Spacer(Modifier.width(10.dp))
            // Only categories get the fixed 30×50 dp arrow.
            if  (item.isCategory()) {
                Image(
                    painter = painterResource(id = R.drawable.ic_table_next_indic),
                    contentDescription = "",
                    alignment = Alignment.CenterEnd,
                    contentScale = ContentScale.Inside,
                    modifier = Modifier.size(width = 30.dp, height = 50.dp),
                )
            }

        }
    }
}

/*
 * Shows a settings control where the user picks a body text size with a slider and sees a preview
 * of it. The composable keeps no state of its own. The caller passes the current fontSize and gets
 * each new value through onFontSizeChanged. The caller must then recompose with that value for the
 * preview and the slider thumb to move. One fontSize drives both, so they always match.
 */
package com.gallazo.brachot.presentation.settings

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.gallazo.brachot.R
import com.gallazo.brachot.components.AppFonts

@Composable
fun FontSizeSelector(
    fontSize: Float,
    onFontSizeChanged: (Float) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        
        // The fixed 120 dp height keeps the preview frame the same size as the sample grows, so
        // the row below stays in place while dragging.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp)
                .height(120.dp)
                .border(
                    2.dp,
                    colorResource(id = R.color.tabbar_gray),
                    RoundedCornerShape(8.dp)
                ),
            contentAlignment = Alignment.Center
        ) {

            // Styling the sample with settingsBodyFont(fontSize) previews the same style the
            // chosen size produces.
            Text(
                text = stringResource(id = R.string.example_text),
                color = colorResource(id = R.color.gray_white),
                textAlign = TextAlign.Center,
                style = AppFonts.settingsBodyFont(fontSize)

            )

        }


        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Drawn at 16f, the slider's lower bound, so it marks the smallest choice.
            Text(
                text = "aA",
                modifier = Modifier.padding(start = 8.dp),
                color = colorResource(id = R.color.gray_white),
                style = AppFonts.settingsBodyFont(16f)
            )

            // With no steps set, the slider is continuous and reports fractional sizes such as
            // 23.5f on each drag change, not only on release. weight(1f) gives it the width left
            // between the two labels.
            Slider(
                value = fontSize,
                onValueChange = { newFontSize ->
                    onFontSizeChanged(newFontSize)
                },
                modifier = Modifier.weight(1f),
                valueRange = 16f..40f,
                colors = SliderDefaults.colors(
                    thumbColor = colorResource(id = R.color.gray_white),
                    activeTrackColor = colorResource(id = R.color.selected_red),
                    inactiveTrackColor = colorResource(id = R.color.tabbar_gray)
                )
            )

            // Drawn at 40f, the upper bound, as the largest size marker.
            Text(
                text = "aA",
                modifier = Modifier.padding(start = 8.dp),
                color = colorResource(id = R.color.gray_white),
                style = AppFonts.settingsBodyFont(40f)
            )
        }
    }
}

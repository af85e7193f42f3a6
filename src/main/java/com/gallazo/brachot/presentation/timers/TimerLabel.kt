/*
 * Shows a number of seconds as a clickable white box holding an "HH:MM:SS" label, each part
 * zero-padded to two digits; the caller supplies the count and the click action.
 */
package com.gallazo.brachot.presentation.timers

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gallazo.brachot.R

@Composable
fun TimerLabel(
    totalSeconds: Long,
    onClick: () -> Unit = {}
) {
    // Hours are not wrapped at 24, so 90000 seconds shows 25:00:00, and counts above 99 hours
    // widen the first field.
    val hours = (totalSeconds / 3600)
    // For 3661 seconds, 61 % 60 leaves 1 minute.
    val minutes = (totalSeconds / 60) % 60
    // A negative count gives negative parts, since Kotlin's % keeps the dividend's sign.
    val seconds = totalSeconds % 60
    val margin = dimensionResource(id = R.dimen.timer_margin)
    // The padding comes before the background, so the margin stays outside the white area; there
    // is no bottom margin.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(175.dp)
            .padding(top = margin, start = margin, end = margin)
            .background(colorResource(id = R.color.white))
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = String.format("%02d:%02d:%02d", hours, minutes, seconds),
            style = TextStyle(
                color = colorResource(R.color.textColor),
                fontSize = 60.sp,
                textAlign = TextAlign.Center
            ),
            modifier = Modifier.background(Color.Transparent), // הרקע כאן נמחק
        )
    }
}

@Preview
@Composable
fun TimeLabelPreview() {
    // The preview traces 3661 seconds to 01:01:01.
    TimerLabel(totalSeconds = 3661)
}

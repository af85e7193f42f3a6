/*
 * Shows a timer screen for one TimerType whose countdown lives in TimerManager rather than in the
 * composable. TimerView takes its starting state from TimerManager.getRemainingTime, polls it once
 * a second while a countdown runs, and switches between an editable hours:minutes field and a
 * running label. The start/stop ActionButton passes the edited duration in seconds to
 * TimerManager.startTimer, or calls stopTimer. secondsFromString and stringFromSeconds convert
 * between the field text and seconds, and they keep only whole minutes.
 */
package com.gallazo.brachot.presentation.timers

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gallazo.brachot.R
import kotlinx.coroutines.delay
import unnamed.TimerInputField
import unnamed.TimerManager
import unnamed.TimerManager.TimerType

/**
 * The time parameter only sets the starting duration in seconds. The local state of the same name
 * then holds the edited value, so later changes to the argument are not picked up.
 */
@Composable
fun TimerView(timerType: TimerType, time: Int = timerType.defaultTime()) {
    var timeRemaining by remember { mutableStateOf(TimerManager.getRemainingTime(timerType)) }
    var time by remember { mutableStateOf(time) }
    var timeString by remember { mutableStateOf(stringFromSeconds(time)) }
    var isEdit by remember { mutableStateOf(false) }
    // A countdown that is already running in TimerManager when the view is first composed shows as
    // running. Reopening the screen therefore shows the label instead of the input field.
    var isRunning by remember { mutableStateOf(timeRemaining > 0) }

    // The effect is keyed on timeRemaining, so each new value, whether written below or in the
    // start handler, relaunches it. The loop asks TimerManager each time instead of counting down
    // locally. If nothing remains at launch, the loop is skipped and isRunning is cleared at once.
    LaunchedEffect(timeRemaining) {
        while (TimerManager.getRemainingTime(timerType) > 0) {
            delay(1000)
            timeRemaining = TimerManager.getRemainingTime(timerType)
        }
        isRunning = false
    }

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(150.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The input field shows whenever no countdown runs. Each edit reparses the text into
            // seconds, so "00:45" gives 2700.
            if (isEdit || !isRunning) {
                TimerInputField(
                    time = timeString,
                    update = { timeString = it; time = secondsFromString(timeString) },
                    onDonePressed = { isEdit = false }
                )
            } else {
                TimerLabel(timeRemaining) {}
            }
        }

        InfoText(stringResource(R.string.timer_description))

        val buttonText = stringResource(if (isRunning) R.string.stop_timer_text else R.string.start_timer_text)
        val buttonColor = if (isRunning) R.color.selected_red else R.color.green
        val itemName = stringResource(R.string.item_timer_text)
        // The alert text sent to TimerManager depends on the timer type: MEAT has its own string
        // and every other type uses the milk text.
        val alertText = stringResource(
            if (timerType == TimerType.MEAT) R.string.timer_meat_alert_text else R.string.timer_milk_alert_text
        )

        ActionButton(
            text = buttonText,
            color = buttonColor
        ) {
            // The button's label and border color follow isRunning, so the same button stops a
            // running countdown or starts a new one.
            if (isRunning) {
                TimerManager.stopTimer(timerType)
                isRunning = false
            } else {
                // A duration below one second, such as text that secondsFromString maps to 0,
                // falls back to 3 seconds.
                if (time < 1) time = 3

                TimerManager.startTimer(
                    timerType = timerType,
                    durationInSeconds = time.toLong(),
                    timerTitle = itemName,
                    timerText = alertText
                )

                // Reading the remaining time right after starting gives the effect a new key,
                // which relaunches the polling loop for the new countdown.
                timeRemaining = TimerManager.getRemainingTime(timerType)
                isRunning = true
            }
        }
    }
}

/**
 * Draws a bordered, fixed-width button whose alpha drops to 0.5 while it is pressed. The color
 * argument is a color resource id, not a color value.
 */
@Composable
private fun ActionButton(text: String, color: Int = R.color.green, onClick: () -> Unit) {
    var buttonAlpha by remember { mutableStateOf(1f) }

    Box(
        modifier = Modifier
            .padding(horizontal = 10.dp, vertical = 5.dp)
            .height(55.dp)
            .graphicsLayer(alpha = buttonAlpha),
        contentAlignment = Alignment.TopStart
    ) {
        val interactionSource = MutableInteractionSource()

        Box(
            modifier = Modifier
                .border(2.dp, color = colorResource(id = color), shape = RoundedCornerShape(5.dp))
                .align(Alignment.Center)
                .width(150.dp)
                .padding(1.dp)
                .clickable(interactionSource = interactionSource, indication = null, onClick = { onClick() })
                .pointerInput(Unit) {
                    detectTapGestures(
                        onPress = {
                            // Dim the button while it is held down; only a release on it acts, not a
                            // press dragged off or cancelled
                            buttonAlpha = 0.5f
                            val released = tryAwaitRelease()
                            buttonAlpha = 1f
                            if (released) onClick()
                        }
                    )
                }
                .padding(horizontal = 15.dp, vertical = 7.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = text,
                modifier = Modifier.align(Alignment.Center),
                style = TextStyle(
                    color = colorResource(id = R.color.textColor),
                    fontSize = 16.sp
                )
            )
        }
    }
}

@Composable
private fun InfoText(text: String) {
    Box(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 5.dp)
            .height(40.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            style = TextStyle(
                color = colorResource(id = R.color.textColor),
                fontSize = 15.sp
            )
        )
    }
}

/**
 * Parses "HH:MM" into seconds, so "01:30" gives 1*3600 + 30*60 = 5400. Text without exactly one
 * colon returns 0, and a part that isn't an integer makes toInt throw.
 */
private fun secondsFromString(value: String): Int {
    val list = value.split(":")
    if (list.size != 2) return 0

    val hours = list[0].toInt()
    val minutes = list[1].toInt()
    return hours * 3600 + minutes * 60
}

/**
 * Formats seconds as zero-padded hours and minutes, drops leftover seconds and does not wrap
 * hours. For example, 5430 gives "01:30" and 90000 gives "25:00".
 */
private fun stringFromSeconds(seconds: Int): String {
    val hours = seconds / 3600
    val minutes = (seconds / 60) % 60
    return String.format("%02d:%02d", hours, minutes)
}

/**
 * Preview that shows InfoText above a red ActionButton whose click does nothing.
 */
@Preview(showBackground = true)
@Composable
fun ButtonPreview() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        InfoText("adf asdf asdf asdf asdf")
        ActionButton("START", R.color.selected_red) {}
    }
}

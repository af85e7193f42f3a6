/*
 * TimersScreen wraps TimerStartScreen in the shared header. TimerStartScreen shows one sliding
 * cell per timer type in a scrolling column. Each cell's open or closed state is kept in its own
 * remembered flag, and tapping a cell flips only that flag.
 */
package com.gallazo.brachot.presentation.timers

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.gallazo.brachot.ActivityHolder
import com.gallazo.brachot.R
import com.gallazo.brachot.components.AppFonts
import com.gallazo.brachot.components.ThinDivider
import com.gallazo.brachot.presentation.home.HeaderView
import unnamed.TimerManager

@Composable
fun TimersScreen(navController: NavController) {
    // The same navController goes to HeaderView, the title comes from a string resource, and
    // TimerStartScreen is passed in as the header's body content.
    HeaderView(
        navController = navController,
        title = stringResource(id = R.string.item_timer_text),
        content = {
           TimerStartScreen()
        })
}

@Composable
fun TimerStartScreen() {

    // NotificationPermissionRequest runs only on API 33 (Tiramisu) and above; older versions skip
    // it and show the timer list alone.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        NotificationPermissionRequest(ActivityHolder.activity)
    }


    // The order of this list sets the display order: the milk cell comes first and the meat cell
    // second.
    val itemList = listOf(
        TimerManager.TimerType.MILK,
        TimerManager.TimerType.MEAT
    )


    // Both flags start true, so both cells start open; remember keeps them across recompositions.
    var expandedMeat by remember { mutableStateOf(true) }
    var expandedMilk by remember { mutableStateOf(true) }




    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.mainCellColor)), verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        items(items = itemList) {
            // isClosed is the inverse of the matching flag, so a freshly shown screen passes
            // isClosed = false to both cells.
            TimerSlidingCell(timerType = it, isClosed = if (it == TimerManager.TimerType.MEAT) !expandedMeat else !expandedMilk) {
                if (it == TimerManager.TimerType.MEAT) {
                    // expandedMeat != true flips the value: true becomes false, which closes the
                    // cell, and false becomes true; the milk branch does the same for its own
                    // flag.
                    expandedMeat = expandedMeat != true
                } else {
                    expandedMilk = expandedMilk != true
                }
            }
            ThinDivider(R.color.textColor)
            // The description text and its closing divider appear only under the meat cell, which
            // is last, so they end the list.
            if (it == TimerManager.TimerType.MEAT) {
                Text(
                    stringResource(R.string.timer_description_text),
                    modifier = Modifier
                        .background(Color.Transparent)
                        .padding(20.dp),
                    color = colorResource(R.color.gray_white),
                    textAlign = TextAlign.Start,
                    style = AppFonts.bodyFont(20f)
                )
                ThinDivider(R.color.textColor)
            }
        }
    }
}

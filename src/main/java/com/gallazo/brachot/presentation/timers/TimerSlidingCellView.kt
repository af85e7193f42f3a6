/*
 * Composables for a timer cell with a tappable header and a body panel that slides open and shut.
 * TimerSlidingCell wraps SlidingBoxWithTopBar and places TimerView in its panel.
 * SlidingBoxWithTopBar maps the timer type to an icon and an uppercased title, then draws
 * TimerCellView as the header above a panel whose height animates. The collapsed flag is owned by
 * the caller and passed down. A tap only travels back up through the onExpand callbacks.
 */
package com.gallazo.brachot.presentation.timers

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gallazo.brachot.R
import com.gallazo.brachot.components.AppFonts

import java.util.Locale

import unnamed.TimerManager

@Composable
fun TimerSlidingCell(
    timerType: TimerManager.TimerType,
    isClosed: Boolean = false,
    onExpandToggle: () -> Unit
) {
    // A tap only reports through onExpandToggle. The panel opens or closes only when the caller
    // recomposes this with a different isClosed.
    SlidingBoxWithTopBar(timerType, isClosed, { onExpandToggle() }) {
        TimerView(timerType = timerType)
    }
}

@Composable
fun TimerCellView(
    timerIconRes: Int,
    title: String,
    isCollapsed: Boolean = false,
    onExpand: () -> Unit) {

    // The arrow is turned 90 degrees when collapsed and -90 when expanded, a half-turn flip. It is
    // a plain value, so it jumps rather than animates.
    val rotation = if (isCollapsed) 90f else -90f

    // Padding comes before height here, so height(50) sizes the area inside the padding. The
    // header is therefore 15 + 50 + 15 = 80 dp tall, and the whole of it is clickable.
    Box(
        modifier = Modifier.clickable { onExpand() }.fillMaxWidth().background(
            color = colorResource(R.color.mainCellColor)
        ).padding(
            vertical = 15.dp,
        ).height(50.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = colorResource(R.color.mainCellColor))
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                modifier = Modifier.size(50.dp),
                contentScale = ContentScale.Fit,
                painter = painterResource(id = timerIconRes),
                contentDescription = "",
                alignment = Alignment.CenterStart
            )

            Spacer(modifier = Modifier.width(10.dp))

            // weight(1f) gives the title all width left over after the icon, spacers and arrow,
            // which keeps the arrow pinned at the row's end.
            Text(
                modifier = Modifier.weight(1f),
                text = title,
                color = colorResource(R.color.gray_white),
                fontSize = 16.sp,
                fontFamily = AppFonts.pingFangSCFamily,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
            )

            Spacer(modifier = Modifier.width(10.dp))

            Image(
                modifier = Modifier.size(30.dp,50.dp).graphicsLayer(rotationZ = rotation),
                contentScale = ContentScale.Inside,
                painter = painterResource(id = R.drawable.ic_table_next_indic),
                contentDescription = "",
                alignment = Alignment.CenterEnd
            )
        }
    }
}

@Composable
fun SlidingBoxWithTopBar(
    timerType: TimerManager.TimerType,
    isCollapsed: Boolean = false,
    onExpand: () -> Unit = {},
    content: @Composable () -> Unit
) {
    val expandedHeight = 280.dp
    val collapsedHeight = 0.dp

    // The panel height is re-targeted whenever isCollapsed changes, moving between 0 and 280 dp
    // over 300 ms. A reversal mid-way starts from the current height.
    val animatedHeight by animateDpAsState(
        targetValue = if (isCollapsed) collapsedHeight else expandedHeight,
        animationSpec = tween(durationMillis = 300)
    )

    // As an expression, this when must cover every TimerType. A new type needs a branch here and
    // another in the title below.
    val timerIconRes = when (timerType) {
        TimerManager.TimerType.MEAT -> R.drawable.timer_ic_chicken
        TimerManager.TimerType.MILK -> R.drawable.timer_ic_cheese
    }

    val title = when (timerType) {
        // Locale.ROOT keeps the uppercasing the same whatever the device language is.
        TimerManager.TimerType.MEAT -> stringResource(R.string.timer_meat_title).uppercase(Locale.ROOT)
        TimerManager.TimerType.MILK -> stringResource(R.string.timer_milk_title).uppercase(Locale.ROOT)
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            TimerCellView(
                timerIconRes = timerIconRes,
                title = title,
                isCollapsed = isCollapsed,
            ) {
                onExpand()
            }
        }

        // The panel's height follows animatedHeight, so at 0 dp it takes no space in the column
        // below the header.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .offset(x=0.dp, y = 0.dp)
                .height(animatedHeight)
                .background(colorResource(R.color.gray_white)),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}

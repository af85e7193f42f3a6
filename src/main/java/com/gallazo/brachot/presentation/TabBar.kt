/*
 * Draws a bottom navigation row with one item per entry in the caller's screens list, kept in list
 * order. The bar holds no selection state of its own: a tap only calls onTabSelected, and the
 * caller must pass the new activeTab back in before the highlight, icon and label colour move. An
 * item counts as selected when it equals activeTab, so an empty list gives an empty bar.
 */
package com.gallazo.brachot.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gallazo.brachot.R

/**
 * Bottom navigation bar: the selected tab gets a red-filled tile,
 * and each item shows an icon above a one-line label.
 */
@Composable
fun TabBar(
    screens: List<AppScreen>,
    activeTab: AppScreen,
    onTabSelected: (AppScreen) -> Unit,
) {
    // Since navigationBarsPadding comes before background, this black fill covers only the area
    // inside the system navigation-bar inset, not the inset strip itself.
    BottomNavigation(
        modifier = Modifier
            .navigationBarsPadding()
            .background(colorResource(R.color.mainBlackColor)),
    ) {
        // Selection is an equality test per item, so if the list holds the same screen twice, both
        // copies are highlighted together.
        screens.forEach { screen ->
            val selected = screen == activeTab
            // weight(1f) gives every item an equal share of the row's width, so four screens each
            // get a quarter. The background is set on the item's own modifier, so the red or black
            // fill covers that whole share.
            BottomNavigationItem(
                selected = selected,
                onClick = { onTabSelected(screen) },
                modifier = Modifier
                    .background(
                        if (selected) colorResource(R.color.selected_red)
                        else colorResource(R.color.mainBlackColor),
                    )
                    .fillMaxWidth()
                    .weight(1f),
                interactionSource = MutableInteractionSource(),
                icon = {
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Padding is applied outside the 30dp size, so the icon block is 45dp
                        // tall: 10dp above and 5dp below the image.
                        Image(
                            painter = painterResource(
                                if (selected) screen.selectedIcon else screen.icon,
                            ),
                            contentDescription = "",
                            modifier = Modifier.padding(top = 10.dp, bottom = 5.dp).size(30.dp),
                            contentScale = ContentScale.Fit,
                            alignment = Alignment.Center,
                        )
                        // With one line, no soft wrap and ellipsis overflow, a long title is cut
                        // short with "…" instead of growing the bar. fillMaxWidth lets the centre
                        // alignment act across the full item width.
                        Text(
                            text = stringResource(screen.titleResource),
                            color = if (selected) colorResource(R.color.gray_white)
                            else colorResource(R.color.tabbar_gray),
                            fontSize = 10.sp,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .padding(bottom = 10.dp)
                                .fillMaxWidth(),
                        )
                    }
                },
            )
        }
    }
}

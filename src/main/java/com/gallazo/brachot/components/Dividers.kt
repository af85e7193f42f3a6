/*
 * Half-dp horizontal rules: ThinDivider takes a color resource id, and ThinBlackDivider fixes it
 * to black for the rows of BlessTableView.
 */
package com.gallazo.brachot.components

import androidx.annotation.ColorRes
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.gallazo.brachot.R

@Composable
fun ThinDivider(@ColorRes color: Int) {
    HorizontalDivider(thickness = 0.5.dp, color = colorResource(id = color))
}

@Composable
fun ThinBlackDivider() {
    ThinDivider(R.color.black)
}

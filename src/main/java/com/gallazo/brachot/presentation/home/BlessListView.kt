/*
 * Compose screens that show Bless entries under a titled top bar and route taps onward.
 * BlessListView picks the data source, either one Bless's child items or a flat list, and wraps it
 * in HeaderView. Both list views share one tap rule: an entry with items opens another list
 * screen, and an entry without items opens the text screen, each keyed by itemId.
 */
package com.gallazo.brachot.presentation.home

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavController

import com.gallazo.brachot.R
import com.gallazo.brachot.components.AppFonts
import com.gallazo.brachot.components.BlessTableView
import com.gallazo.brachot.models.dataclaasses.Bless
import com.gallazo.brachot.presentation.AppScreen

@Composable
fun BlessListView(navController: NavController, bless: Bless? = null, list: List<Bless>? = null,
                  showSearch: Boolean = true, title: String) {

    // A non-null bless wins over list. If both are null, nothing is drawn.
    bless?.let {
        HeaderView(navController, title) {
            RootBlessListView(navController, bless)
        }
    } ?: run {
        list?.let {
            HeaderView(navController, title) {
                BlessesListView(navController, it, showSearch)
            }
        }
    }
}

@Composable
fun BlessesListView(navController: NavController, blessItems: List<Bless>, showSearch: Boolean = true) {
    // Any non-null items, even an empty list, marks the entry as a group. For example, itemId 5
    // with items navigates to the BlessList route plus "/5".
    BlessTableView(blessItems, showSearch){ blessItem ->
        blessItem.items?.let {
            navController.navigate(AppScreen.BlessList.route + "/" + blessItem.itemId)
        } ?: run {
            navController.navigate(AppScreen.BlessText.route + "/" + blessItem.itemId)
        }
    }
}

@Composable
fun RootBlessListView(navController: NavController, bless: Bless?) {

    // While this root view is shown, the back press explicitly pops the navigation back stack.
    BackHandler { navController.popBackStack() }

    // Nothing is drawn if bless or its items is null, and no search flag is passed to
    // BlessTableView here.
    bless?.items?.let {
        BlessTableView(it) { blessItem ->
            blessItem.items?.let {
                navController.navigate(AppScreen.BlessList.route + "/" + blessItem.itemId)
            } ?: run {
                navController.navigate(AppScreen.BlessText.route + "/" + blessItem.itemId)
            }
        }
    }
}

@Composable
fun HeaderView(navController: NavController, title: String, content: @Composable () -> Unit ) {
    // The title is clipped to one centered line, with the icon from HeaderNavigationIcon beside
    // it.
    Scaffold(topBar = {
        CenterAlignedTopAppBar(
            title = {
                Text(text = title, color = colorResource(id = R.color.gray_white),
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = AppFonts.titleFont(14f))
            },
            navigationIcon = {
                HeaderNavigationIcon(navController)
            },
            colors = TopAppBarDefaults.topAppBarColors(
                // Container color.
                containerColor = colorResource(id = R.color.mainBlackColor),
            )
        )
    }) {

        // The content fills all the space below the bar on the cell background color.
        Box(Modifier.fillMaxSize().background(colorResource(id = R.color.mainCellColor))){

            content.let {
                it()
            }
        }
    }

}

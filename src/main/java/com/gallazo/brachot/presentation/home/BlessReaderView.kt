/*
 * Builds the reader page for one blessing as a Material Scaffold with a centred top bar. The bar
 * carries the back arrow from HeaderNavigationIcon and, only when a blessing is given, its
 * favourite and info buttons. The body draws the blessing in WebView on white. Favourites go
 * through FavoritesManager by the blessing's itemId, and the info button pushes the BlessInfo
 * route onto the same tab's NavController.
 */
package com.gallazo.brachot.presentation.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Scaffold
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.gallazo.brachot.R
import com.gallazo.brachot.components.WebView
import com.gallazo.brachot.models.dataclaasses.Bless
import com.gallazo.brachot.presentation.AppScreen

import unnamed.FavoritesManager

/**
 * The reader of one blessing: the header holds the back arrow, the favourite button and the info
 * button, the body the blessing's page.
 */
@Composable
fun BlessReaderView(navController: NavController, blessItem: Bless?) {
    Scaffold(topBar = {
        CenterAlignedTopAppBar(
            title = ComposableSingletons.readerTitle,
            navigationIcon = { HeaderNavigationIcon(navController) },
            actions = {
                blessItem?.let { bless ->
                    Image(
                        painter = painterResource(
                            id = if (FavoritesManager.isFavorite(bless.itemId)) R.drawable.topbar_ic_favourite_up
                            else R.drawable.topbar_ic_favourite
                        ),
                        contentDescription = "Favorite",
                        modifier = Modifier
                            .size(30.dp)
                            .clickable { FavoritesManager.toggleFavorite(bless.itemId) }
                    )
                    // The spacers keep 10 dp between the favourite and info buttons and another 10
                    // dp after the info button at the bar's end.
                    Spacer(Modifier.width(10.dp))
                    Box(Modifier.clickable {
                        // The item id is appended as the last path segment: for itemId 31 the
                        // route is BlessInfo's route plus '/31', so the info destination has to
                        // read the id from there.
                        navController.navigate(AppScreen.BlessInfo.route + "/" + bless.itemId)
                    }) {
                        ComposableSingletons.infoIcon()
                    }
                    Spacer(Modifier.width(10.dp))
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = colorResource(id = R.color.mainBlackColor),
            )
        )
    }) {
        // The white box fills the body even when blessItem is null; in that case no page is drawn
        // on it.
        Box(Modifier.fillMaxSize().background(colorResource(id = R.color.pure_white))) {
            blessItem?.let { WebView(it) }
        }
    }
}

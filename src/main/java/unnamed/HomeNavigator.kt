/*
 * Defines the home navigation graph: a start screen plus three routes that each carry one string
 * ID in the path. Each route looks the item up through BlessDataProvider and shows a reader, list
 * or info view for it. The two key constants name both the path placeholders and the arguments
 * read back from the back-stack entry, so each route and its lookup must use the same key.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.gallazo.brachot.R
import com.gallazo.brachot.models.BlessDataProvider
import com.gallazo.brachot.presentation.AppScreen
import com.gallazo.brachot.presentation.home.BlessInfoReaderView
import com.gallazo.brachot.presentation.home.BlessListView
import com.gallazo.brachot.presentation.home.BlessReaderView
import com.gallazo.brachot.presentation.home.HomeScreen

/**
 * This placeholder name is shared by the text and list routes.
 */
val blessItemIdKey = "itemId"

val blessItemInfoIdKey = "itemInfoId"

@Composable
fun HomeNavigator(navController: NavHostController) {
  NavHost(navController = navController, startDestination = "home_start") {
    composable("home_start") {
      HomeScreen(navController)
    }
    composable(
      route = AppScreen.BlessText.route + "/{$blessItemIdKey}",
      arguments = listOf(navArgument(blessItemIdKey) { type = NavType.StringType })
    ) { backStackEntry ->
      val itemId = backStackEntry.arguments?.getString(blessItemIdKey)
      // If the argument is absent, nothing is drawn and the destination stays blank.
      if (itemId != null) {
        val blessItem = BlessDataProvider.getItemWith(itemId)
        BlessReaderView(navController, blessItem)
      }
    }
    composable(
      route = AppScreen.BlessList.route + "/{$blessItemIdKey}",
      arguments = listOf(navArgument(blessItemIdKey) { type = NavType.StringType })
    ) { backStackEntry ->
      val itemId = backStackEntry.arguments?.getString(blessItemIdKey)
      if (itemId != null) {
        val blessItem = BlessDataProvider.getItemWith(itemId)
        // The list title comes from a string resource, not from the item.
        BlessListView(
          navController,
          blessItem,
          title = stringResource(R.string.item_blessing_text)
        )
      }
    }
    composable(
      route = AppScreen.BlessInfo.route + "/{$blessItemInfoIdKey}",
      arguments = listOf(navArgument(blessItemInfoIdKey) { type = NavType.StringType })
    ) { backStackEntry ->
      val itemId = backStackEntry.arguments?.getString(blessItemInfoIdKey)
      if (itemId != null) {
        val blessItem = BlessDataProvider.getItemWith(itemId)
        BlessInfoReaderView(navController, blessItem)
      }
    }
  }
}

/*
 * Lists the app's navigation destinations, each pairing a route string with a title string
 * resource and plain and selected icon drawables. The later entries reuse icons from the first
 * five.
 */
package com.gallazo.brachot.presentation

import com.gallazo.brachot.R
import com.gallazo.brachot.models.dataclaasses.Bless

/**
 * selectedIcon and blessItem are var, so any assignment changes that entry for every reader;
 * blessItem starts null in all entries.
 */
enum class AppScreen(
    val route: String,
    val titleResource: Int,
    val icon: Int,
    var selectedIcon: Int,
    var blessItem: Bless? = null
) {
    Home("home", R.string.item_blessing_text, R.drawable.tab_bar_ic_bless, R.drawable.tab_bar_ic_bless_up),
    Favorites("favorites", R.string.item_favourite_text, R.drawable.tab_bar_ic_favorite, R.drawable.tab_bar_ic_favorite_up),
    Timer("timer", R.string.item_timer_text, R.drawable.tab_bar_ic_timer, R.drawable.tab_bar_ic_timer_up),
    Settings("settings", R.string.item_settings_text, R.drawable.tab_bar_ic_settings, R.drawable.tab_bar_ic_settings_up),
    Info("info", R.string.item_info_text, R.drawable.tab_bar_ic_info, R.drawable.tab_bar_ic_info_up),
    /**
     * BlessInfo and BlessText reuse tab icons and carry a mutable blessItem, which is shared
     * process-wide because enum entries are singletons.
     */
    BlessInfo("bless_info", R.string.item_bless_singular_text, R.drawable.tab_bar_ic_info, R.drawable.tab_bar_ic_info_up),
    /**
     * This entry shares Home's title and icons, and FavouriteBlessList shares Favorites', so code
     * telling them apart must compare the route or the entry, not the resources.
     */
    BlessList("bless_list", R.string.item_blessing_text, R.drawable.tab_bar_ic_bless, R.drawable.tab_bar_ic_bless_up),
    FavouriteBlessList("favourite_bless_list", R.string.item_favourite_text, R.drawable.tab_bar_ic_favorite, R.drawable.tab_bar_ic_favorite_up),
    BlessText("bless_text", R.string.item_bless_singular_text, R.drawable.tab_bar_ic_bless, R.drawable.tab_bar_ic_bless_up)
}

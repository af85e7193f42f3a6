/*
 * Holds favorite item IDs in Compose state, loads them from UserPreferences on first use of the
 * object, and writes them back after each toggle.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf

object FavoritesManager {

  private var _favorites = mutableStateOf<Set<String>>(setOf())
  val favorites: Set<String> get() = _favorites.value

  init {
    _favorites.value = UserPreferences.getFavorites()
  }

  fun isFavorite(itemId: String): Boolean {
    return favorites.contains(itemId)
  }

  fun toggleFavorite(itemId: String) {
    // It works on a copy, because changing the held set in place would not notify state readers.
    val newSet = favorites.toMutableSet()
    if (newSet.contains(itemId)) {
      newSet.remove(itemId)
    } else {
      newSet.add(itemId)
    }
    _favorites.value = newSet
    saveFavorites()
  }

  private fun saveFavorites() {
    UserPreferences.setFavorites(favorites)
  }
}

/*
 * Returns whatever UserPreferences.getCurrentTranslateState yields, and is callable only from a
 * coroutine scope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.currentTranslateState(): Boolean = UserPreferences.getCurrentTranslateState()

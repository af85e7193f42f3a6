/*
 * Holds one string per supported language and returns the one matching the user's current content
 * language. The when covers all four enum values. currentLanguage blocks the calling thread on the
 * preference lookup every time text is resolved.
 */
package com.gallazo.brachot.models.dataclaasses

import kotlinx.coroutines.runBlocking
import unnamed.UserPreferences

data class LocalizedContent(
    val en: String,
    val ka: String,
    val ru: String,
    val iw: String,
    val external: Boolean = false
) {
    fun getLocalizedText(): String {
        return when (currentLanguage()) {
            UserPreferences.ContentLanguage.ENGLISH ->
                en
            UserPreferences.ContentLanguage.GEORGIAN ->
                ka
            UserPreferences.ContentLanguage.RUSSIAN ->
                ru
            UserPreferences.ContentLanguage.HEBREW ->
                iw
        }
    }

    fun currentLanguage() : UserPreferences.ContentLanguage {
        return runBlocking {
            UserPreferences.getCurrentLanguage()
        }
    }
}

package com.gallazo.brachot.models.dataclaasses

import kotlinx.coroutines.runBlocking
import unnamed.UserPreferences

/**
 * Simple data class holding a different nusach text for each of the
 * supported nusach types.  [content] returns the one matching the
 * current user preference.
 */
data class Nusach(
    val ash: NusachContent?,
    val sfa: NusachContent?,
    val sef: NusachContent?
) {
    /**
     * Returns the nusach text for the requested [nusach].
     */
    private fun valueFor(nusach: UserPreferences.NusachType): NusachContent? = when (nusach) {
        // The when has no else branch, so adding a NusachType constant fails to compile until it
        // is mapped here.
        UserPreferences.NusachType.ASHKENAZ -> ash
        UserPreferences.NusachType.SFARAD -> sfa
        // A null field means that nusach has no text, and getContent then returns null rather than
        // falling back to another nusach.
        UserPreferences.NusachType.SEFARDICH -> sef
    }

    /**
     * Retrieves the currently stored nusach preference, blocking until it is read.
     */
    private val currentNusach: UserPreferences.NusachType
        get() = runBlocking { UserPreferences.getCurrentNusach() }

    /**
     * Returns the content corresponding to the current user preference.
     */
    val content: NusachContent? get() = valueFor(currentNusach)
}

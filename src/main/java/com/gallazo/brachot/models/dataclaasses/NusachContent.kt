/*
 * Holds one nusach's localized fields, all nullable; Gson reads translit from the JSON key
 * "translite".
 */
package com.gallazo.brachot.models.dataclaasses

import com.google.gson.annotations.SerializedName

data class NusachContent(
    val tags: LocalizedContent?,
    val title: LocalizedContent?,
    @SerializedName("translite")
    val translit: LocalizedContent?,
    val info: LocalizedContent?,
    val text: LocalizedContent?
)

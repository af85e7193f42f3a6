/*
 * Bless is one node of the blessing tree as parsed by Gson. Each getter prefers the node's nusach
 * content over its own field, then picks the language through LocalizedContent. Text getters turn
 * the "^p^" marker into paragraph breaks. htmlText and htmlTranslitText pass that text, the full
 * image, the title and the saved font size to HtmlStringLoader. getAllBlesses flattens the
 * subtree.
 */
package com.gallazo.brachot.models.dataclaasses

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.gallazo.brachot.DataHelpers.HtmlStringLoader
import unnamed.UserPreferences

data class Bless(
    val itemId: String,
    val title: LocalizedContent?,
    val items: List<Bless>?,
    val image: String?,
    @SerializedName("image_full") val fullImage: String?,
    val tags: LocalizedContent?,
    var info: LocalizedContent?,
    @SerializedName("is_favourite") val isFavouriteByDefault: Boolean?,
    val text: LocalizedContent?,
    @SerializedName("translite") val translit: LocalizedContent?,
    val nusach: Nusach?
) {
    fun getBlessTitle(): String {
        // A present nusach title is returned even when its text for the current language is empty.
        nusach?.content?.title?.let { return it.getLocalizedText() }
        return title?.getLocalizedText() ?: ""
    }

    fun getBlessText(): String? {
        // The marker swap runs after the fallback, so "a^p^b" from either source becomes "a\n\nb".
        return (nusach?.content?.text?.getLocalizedText() ?: text?.getLocalizedText())
            ?.replace("^p^", "\n\n")
    }
    fun getBlessTranslitText(): String? {
        return (nusach?.content?.translit?.getLocalizedText() ?: translit?.getLocalizedText())
            ?.replace("^p^", "\n\n")
    }

    fun htmlText(context: Context): String {
        // A missing text yields an empty string, and so does a null result from the loader.
        val textFileName = getBlessText() ?: return ""
        val fontSize = UserPreferences.currentFontSize()
        return HtmlStringLoader
            .formattedHtmlString(context, textFileName, fullImage, getBlessTitle(), fontSize) ?: ""
    }

    fun htmlTranslitText(context: Context): String {
        val translitFileName = getBlessTranslitText() ?: return ""
        val fontSize = UserPreferences.currentFontSize()
        return HtmlStringLoader
            .formattedHtmlString(context, translitFileName, fullImage, getBlessTitle(), fontSize) ?: ""
    }
    /**
     * Only the nusach text's external flag is checked; the node's own text flag is ignored.
     */
    fun isHtml() : Boolean {
        return nusach?.content?.text?.external == true
    }
    fun getBlessInfoText(): String? {
        return (nusach?.content?.info?.getLocalizedText() ?: info?.getLocalizedText())
            ?.replace("^p^", "\n\n")
    }

    fun getBlessTags(): String? {
        nusach?.content?.tags?.let { return it.getLocalizedText() }
        return tags?.getLocalizedText()
    }

    fun getChildren(): List<Bless>? {
        return items
    }

    fun isCategory(): Boolean {
        // Null and empty child lists both mark a leaf.
        return (getChildren()?.size ?: 0) > 0
    }

    fun getAllBlesses(): List<Bless> {
        val result = mutableListOf<Bless>()
        // The parent goes in before its children, so A with children B (holding C) and D yields A,
        // B, C, D.
        result.add(this)
        items?.forEach {
            result.addAll(it.getAllBlesses())
        }
        return result
    }
}

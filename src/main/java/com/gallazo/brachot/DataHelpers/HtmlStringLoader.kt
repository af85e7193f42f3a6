/*
 * Turns raw HTML resources into display-ready strings. loadHtmlString reads a raw file by name.
 * formattedHtmlString wraps a text file in the shared "template" resource and fills its tokens
 * with the title, a Base64 image and font sizes derived from the user's base size.
 * inMemoryHtmlString fills the same size and paragraph tokens in text that is already in memory.
 * Missing resources give null instead of an exception.
 */
package com.gallazo.brachot.DataHelpers

import android.content.Context
import android.util.Log
import com.gallazo.brachot.components.encodeResourceImageToBase64
import java.io.InputStreamReader
import kotlin.io.readText

object HtmlStringLoader {

    // Функция для загрузки HTML-строки из файла
    fun loadHtmlString(context: Context, filename: String): String? {
        // Any failure while resolving or reading is logged and turned into null, so callers only
        // need a null check.
        return try {
            val identifier = context.resources.getIdentifier(
                filename,
                "raw",
                context.packageName
            )
            // getIdentifier returns 0 for an unknown name, so return before openRawResource would
            // throw.
            if (identifier == 0) return null

            val inputStream = context.resources.openRawResource(identifier)

            val inputStreamReader = InputStreamReader(inputStream)
            val htmlString = inputStreamReader.readText()
            inputStreamReader.close()

            htmlString

        } catch (e: Exception) {
            Log.e("WebView", "Error loading HTML file", e)
            null
        }
    }

    fun formattedHtmlString(
        context: Context,
        filename: String,
        imageName: String?,
        blessTitle: String,
        baseFontSize: Float, // raw base font size (user font size)
        isHeb: Boolean = false
    ): String? {
        val textHtmlString = loadHtmlString(context, filename)
        val templateString = loadHtmlString(context, "template")

        // Calculate derived sizes
        val headerFontSize = (baseFontSize + 5.0).toInt().toString()
        // Sizes are truncated, not rounded: a base of 16.5 gives header "21", body "16" and small
        // "14".
        val bodyFontSize = baseFontSize.toInt().toString()
        val smallFontSize = (baseFontSize - 2.0).toInt().toString()

        val loadedImageRes = resourceIdFrom(context, imageName)
        val imageBase64String = encodeResourceImageToBase64(context.resources, loadedImageRes)

        // Early return if the text or the template is missing
        if (textHtmlString == null || templateString == null) return null

        // Files without "_li" in the name are wrapped in the template, others are used as-is
        val bodyHtml = if (!filename.contains("_li")) {
            templateString.replace("^TEXT^", textHtmlString)
        } else {
            textHtmlString
        }

        return bodyHtml
            .replace("^ht^", blessTitle)
            .replace("^img_data^", imageBase64String)
            .replace("^hf^", headerFontSize)
            .replace("^f^", bodyFontSize)
            .replace("^sf^", smallFontSize)
            .replace("^p^", "</p><p>")
    }

    fun inMemoryHtmlString(context: Context, text: String?, baseFontSize: Float, isHeb: Boolean = false): String? {
        val templateString = loadHtmlString(context, "template")

        // These keep the decimal and add 7 to the header, unlike formattedHtmlString: a base of 16
        // gives "23.0", "16.0" and "14.0".
        val headerFontSize = (baseFontSize + 7.0).toString()
        val bodyFontSize = baseFontSize.toString()
        val smallFontSize = (baseFontSize - 2.0).toString()

        // Both the text and the template resource must exist, or the result is null. ^p^ is
        // expanded before the right-to-left step, so the <p> tags it produces are marked too.
        if (text != null && templateString != null) {
            // The text with sizes filled in; in Hebrew its paragraphs are also marked right-to-left
            return text.replace("^hf^", headerFontSize)
                .replace("^f^", bodyFontSize)
                .replace("^sf^", smallFontSize)
                .replace("^p^", "</p><p>")
                .let { if(isHeb) it.replace("<p>", "<p dir = \"rtl\" class = \"pHeb\">") else it }
        }
        return null
    }
}

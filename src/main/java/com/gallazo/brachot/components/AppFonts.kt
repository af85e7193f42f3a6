/*
 * Supplies the app's Compose font families and ready-made TextStyles for table cells, body text,
 * settings and titles. Each style helper takes a Hebrew flag that defaults to the current content
 * language from UserPreferences. Most helpers give Hebrew Helvetica with right-to-left direction
 * and other languages the PingFang family. pingFang and tableCellsFont keep PingFang in both
 * languages and only flip the direction.
 */
package com.gallazo.brachot.components

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.sp
import com.gallazo.brachot.R
import unnamed.UserPreferences

object AppFonts {
    // Font families
    val timesNewRomanFontFamily = FontFamily(
        Font(R.font.times_new_roman, FontWeight.Normal),
        Font(R.font.times_new_roman_bold, FontWeight.Bold)
    )

    val calibriFamily = FontFamily(
        Font(R.font.calibri, FontWeight.Normal),
    )

    val helveticaFamily = FontFamily(
        Font(R.font.helvetica, FontWeight.Normal),
    )

    val helveticaNeueFamily = FontFamily(
        Font(R.font.helvetica_neue, FontWeight.Normal),
    )

    val pingFangSCFamily = FontFamily(
        Font(R.font.ping_fang_sc_regular, FontWeight.Normal),
        Font(R.font.ping_fang_sc_light, FontWeight.Light),
        Font(R.font.ping_fang_sc_bold, FontWeight.Bold)
    )

    // Individual fonts for direct use when needed
    val calibri = Font(R.font.calibri)
    /**
     * These are standalone Font objects, separate from the families above, for places that need a
     * single face.
     */
    val helvetica = Font(R.font.helvetica)
    val helveticaNeue = Font(R.font.helvetica_neue)

    // Helper functions for common font styles
    fun isHebrew(): Boolean {
        // This is read on every call, and the default isHeb arguments below are evaluated per
        // call, so each style follows whatever language is current when it is built.
        return UserPreferences.currentLanguage() == UserPreferences.ContentLanguage.HEBREW
    }

    /**
     * This is the only helper that sets an explicit direction for both languages; the weight stays
     * Normal either way.
     */
    fun pingFang(size: Float, isHeb: Boolean = isHebrew()): TextStyle {
        return TextStyle(
            fontSize = size.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = pingFangSCFamily,
            textDirection = if (isHeb) TextDirection.Rtl else TextDirection.Ltr
        )
    }

    fun tableCellsFont(isHeb: Boolean = isHebrew()): TextStyle {
        // The size is fixed at 16sp; only the direction varies with language.
        return pingFang(16f, isHeb)
    }

    fun bodyFont(size: Float, isHeb: Boolean = isHebrew()): TextStyle {
        return if (isHeb) {
            TextStyle(
                fontSize = size.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.helveticaFamily,
                textDirection = TextDirection.Rtl
            )
        } else {
            // Non-Hebrew body text uses the Light weight and leaves the direction at its default
            // instead of forcing left-to-right.
            TextStyle(
                fontSize = size.sp,
                fontWeight = FontWeight.Light,
               fontFamily = AppFonts.pingFangSCFamily
            )
        }
    }

    fun settingsTitleFont(size: Float = 16f, isHeb: Boolean = isHebrew()): TextStyle {
        // This uses the same families as bodyFont but with Normal weight in both languages; the
        // size defaults to 16.
        return if (isHeb) {
            TextStyle(
                fontSize = (size).sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.helveticaFamily,
                textDirection = TextDirection.Rtl
            )
        } else {
            TextStyle(
                fontSize = (size).sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.pingFangSCFamily
            )
        }
    }

    // Font helpers for Settings body text
    fun settingsBodyFont(size: Float = 14f, isHeb: Boolean = isHebrew()): TextStyle {
        return if (isHeb) {
            TextStyle(
                fontSize = (size).sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.helveticaFamily,
                textDirection = TextDirection.Rtl
            )
        } else {
            // This mirrors bodyFont with a 14sp default, using Light PingFang outside Hebrew.
            TextStyle(
                fontSize = (size).sp,
                fontWeight = FontWeight.Light,
                fontFamily = AppFonts.pingFangSCFamily
            )
        }
    }

    /**
     * Titles are 5sp larger than the given size, so 20f gives 25sp; Hebrew titles are also
     * right-aligned.
     */
    fun titleFont(size: Float, isHeb: Boolean = isHebrew()): TextStyle {
        return if (isHeb) {
            TextStyle(
                fontSize = (size + 5).sp,
                fontWeight = FontWeight.Normal,
                fontFamily = helveticaFamily,
                textDirection = if (isHeb) TextDirection.Rtl else TextDirection.Ltr,
                textAlign = if (isHeb) TextAlign.Right else TextAlign.Left
            )
        } else {
            TextStyle(
                fontSize = (size + 5).sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.pingFangSCFamily
            )
        }
    }
}

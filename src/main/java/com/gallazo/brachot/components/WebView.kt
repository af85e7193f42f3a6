/*
 * Shows a blessing's HTML in an embedded Android WebView, with an optional switch that picks
 * between its main text and its transliterated text and stores that choice in UserPreferences. The
 * Bless overload picks the HTML when the view is created and again on updates, so flipping the
 * switch changes translateState, recomposes and reloads the page. shouldShowTranslitButton decides
 * whether the switch row appears, and ToggleBox draws its label and switch. A second overload
 * shows a plain HTML string, and a helper turns a drawable resource into Base64 PNG text.
 */
package com.gallazo.brachot.components

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Bitmap
import android.util.Base64
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import com.gallazo.brachot.R
import com.gallazo.brachot.models.dataclaasses.Bless

import java.io.ByteArrayOutputStream

import kotlinx.coroutines.launch

import unnamed.UserPreferences
import unnamed.UserPreferences.ContentLanguage

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebView(blessItem: Bless) {
    val coroutineScope = rememberCoroutineScope()
    // Remembered so the switch position survives recomposition; UserPreferences is read only for
    // the first value.
    var translateState = remember { mutableStateOf(UserPreferences.currentTranslateState()) }
    // Not remembered, so it is read again on each recomposition; when true, htmlText is shown
    // whatever the switch says.
    val hebrewMode = UserPreferences.isHebrew()
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = androidx.compose.ui.Alignment.Start
    )
    {
        // factory builds the WebView once, while update runs again whenever the
        // translateState.value it reads changes, reloading the chosen HTML into the same view.
        AndroidView(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            factory = { context ->
                val html = if(translateState.value || hebrewMode) blessItem.htmlText(context) else blessItem.htmlTranslitText(context)
                WebView(context).apply {
                    settings.javaScriptEnabled = true
                    webViewClient = WebViewClient()
                    // With a null base URL, the HTML is loaded as inline UTF-8 data rather than
                    // fetched from a location.
                    loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
                }
            },
            update = { webView ->
                val html = if(translateState.value || hebrewMode) blessItem.htmlText(webView.context) else blessItem.htmlTranslitText(webView.context)
                webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
                },
        )
        // The row exists only when shouldShowTranslitButton allows it, so in Hebrew the switch is
        // never drawn and hebrewMode alone decides the text.
        if(shouldShowTranslitButton(blessItem, UserPreferences.currentLanguage()))
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = 5.dp)
                    .height(40.dp)
                    .background(colorResource(id = R.color.pure_white) )
            ,
            contentAlignment = Alignment.BottomEnd
        ) {
            ToggleBox(
                title = stringResource(R.string.translate),
                checked = translateState.value,
                onCheckedChange = { isChecked ->
                    coroutineScope.launch {
                        // Setting the local state first triggers the recomposition that reloads
                        // the page; the same value is then stored for later sessions.
                        translateState.value = isChecked
                        UserPreferences.setTranslateState( isChecked)
                    }
                }
            )
        }
    }
}

private fun shouldShowTranslitButton(
    blessItem: Bless,
    contentLanguage: ContentLanguage
): Boolean {
    val isNotHebrew = contentLanguage != ContentLanguage.HEBREW
    // Hides the switch for one Georgian item only. GEORGIAN with itemId "48" gives false, so the
    // row is hidden, while GEORGIAN with "12" gives true. HEBREW gives false for every item
    // through isNotHebrew.
    val isNotGeorgianSpecialCase = contentLanguage != ContentLanguage.GEORGIAN || blessItem.itemId != "48"
    return isNotHebrew && isNotGeorgianSpecialCase
}

@Composable
fun WebView(htmlString: String) {
    // The HTML is loaded only in factory, when the view is first created, because there is no
    // update block.
    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = { context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                webViewClient = WebViewClient()
                loadDataWithBaseURL(null, htmlString, "text/html", "UTF-8", null)
            }
        }
    )
}

@Composable
fun ToggleBox(  title: String,  checked: Boolean,  onCheckedChange: (Boolean) -> Unit  )
{
    val boxWidth = 150.dp
    val height = 40.dp
    val padding = 10.dp
    // Fixed 150dp by 40dp with 10dp padding on all sides; the label sits at CenterStart and the
    // Switch overrides that with TopEnd.
    Box(
        modifier =
            Modifier
                .width(boxWidth)
                .height(height)
                .background(colorResource(id = R.color.clear) )
                .padding(horizontal = padding, vertical = padding)
        ,
        contentAlignment = Alignment.CenterStart
    ) {
        Text(
            text = title,
            style = AppFonts.settingsBodyFont(14f),
            color = colorResource(R.color.textColor)
        )
        Switch(
            modifier = Modifier.align(Alignment.TopEnd),
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = colorResource(R.color.white),
                checkedTrackColor = colorResource(R.color.green),
                uncheckedThumbColor = colorResource(R.color.white),
                uncheckedTrackColor = colorResource(R.color.tabbar_gray),
            ),
        )
    }
}

fun encodeResourceImageToBase64(resources: Resources, resId: Int): String {
    // Получаем Bitmap из ресурса
    val drawable = resources.getDrawable(resId, null)
    // Works only for bitmap drawables; any other drawable type makes this cast throw
    // ClassCastException.
    val bitmap = (drawable as android.graphics.drawable.BitmapDrawable).bitmap

    // Конвертируем Bitmap в Base64
    val outputStream = ByteArrayOutputStream()
    // PNG is lossless, so the quality value 100 has no effect on the output.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
    // NO_WRAP gives a single line with no inserted line breaks.
    return Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)
}
@Composable
@Preview(showBackground = true)
fun DefaultPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = androidx.compose.ui.Alignment.Start
    )
    {
        // Previews both switch states with no-op callbacks.
        ToggleBox("Перевод", true) { }
        ToggleBox("Перевод", false)  { }
    }
}

/*
 * Turns a drawable name into a resource id or a Compose painter by looking the name up at runtime
 * in the app's own package.
 */
package com.gallazo.brachot.DataHelpers

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import com.gallazo.brachot.R

@Composable
fun painterResourceFromName(name: String?): Painter {
    val context = LocalContext.current
    val resId = resourceIdFrom(context, name)
    // A null or unknown name gives id 0, which falls back to the app logo drawable.
    return if (resId != 0) {
        painterResource(id = resId)
    } else {
        painterResource(id = R.drawable.ic_logo_2)
    }
}

fun resourceIdFrom(context: Context, name: String?): Int {
    // getIdentifier throws on a null name, so no name gives zero here
    return name?.let { context.resources.getIdentifier(it, "drawable", context.packageName) } ?: 0
}

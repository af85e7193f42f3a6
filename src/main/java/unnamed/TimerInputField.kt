/*
 * Wraps a Material TextField with a number keyboard, large centred digits and the timer margin at
 * top and sides; the caller owns the time string and gets every edit back through update.
 */
package unnamed

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.gallazo.brachot.R

/**
 * The timer's time as HH:MM. Only digits are taken: the last four typed fill HH:MM from the right,
 * so update always receives the HH:MM form; Done on the keyboard ends editing.
 */
@Composable
fun TimerInputField(time: String, update: (String) -> Unit, onDonePressed: () -> Unit) {
    // The same dimension pads top, start and end; the bottom gets none.
    val margin = dimensionResource(id = R.dimen.timer_margin)
    // The field shows only what the caller passes back, so an edit is lost unless update stores
    // it. Example: from '12:34', typing 5 gives '12:345', whose last four digits 2345 become
    // '23:45'. Deleting the 4 instead gives '12:3', padded to 0123 and shown as '01:23'.
    TextField(
        value = time,
        onValueChange = { typed ->
            val digits = typed.filter { it.isDigit() }.takeLast(4).padStart(4, '0')
            update(digits.take(2) + ":" + digits.drop(2))
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = margin, start = margin, end = margin),
        textStyle = TextStyle(fontSize = 60.sp, textAlign = TextAlign.Center),
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onDonePressed() }),
        colors = TextFieldDefaults.colors(
            focusedTextColor = colorResource(id = R.color.textColor),
            unfocusedTextColor = colorResource(id = R.color.textColor),
            focusedContainerColor = colorResource(id = R.color.white),
            unfocusedContainerColor = colorResource(id = R.color.white),
        )
    )
}

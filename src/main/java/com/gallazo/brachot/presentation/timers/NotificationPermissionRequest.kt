package com.gallazo.brachot.presentation.timers

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import com.gallazo.brachot.MainActivity
import com.gallazo.brachot.R

@Composable
fun NotificationPermissionRequest(activity: MainActivity?) {
    // מצב להצגת דיאלוג
    val showDialog = remember { mutableStateOf(false) }
    // The dialog follows the user's answer to the system prompt: a refusal brings it up
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (!granted) {
            showDialog.value = true // מפעיל את הדיאלוג
        }
    }

    if (activity != null) {
        // Keyed on Unit, this runs once per entry into composition, not on each recomposition.
        LaunchedEffect(Unit) {
            // The system prompt is requested whenever the permission is missing, a first launch
            // included; once the user has refused for good, the answer comes back at once.
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    // Show alert dialog; closing it in any way opens the system notification settings
    if (showDialog.value) {
        // Both the OK button and dismissing from outside call the same callback, so every close
        // leads to the settings screen.
        ShowLocalizedAlertDialog(
            onDismiss = {
                showDialog.value = false
                if (activity != null) {
                    openNotificationSettings(activity)
                }
            }
        )
    }
}

@Composable
fun ShowLocalizedAlertDialog( onDismiss: () -> Unit) {
    val localizedTitle = stringResource(R.string.local_notification_for_timer_title)
    val localizedMessage = stringResource(R.string.local_notification_for_timer_message)

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) { Text("OK") }
        },
        title = { Text(localizedTitle) },
        text = { Text(localizedMessage) }
    )
}

fun openNotificationSettings(context: Context) {
    // EXTRA_APP_PACKAGE points the settings screen at this app's own notification page.
    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
        putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
    }
    context.startActivity(intent)
}

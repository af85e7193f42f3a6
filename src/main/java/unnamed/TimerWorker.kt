/*
 * Runs when a timer's delay ends and posts its notification on the channel TimerManager creates.
 * The title and text come from the work's input data, and fixed fallbacks are used when either is
 * absent.
 */
package unnamed

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.gallazo.brachot.R

class TimerWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    override fun doWork(): Result {
        // Fails without posting a notification when the type key is absent; valueOf throws if the
        // stored name matches no TimerType.
        val timerType = inputData.getString("timerType")?.let { TimerManager.TimerType.valueOf(it) } ?: return Result.failure()
        val localizedTitle = inputData.getString("localizedTitle") ?: "Timer"
        val localizedText = inputData.getString("localizedText") ?: applicationContext.getString(R.string.item_timer_text)

        showNotification(timerType, localizedText, localizedTitle)
        return Result.success()
    }

    private fun showNotification(timerType: TimerManager.TimerType, timerText: String, title: String) {
        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = NotificationCompat.Builder(applicationContext, TimerManager.NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(title)
            .setContentText(timerText)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(false)
            .build()
        // Must match TimerManager.getNotificationId so that stopTimer can cancel this
        // notification. Because there is one id per type, a repeat notification for the same type
        // replaces the earlier one.
        val notificationId = TimerManager.NOTIFICATION_ID_BASE + timerType.name.hashCode()
        notificationManager.notify(notificationId, notification)
    }
}

/*
 * Schedules one delayed notification per timer type through WorkManager and records each timer's
 * start and end times in shared preferences so the remaining time can be read back. initialize
 * must run before any other call, since they all use the context and notification manager it
 * stores, and it also creates the channel that TimerWorker posts to. startTimer saves the times
 * and then enqueues unique work named after the type, so restarting a type replaces its pending
 * work. stopTimer cancels that work, removes the saved times and dismisses the notification.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import java.util.concurrent.TimeUnit

object TimerManager {

    enum class TimerType {
        MEAT, MILK;

        /**
         * Default duration in seconds, the same unit that startTimer takes.
         */
        fun defaultTime(): Int {
            return when (this) {
                MILK -> 3600 // 1 hour
                MEAT -> 21600 // 6 hours
            }
        }
    }

    private lateinit var context: Context
    private lateinit var notificationManager: NotificationManager

    const val NOTIFICATION_CHANNEL_ID = "TIMER_CHANNEL"
    private const val TIMER_PREFS = "TimerPrefs"
    const val NOTIFICATION_ID_BASE = 100

    fun initialize(context: Context) {
        this.context = context
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        createNotificationChannel()
    }

    fun startTimer(timerType: TimerType, durationInSeconds: Long, timerTitle: String, timerText: String) {
        val currentTime = System.currentTimeMillis()
        // Converts seconds to milliseconds: 3600 seconds started at 1,000,000 ms gives an endTime
        // of 4,600,000 ms.
        val endTime = currentTime + durationInSeconds * 1000

        saveTimerDetails(timerType, currentTime, endTime)

        // The title and text travel in the work's input data because TimerWorker builds the
        // notification from them when the delay ends.
        val workRequest = OneTimeWorkRequestBuilder<TimerWorker>()
            .setInitialDelay(durationInSeconds, TimeUnit.SECONDS)
            .setInputData(
                workDataOf(
                    "timerType" to timerType.name,
                    "localizedTitle" to timerTitle,
                    "localizedText" to timerText
                )
            )
            .build()

        WorkManager.getInstance(context)
            .enqueueUniqueWork(timerType.name, ExistingWorkPolicy.REPLACE, workRequest)
    }

    fun stopTimer(timerType: TimerType) {
        WorkManager.getInstance(context).cancelUniqueWork(timerType.name)
        clearTimerDetails(timerType)
        // Uses the same id formula as TimerWorker, so this removes the notification that worker
        // posted.
        notificationManager.cancel(getNotificationId(timerType))
    }

    fun getRemainingTime(timerType: TimerType): Long {
        val prefs = context.getSharedPreferences(TIMER_PREFS, Context.MODE_PRIVATE)
        val endTime = prefs.getLong("${timerType.name}.endTime", 0L)
        val currentTime = System.currentTimeMillis()
        // A missing key reads as 0, so a stopped or never-started timer gives 0. Otherwise the
        // result is truncated to whole seconds, so 2,500 ms left gives 2.
        return if (endTime > currentTime) (endTime - currentTime) / 1000 else 0
    }

    private fun createNotificationChannel() {
        val channel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            "Timer Notifications",
            NotificationManager.IMPORTANCE_HIGH
        )
        notificationManager.createNotificationChannel(channel)
    }

    private fun saveTimerDetails(timerType: TimerType, startTime: Long, endTime: Long) {
        val prefs = context.getSharedPreferences(TIMER_PREFS, Context.MODE_PRIVATE).edit()
        prefs.putLong("${timerType.name}.startTime", startTime)
        prefs.putLong("${timerType.name}.endTime", endTime)
        prefs.apply()
    }

    private fun clearTimerDetails(timerType: TimerType) {
        val prefs = context.getSharedPreferences(TIMER_PREFS, Context.MODE_PRIVATE).edit()
        prefs.remove("${timerType.name}.startTime")
        prefs.remove("${timerType.name}.endTime")
        prefs.apply()
    }

    private fun getNotificationId(timerType: TimerType): Int {
        return NOTIFICATION_ID_BASE + timerType.name.hashCode()
    }
}

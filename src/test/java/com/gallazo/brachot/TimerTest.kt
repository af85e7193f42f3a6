/*
 * Drives the Timer tab on the synchronous test WorkManager set up by TimerRule. A milk timer is
 * typed, started, counted down and stopped, which cancels its unique work named MILK. Other tests
 * call TimerManager directly and run the delayed worker to check the Russian notification, which
 * Stop removes. A last test checks that without POST_NOTIFICATIONS the system prompt comes first,
 * and that a refusal leads to a dialog opening the app's notification settings.
 */
package com.gallazo.brachot

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import unnamed.TimerManager
import unnamed.TimerManager.TimerType
import unnamed.UserPreferences.ContentLanguage

/**
 * The milk card's time field is the first editable text node on the Timer tab.
 */
private fun AppRule.milkField() = onAllNodes(hasSetTextAction()).onFirst()

/** The seconds that the live countdown (TimerLabel, HH:MM:SS) shows. */
private fun AppRule.countdownSeconds(): Int = onNodeWithText("00:00:", substring = true)
    .fetchSemanticsNode().config[SemanticsProperties.Text].single().text.substringAfterLast(':').toInt()

/**
 * Waits for the tab label in the active language, then clicks its first match.
 */
private fun AppRule.openTimers(tab: String = "Timer") {
    passSplash(tab)
    onAllNodesWithText(tab).onFirst().performClick()
}

@RunWith(AndroidJUnit4::class)
class TimerTest {
    private val compose = appRule()

    @get:Rule
    val chain: RuleChain = startApp(compose, before = TimerRule(notificationsAllowed = true))

    @Test
    fun startCountsDownSurvivesLeavingTheTabAndStopClears() {
        compose.openTimers()
        // The field holds hours and minutes, so 01:00 is one hour and the 00:01 typed below is one
        // minute.
        compose.milkField().assertTextEquals("01:00")
        compose.onNodeWithText("MILK").performClick()                  // collapses, then opens again
        compose.milkField().assertIsNotDisplayed()
        compose.onNodeWithText("MILK").performClick()

        compose.milkField().performTextReplacement("00:01")
        compose.onAllNodesWithText("Start").onFirst().performClick()
        val first = compose.countdownSeconds()
        // One minute shows as 00:00:5x once started, and the range allows for seconds passed
        // before the read; countdownSeconds only matches labels under a minute.
        assertTrue(first in 50..59)
        // Real time must pass for the remaining time to drop, and the Compose clock must move for
        // the label to redraw.
        Thread.sleep(1_000)
        compose.mainClock.advanceTimeBy(1_000)
        assertTrue(compose.countdownSeconds() < first)

        compose.onNodeWithText("Blessings").performClick()
        compose.onNodeWithText("Timer").performClick()
        // Stop still shows after leaving the tab and returning, so the running timer survived the
        // tab switch.
        compose.onNodeWithText("Stop").performClick()
        compose.milkField().assertIsDisplayed()
        assertEquals(0L, TimerManager.getRemainingTime(TimerType.MILK))
        // The timer's work is enqueued under the unique name MILK, and single() fails unless
        // exactly one entry exists.
        val work = WorkManager.getInstance(compose.activity).getWorkInfosForUniqueWork("MILK").get().single()
        assertEquals(WorkInfo.State.CANCELLED, work.state)
    }

    @Test
    fun aTimeTypedInAWrongFormStartsTheThreeSecondTimer() {
        compose.openTimers()
        // Non-digits are dropped: 1x keeps the 1 and shows 00:01, while ab keeps nothing and shows
        // 00:00.
        compose.milkField().performTextReplacement("1x")
        compose.milkField().assertTextEquals("00:01")                  // only digits are taken
        compose.milkField().performTextReplacement("ab")
        compose.milkField().assertTextEquals("00:00")
        compose.onAllNodesWithText("Start").onFirst().performClick()
        // A zero time starts a timer with 1 to 3 seconds left, not none.
        assertTrue(TimerManager.getRemainingTime(TimerType.MILK) in 1..3)
        compose.onNodeWithText("Stop").performClick()
    }

    @Test
    fun aPressDraggedOffStartStartsNothing() {
        compose.openTimers()
        // The pointer goes down on Start, moves four button heights down and lifts off the button.
        compose.onAllNodesWithText("Start").onFirst().performTouchInput { down(center); moveBy(Offset(0f, height * 4f)); up() }
        assertEquals(0L, TimerManager.getRemainingTime(TimerType.MILK))
        // Two Start buttons still showing means neither timer card turned to Stop.
        compose.onAllNodesWithText("Start").assertCountEquals(2)
    }

    @Test
    fun remainingTimeBeforeDuringAndAfter() {
        // Any timer left from an earlier test is stopped first, so the first read is zero.
        TimerManager.stopTimer(TimerType.MEAT)
        assertEquals(0L, TimerManager.getRemainingTime(TimerType.MEAT))
        TimerManager.startTimer(TimerType.MEAT, 600, "t", "x")
        // Starting 600 seconds gives 598 to 600 left, allowing up to two seconds between the start
        // and the read.
        assertTrue(TimerManager.getRemainingTime(TimerType.MEAT) in 598..600)
        // Starting MEAT again with 1 second replaces the 600-second run; after 1.1 s the remaining
        // time is 0, not negative.
        TimerManager.startTimer(TimerType.MEAT, 1, "t", "x")
        Thread.sleep(1_100)
        assertEquals(0L, TimerManager.getRemainingTime(TimerType.MEAT))
    }
}

@RunWith(AndroidJUnit4::class)
class TimerNotificationTest {
    private val compose = appRule()

    @get:Rule
    val chain: RuleChain = startApp(compose, language = ContentLanguage.RUSSIAN, before = TimerRule(notificationsAllowed = true))

    @Test
    fun workerPostsTheLocalizedNotificationWhenTheTimeIsUpAndStopCancelsIt() {
        compose.openTimers("Таймер")
        compose.onAllNodesWithText("Старт").onFirst().performClick()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("MILK").get().single()
        // Marking the initial delay as met runs the worker at once on the synchronous executor, as
        // if the time were up.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(work.id)

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val notification = notifications.allNotifications.single()
        assertEquals("Таймер", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Время ожидания после молочного закончилось.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(TimerManager.NOTIFICATION_CHANNEL_ID, notification.channelId)

        compose.onNodeWithText("Стоп").performClick()
        // Stop also cancels the posted notification.
        assertEquals(0, notifications.allNotifications.size)
    }
}

@RunWith(AndroidJUnit4::class)
class NotificationPermissionTest {
    private val compose = appRule()

    @get:Rule
    val chain: RuleChain = startApp(compose, before = TimerRule(notificationsAllowed = false))

    @Test
    fun withoutPermissionTheSystemPromptComesFirstAndARefusalOpensTheDialogToTheSettings() {
        compose.openTimers()
        // waitForIdle lets the permission request that the tab makes be started before it is read.
        compose.waitForIdle()
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), compose.permissionPrompt())
        compose.onNodeWithText("Notifications are off").assertDoesNotExist()       // not while the prompt is open
        compose.answerPermissionPrompt(PackageManager.PERMISSION_DENIED)
        compose.onNodeWithText("Notifications are off").assertIsDisplayed()
        compose.onNodeWithText("OK").performClick()
        compose.onNodeWithText("Notifications are off").assertDoesNotExist()
        // Pressing OK starts the app notification settings screen for this package.
        val intent = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.action)
        assertEquals(compose.activity.packageName, intent.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }
}

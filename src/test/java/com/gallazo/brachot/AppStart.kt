/*
 * Drives the whole app under Robolectric. It launches MainActivity, passes the splash, then runs
 * each step in turn. After every step it prints a text dump of each Compose root, the WebView
 * pages, notifications, the started activity and the permission prompt, then writes a numbered
 * screenshot. The Compose clock is stepped by hand only for the splash.
 */
package com.gallazo.brachot

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The app's start command (see README), not a test: Surefire leaves it out unless -Dtest=AppStart
 * names it. Launches MainActivity under Robolectric, lets the splash end, then runs the steps of
 * -Dsteps (separated by ';') as a user would, printing the texts on the screen (and the page of a
 * WebView, the notifications, a started activity, a permission prompt) after each and saving a
 * screenshot of each in target/screens.
 *
 * Steps: tap:TEXT, desc:CONTENT_DESCRIPTION, type:TEXT (into the first text field), replace:TEXT,
 * slider:VALUE, toggle (the first switch), back, restart, grant (POST_NOTIFICATIONS, and allow on
 * the system's prompt), deny (don't allow on the prompt), wait:SECONDS (real time, the looper and
 * the Compose clock).
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Numbers the screenshots; it is 0 only for the first one, which is when the screens directory
     * from an earlier run is deleted.
     */
    private var shot = 0

    @Test
    fun start() {
        // With auto-advance off, the first dump shows the splash before any animation time passes;
        // 2000 ms are then stepped by hand before auto-advance resumes for the steps.
        compose.mainClock.autoAdvance = false
        compose.waitForIdle()
        show("start")
        compose.mainClock.advanceTimeBy(2_000)
        compose.mainClock.autoAdvance = true
        show("after the splash")
        // An unset property means no steps. Pieces are trimmed and empty ones dropped, so
        // 'tap:FOOD; back;' gives two steps.
        System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }.forEach { step ->
            val (verb, arg) = step.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            // tap searches the unmerged tree so text inside merged nodes is found, and a failed
            // scroll is ignored for nodes outside a scrollable. slider and wait throw on arguments
            // that are not numbers, and an unknown verb fails the run.
            when (verb) {
                "tap" -> compose.onAllNodesWithText(arg, useUnmergedTree = true).onFirst()
                    .apply { runCatching { performScrollTo() } }.performClick()
                "desc" -> compose.onAllNodesWithContentDescription(arg).onFirst().performClick()
                "type" -> compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(arg)
                "replace" -> compose.onAllNodes(hasSetTextAction()).onFirst().performTextReplacement(arg)
                "slider" -> compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).onFirst()
                    .performSemanticsAction(SemanticsActions.SetProgress) { it(arg.toFloat()) }
                "toggle" -> compose.onAllNodes(isToggleable()).onFirst().performClick()
                "back" -> compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
                "restart" -> compose.activityRule.scenario.recreate()
                "grant" -> {
                    // The permission is granted on the application's shadow before the prompt is
                    // answered.
                    shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
                    compose.answerPermissionPrompt(PackageManager.PERMISSION_GRANTED)
                }
                "deny" -> compose.answerPermissionPrompt(PackageManager.PERMISSION_DENIED)
                "wait" -> repeat(arg.toInt() * 10) {
                    // Each round sleeps 100 ms, then idles the looper and advances the Compose
                    // clock by 100 ms. So wait:3 makes 30 rounds and moves all three clocks on by
                    // 3000 ms.
                    Thread.sleep(100)
                    ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
                    compose.mainClock.advanceTimeBy(100)
                }
                else -> error("unknown step: $step")
            }
            compose.waitForIdle()
            show(step)
        }
    }

    private fun show(title: String) {
        println("== $title")
        // Every root is dumped, so a dialog or popup with its own root prints its own screen line;
        // setting atLeastOneRootRequired to false keeps a screen with no roots from throwing.
        compose.onAllNodes(isRoot()).fetchSemanticsNodes(atLeastOneRootRequired = false).forEach { root ->
            val texts = mutableListOf<String>()
            collect(root, texts)
            println("   screen: " + texts.joinToString(" | "))
        }
        compose.permissionPrompt()?.let { println("   permission prompt: " + it.joinToString()) }
        webViews(compose.activity.window.decorView).forEach { web ->
            val html = shadowOf(web).lastLoadDataWithBaseURL?.data.orEmpty()
            // Font sizes are collected before the markup is stripped: 'font-size: 20.0px' yields
            // 20.0.
            val sizes = Regex("font-size: ?([0-9.]+)px").findAll(html).map { it.groupValues[1] }.toList()
            // Inline base64 data is shortened first. Style blocks are then removed, and every
            // remaining tag becomes a space before whitespace is collapsed.
            val page = html
                .replace(Regex("base64,[A-Za-z0-9+/=]+"), "base64,…")
                .replace(Regex("<style[^>]*>.*?</style>", RegexOption.DOT_MATCHES_ALL), "")
                .replace(Regex("<[^>]+>"), " ").replace(Regex("\\s+"), " ").trim()
            println("   web page (font sizes $sizes): $page")
        }
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.forEach {
            println("   notification: " + it.extras.getString(Notification.EXTRA_TITLE) + " / " + it.extras.getCharSequence(Notification.EXTRA_TEXT))
        }
        shadowOf(app).peekNextStartedActivity()?.let { println("   started activity: $it ${it.extras?.keySet()?.associateWith { k -> it.extras?.get(k) }}") }
        screenshot(title)
    }

    /**
     * Walks depth-first in pre-order, so texts print in tree order; fields, selected state,
     * switches and sliders are tagged so they stand out from plain text.
     */
    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { out += "[field: $it]" }
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text.replace("\n", " ") }
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.filter { it.isNotEmpty() }?.forEach { out += "<$it>" }
        if (node.config.getOrNull(SemanticsProperties.Selected) == true) out += "(selected)"
        node.config.getOrNull(SemanticsProperties.ToggleableState)?.let { out += "(switch $it)" }
        node.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo)?.let { out += "(slider ${it.current})" }
        node.children.forEach { collect(it, out) }
    }

    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun screenshot(title: String) {
        val dir = File("target/screens").apply { if (shot == 0) deleteRecursively(); mkdirs() }
        // For shot 3 and title 'tap:FOOD' the file is '03-tap_FOOD.png': each run of other
        // characters becomes one underscore, and the name part is cut to 40 characters.
        val file = File(dir, "%02d-%s.png".format(shot++, title.replace(Regex("[^A-Za-z0-9]+"), "_").take(40)))
        compose.runOnUiThread {
            val view = compose.activity.window.decorView
            // Bitmap.createBitmap rejects a zero width or height, so a view not yet laid out still
            // gets a 1×1 bitmap.
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}

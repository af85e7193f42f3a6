package com.gallazo.brachot

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.robolectric.Shadows.shadowOf
import unnamed.UserPreferences
import unnamed.UserPreferences.ContentLanguage
import unnamed.UserPreferences.NusachType

typealias AppRule = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

/** Saves the settings a test starts from before the activity is launched (static state outlives a test). */
class SettingsRule(
    private val language: ContentLanguage,
    private val nusach: NusachType,
    private val fontSize: Float,
) : ExternalResource() {
    override fun before() {
        // savePreferences suspends. Blocking here ensures the values are stored before the
        // activity reads them.
        runBlocking { UserPreferences.savePreferences(language, fontSize, nusach) }
        // Transliteration is set back to on for every test, since static state carries over
        // between tests.
        UserPreferences.setTranslateState(true)
    }
}

/** A synchronous test WorkManager, and POST_NOTIFICATIONS granted or not, before the activity starts. */
class TimerRule(private val notificationsAllowed: Boolean) : ExternalResource() {
    override fun before() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // SynchronousExecutor runs queued work inline, so work states can be read right after a
        // click.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // Without this grant the permission stays denied and the app opens the system prompt.
        if (notificationsAllowed) shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }
}

/** The real MainActivity, started after the settings are saved (and [before] has run). */
fun startApp(
    compose: AppRule,
    language: ContentLanguage = ContentLanguage.ENGLISH,
    nusach: NusachType = NusachType.ASHKENAZ,
    fontSize: Float = 20f,
    before: ExternalResource? = null,
): RuleChain = RuleChain.outerRule(SettingsRule(language, nusach, fontSize)).around(before ?: RuleChain.emptyRuleChain()).around(compose)

/**
 * This rule launches the activity when it is applied. It is innermost in startApp's chain, so
 * launch comes after the settings and the extra rule.
 */
fun appRule(): AppRule = createAndroidComposeRule<MainActivity>()

/** The page that the blessing's WebView received last. */
fun AppRule.webPage(): String {
    // This is a depth-first search of the view tree. If a screen held two WebViews, the first one
    // met would be returned.
    fun find(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
    // Waiting for idle lets the page load be issued before it is read.
    waitForIdle()
    // The !! fails the test when no WebView is on screen. Only the latest load is returned.
    return shadowOf(find(activity.window.decorView)!!).lastLoadDataWithBaseURL.data
}

/** Lets the splash spin end and waits for the tab bar. */
fun AppRule.passSplash(tabTitle: String = "Timer") {
    // This waits up to 10 seconds for the tab title. The title must be given in the app's UI
    // language.
    waitUntil(10_000) { onAllNodesWithText(tabTitle).fetchSemanticsNodes().isNotEmpty() }
}

/** The permissions that the system's prompt, opened by the app and not answered yet, asks for. */
fun AppRule.permissionPrompt(): List<String>? = shadowOf(activity).peekNextStartedActivityForResult()?.intent
    ?.takeIf { it.action == PackageManager.ACTION_REQUEST_PERMISSIONS }
    ?.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)?.toList()

/** Answers that prompt for all its permissions as the system's permission controller does. */
fun AppRule.answerPermissionPrompt(result: Int) {
    // It returns without doing anything when no prompt is pending.
    val names = permissionPrompt()?.toTypedArray() ?: return
    // Taking the next started activity consumes it, so permissionPrompt returns null afterwards.
    val prompt = shadowOf(activity).nextStartedActivityForResult.intent
    // Every permission gets the same answer. For example, one name with DENIED gives a results
    // array of [DENIED].
    val answer = Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(names.size) { result })
    // The result is delivered on the UI thread because it runs the activity's result callbacks.
    runOnUiThread { shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, answer) }
}

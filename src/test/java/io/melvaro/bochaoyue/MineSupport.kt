/*
 * Helpers that drive the signed-in account area: opening the main screen on a tab, tapping,
 * confirming a dialog, and watching or breaking network traffic. countRequests and unreachable
 * each add an interceptor through intercept and pass every other path on unchanged. unreachable
 * throws before proceed, so a matching request never reaches the backend. recordingEvents keeps an
 * AppEventUtil subscription open only while its block runs.
 */
package io.melvaro.bochaoyue

import android.view.View
import android.view.ViewGroup
import io.melvaro.bochaoyue.AppRunner.forgetClicks
import io.melvaro.bochaoyue.AppRunner.intercept
import io.melvaro.bochaoyue.AppRunner.viewWithText
import io.melvaro.bochaoyue.AppRunner.waitUntil
import io.melvaro.bochaoyue.activity.MainActivity
import io.melvaro.support.utils.AppEventUtil
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/** Helpers for the tests of the account area (Mine tab, invites, rewards, feedback, notices). */
object MineSupport {

    /** The main screen of the signed-in user, switched to [tab] (3 = Mine) once its page is up. */
    fun mainOn(tab: Int): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<ViewGroup>(R.id.dsl_tab).getChildAt(tab).performClick()
        // The list order must match the child order of dsl_tab, so index 3 both taps the fourth
        // tab and waits on mineFragment.
        val page = listOf(main.speedFragment, main.productFragment, main.recommendFragment, main.mineFragment)[tab]
        // Waiting for a view as well as resume means callers can look up views on the page without
        // hitting a null view.
        waitUntil { page.isResumed && page.view != null }
        return main
    }

    /** Taps [view] as a first tap after a pause. */
    fun tap(view: View) {
        // Clearing must come before performClick, otherwise the reset would not apply to this tap.
        forgetClicks()
        view.performClick()
    }

    /** Taps the OK button of the confirm popup on screen. */
    fun confirm() {
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        // The button is matched by the platform's OK text in the dialog's own context. The !!
        // fails the test if no such view exists.
        viewWithText(root, root.context.getString(android.R.string.ok))!!.performClick()
    }

    /** Counts from now on the app's requests to [path], as they leave its HTTP client. */
    fun countRequests(path: String): AtomicInteger {
        val count = AtomicInteger()
        intercept { chain ->
            if (chain.request().url.encodedPath == path) count.incrementAndGet()
            chain.proceed(chain.request())
        }
        return count
    }

    /** From now on the app's requests to [path] fail as if the backend could not be reached. */
    fun unreachable(path: String) {
        intercept { chain ->
            if (chain.request().url.encodedPath == path) throw IOException("unreachable")
            chain.proceed(chain.request())
        }
    }

    /** Runs [block] while recording every AppEventUtil event posted meanwhile. */
    fun <T> recordingEvents(block: (MutableList<AppEventUtil.AppEvent>) -> T): T {
        // The list is synchronized because events may be added from other threads while the test
        // reads it.
        val seen = java.util.Collections.synchronizedList(mutableListOf<AppEventUtil.AppEvent>())
        // Unconfined starts the subscriber in the posting thread without a dispatch hop, so an
        // event lands in the list as it is posted.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        AppEventUtil.subscribe(scope) { seen.add(it) }
        try {
            return block(seen)
        } finally {
            // Cancelling in finally ends the subscription even when block throws, so later tests
            // are not recorded.
            scope.cancel()
        }
    }
}

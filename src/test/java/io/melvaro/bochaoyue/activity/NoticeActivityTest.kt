/*
 * Checks the notice bell on the main screen: tapping it hides the unread dot and opens a list
 * filled from the backend. In that list only notices that carry a url start a page.
 */
package io.melvaro.bochaoyue.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.melvaro.bochaoyue.AppRunner.next
import io.melvaro.bochaoyue.AppRunner.signIn
import io.melvaro.bochaoyue.AppRunner.texts
import io.melvaro.bochaoyue.AppRunner.waitUntil
import io.melvaro.bochaoyue.AppTest
import io.melvaro.bochaoyue.MineSupport.mainOn
import io.melvaro.bochaoyue.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class NoticeActivityTest : AppTest() {

    @Test
    fun theBellListsTheNoticesAndAClickableOneOpensItsPage() {
        signIn()
        val main = mainOn(0)
        main.findViewById<View>(R.id.iv_notice).performClick()
        // Tapping the bell must hide the unread dot on the main screen.
        assertNotEquals(View.VISIBLE, main.findViewById<View>(R.id.iv_notice_circle).visibility)
        val notices = next(main) as NoticeActivity
        val list = notices.findViewById<RecyclerView>(R.id.rv_notice)
        // The backend returns two notices; the rows load asynchronously, so the test polls for
        // them.
        waitUntil { list.childCount == 2 }
        assertTrue(texts(notices).containsAll(listOf("Welcome", "Thanks for using the app.", "2024-06-01 10:00:00", "New lines")))

        // The first notice is not clickable; the second opens its url.
        list.getChildAt(0).performClick()
        // A non-clickable notice starts no activity at all.
        assertNull(shadowOf(notices).nextStartedActivity)
        list.getChildAt(1).performClick()
        val web = next(notices) as WebActivity
        // The clickable notice opens WebActivity on the official address.
        assertEquals(server.url() + "/official", shadowOf(web.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)
    }
}

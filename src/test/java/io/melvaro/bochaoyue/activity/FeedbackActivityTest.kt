/*
 * Tests the feedback form. A filled form with a chosen category is sent and then closes. An empty
 * form is refused on the device. The menu opens the list of the user's feedback with its status.
 * Results are read back from the backend through call, so the checks cover what the server stored
 * and not just what the screen showed.
 */
package io.melvaro.bochaoyue.activity

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.melvaro.bochaoyue.AppRunner.call
import io.melvaro.bochaoyue.AppRunner.latestToast
import io.melvaro.bochaoyue.AppRunner.next
import io.melvaro.bochaoyue.AppRunner.signIn
import io.melvaro.bochaoyue.AppRunner.waitUntil
import io.melvaro.bochaoyue.AppTest
import io.melvaro.bochaoyue.MineSupport.countRequests
import io.melvaro.bochaoyue.MineSupport.tap
import io.melvaro.bochaoyue.R
import io.melvaro.support.R as SR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric

class FeedbackActivityTest : AppTest() {

    private fun open() = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()

    @Test
    fun submittingFeedbackSendsTextAndCategoryAndCloses() {
        val user = signIn()
        val form = open()
        // btn_pay chooses the category. The sent type is later expected to equal the
        // feedback_type_pay string, so the category travels as its display text.
        tap(form.findViewById(R.id.btn_pay))
        form.findViewById<EditText>(R.id.et_feedback).setText("Paid twice")
        tap(form.findViewById(R.id.btn_commit))
        waitUntil { form.isFinishing }
        assertEquals(form.getString(SR.string.submit_success), latestToast())
        // last() takes the final entry of feed_list's data array as the one this form just sent.
        val sent = call("/api/feed_list", user.token)["data"].asJsonArray.last().asJsonObject
        assertEquals("Paid twice", sent["information"].asString)
        assertEquals(form.getString(SR.string.feedback_type_pay), sent["type"].asString)
    }

    @Test
    fun emptyFeedbackIsRefusedWithoutARequest() {
        signIn()
        // The counter starts before the screen opens, so a request to user_feedback at any point,
        // even during setup, would be counted.
        val sends = countRequests("/api/user_feedback")
        val form = open()
        tap(form.findViewById(R.id.btn_commit))
        assertEquals(form.getString(SR.string.please_input_feedback_and_questions), latestToast())
        // The screen stays open, so the user can fill in the text and try again.
        assertFalse(form.isFinishing)
        assertEquals(0, sends.get())
    }

    @Test
    fun theMenuListsTheUsersFeedbackWithItsStatus() {
        val user = signIn()
        // The feedback is created through the API rather than the form, so this test does not
        // depend on the submit path.
        call("/api/user_feedback", user.token, mapOf("text" to "Line is slow", "type" to "Other"))
        val form = open()
        tap(form.findViewById(R.id.iv_feedback_menu))
        val list = next(form) as FeedbackListActivity
        val rows = list.findViewById<RecyclerView>(R.id.rv_feedback)
        waitUntil { rows.childCount == 1 }
        val row = rows.getChildAt(0)
        fun text(id: Int) = row.findViewById<TextView>(id).text.toString()
        assertEquals("Line is slow", text(R.id.tv_question))
        assertEquals(list.getString(SR.string.feedback_status_pending), text(R.id.tv_status))
        // A space at index 10 means the time starts with a ten-character date, as a pattern like
        // yyyy-MM-dd HH:mm gives, followed by the time.
        assertEquals(10, text(R.id.tv_time).indexOf(' '))
    }
}

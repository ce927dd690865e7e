/*
 * Checks that a question row on the FAQ screen opens its answer screen, passing the question text
 * along and showing the matching answer.
 */
package io.melvaro.bochaoyue.activity

import android.view.View
import android.widget.TextView
import io.melvaro.bochaoyue.AppRunner.next
import io.melvaro.bochaoyue.AppTest
import io.melvaro.bochaoyue.MineSupport.tap
import io.melvaro.bochaoyue.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import io.melvaro.support.R as SR

class ProblemActivityTest : AppTest() {

    @Test
    fun aQuestionRowOpensItsAnswer() {
        val faq = Robolectric.buildActivity(ProblemActivity::class.java).setup().get()
        // Row 3 must map to question 3 and answer 3; a shifted index would fail on all three
        // assertions.
        tap(faq.findViewById<View>(R.id.ll_problem_item3))
        val item = next(faq) as ProblemItemActivity
        assertEquals(faq.getString(SR.string.common_problem_q3), item.intent.getStringExtra("problem"))
        // The title is the problem_item_title format applied to the question text, not the raw
        // question.
        assertEquals(faq.getString(SR.string.problem_item_title, faq.getString(SR.string.common_problem_q3)),
            item.findViewById<TextView>(R.id.tv_problem_title).text.toString())
        assertEquals(faq.getString(SR.string.common_problem_a3), item.findViewById<TextView>(R.id.tv_answer_content).text.toString())
    }
}

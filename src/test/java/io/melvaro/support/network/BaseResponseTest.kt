/*
 * Checks BaseResponse's predicates over the codes 0 to 7. Only 0 is success, only 3 means an
 * invalid token, and 4, 5 and 6 mean a lapsed membership. A second test checks that a
 * support-module string resource resolves to non-empty text.
 */
package io.melvaro.support.network

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Runs on Robolectric with the plain Application, not under AppTest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseResponseTest {

    @Test
    fun codesTellSuccessTokenAndLapsedMembershipApart() {
        // Each response has an empty message and no data, so every predicate is judged on the code
        // alone.
        val codes = (0..7).map { BaseResponse(it, "", data = null) }
        assertEquals(listOf(0), codes.filter { it.isSuccess() }.map { it.code })
        assertEquals(listOf(3), codes.filter { it.isTokenInvalid() }.map { it.code })
        assertEquals(listOf(4, 5, 6), codes.filter { it.isVipInvalid() }.map { it.code })
        assertFalse(codes[0].isVipInvalid())
    }

    @Test
    fun linkedResourcesAnswerTheCheckedInIds() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app.getString(io.melvaro.support.R.string.about_us).isNotEmpty())
    }
}

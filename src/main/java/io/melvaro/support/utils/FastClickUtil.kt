/*
 * Rejects clicks that come too soon after the last one, using one timestamp shared across the
 * whole process. Both overloads read and write the same lastClickTime, so a check with one delay
 * affects the next check with the other.
 */
package io.melvaro.support.utils

object FastClickUtil {
    private const val MIN_DELAY_TIME = 800L

    const val CUSTOM_DELAY_TIME_THIRTY_SECOND = 30 * 1000L

    const val CUSTOM_DELAY_TIME_THREE_SECOND = 3 * 1000L

    private var lastClickTime: Long = 0L

    fun isFastClick(): Boolean {
        var flag = false
        val currentClickTime = System.currentTimeMillis()
        // Clicks at 1000 ms and then 1500 ms differ by 500, which is below 800, so the second
        // click counts as fast.
        if (currentClickTime - lastClickTime < MIN_DELAY_TIME) {
            flag = true
        }
        // Recorded even for rejected clicks, so steady rapid tapping keeps the block going.
        lastClickTime = currentClickTime
        return flag
    }

    fun isFastClick(customDelayTime: Long): Boolean {
        var flag = false
        val currentClickTime = System.currentTimeMillis()
        if (currentClickTime - lastClickTime < customDelayTime) {
            flag = true
        }
        lastClickTime = currentClickTime
        return flag
    }


}

/*
 * Every result reads the context's current displayMetrics, so it follows that context's density
 * and font scale.
 */
package io.melvaro.support.utils

import android.content.Context

/**
 * Converts dp and sp to pixels and reads the screen size in pixels.
 */
object DensityUtil {
    fun dip2px(context: Context, dpValue: Float): Int {
        // Adding 0.5 before truncation rounds to the nearest pixel: 10dp at density 2.625 gives
        // 26.25 + 0.5, truncated to 26.
        return (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    fun sp2px(context: Context, spValue: Float): Float {
        return spValue * context.resources.displayMetrics.scaledDensity
    }

    fun getScreenW(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    fun getScreenH(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }
}

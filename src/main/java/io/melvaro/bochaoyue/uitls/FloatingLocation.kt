/*
 * Keeps a floating view's last position in a private preferences file and gives it back. When
 * nothing is stored or reading fails, it falls back to the right screen edge at seven tenths of
 * the screen height.
 */
package io.melvaro.bochaoyue.uitls

import android.content.Context
import io.melvaro.support.base.BaseApplication
import io.melvaro.support.utils.DensityUtil

object FloatingLocation {
    private const val PREFERENCE_NAME = "floatingLocation"
    private const val KEY_LOCATION_X = "key_location_x"
    private const val KEY_LOCATION_Y = "key_location_y"

    fun saveLocation(x: Float, y: Float) {
        try {
            val sharedPreference = BaseApplication.context.getSharedPreferences(
                PREFERENCE_NAME,
                Context.MODE_PRIVATE
            )

            if (sharedPreference == null) {
                return
            }

            // The two coordinates are written in separate edits, each applied on its own.
            sharedPreference.edit().putFloat(KEY_LOCATION_X, x).apply()
            sharedPreference.edit().putFloat(KEY_LOCATION_Y, y).apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getLocation(): FloatArray {
        try {
            val w: Float = DensityUtil.getScreenW(BaseApplication.context).toFloat()
            // Default y is seven tenths of the screen height, for example 1680 on a
            // 2400-pixel-tall screen. Default x is the full screen width.
            val h: Float = DensityUtil.getScreenH(BaseApplication.context) / 10 * 7f

            val sharedPreference = BaseApplication.context.getSharedPreferences(
                PREFERENCE_NAME,
                Context.MODE_PRIVATE
            )

            return if(sharedPreference == null) {
                floatArrayOf(w, h)
            } else {
                // Each key falls back to its default separately, so a stored x with no stored y
                // still yields the default y.
                floatArrayOf(
                    sharedPreference.getFloat(KEY_LOCATION_X, w),
                    sharedPreference.getFloat(KEY_LOCATION_Y, h)
                )
            }

        } catch (e: Exception) {
            e.printStackTrace()

            // On an exception the same defaults are computed again and returned, so callers get
            // two values instead of an error.
            val w: Float = DensityUtil.getScreenW(BaseApplication.context).toFloat()
            val h: Float = DensityUtil.getScreenH(BaseApplication.context) / 10 * 7f

            return floatArrayOf(w, h)
        }
    }

    fun clear() {
        val sharedPreference = BaseApplication.context.getSharedPreferences(
            PREFERENCE_NAME,
            Context.MODE_PRIVATE
        )
        if (sharedPreference == null) {
            return
        }
        // Removes both stored coordinates, so the next getLocation returns the defaults.
        sharedPreference.edit().clear().apply()
    }
}

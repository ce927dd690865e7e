/*
 * Resolves string, color and drawable resource IDs through the application-wide context held by
 * BaseApplication, so callers need no Context of their own.
 */
package io.melvaro.support.utils

import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import io.melvaro.support.base.BaseApplication

object ResourceUtil {
    fun resourceString(resId: Int): String {
        return BaseApplication.context.getString(resId)
    }

    fun resourceColor(resId: Int): Int {
        // A null theme means theme attributes inside the color resource are not resolved against
        // any activity theme.
        return ResourcesCompat.getColor(BaseApplication.context.resources, resId, null)
    }

    fun resourceDrawable(resId: Int): Drawable? {
        return ResourcesCompat.getDrawable(BaseApplication.context.resources, resId, null)
    }
}

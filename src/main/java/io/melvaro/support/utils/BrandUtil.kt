/*
 * Classifies the device by lowercasing Build.BRAND and matching it against fixed brand strings,
 * with each check reading the brand on its own.
 */
package io.melvaro.support.utils

import android.os.Build
import java.util.Locale

/**
 * Brand Utils
 */
object BrandUtil {

    fun isOppo(): Boolean = Build.BRAND.lowercase(Locale.getDefault()).run {
        contains("oppo") || contains("realme") || contains("oneplus")
    }

    fun isViVo(): Boolean = Build.BRAND.lowercase(Locale.getDefault()).contains("vivo")

    fun isXiaomi(): Boolean = Build.BRAND.lowercase(Locale.getDefault()).run {
        // Some names match as substrings, while others must equal the whole lowercased brand,
        // ignoring case.
        contains("xiaomi") || contains("redmi") || equals(
            "meitu",
            true
        ) || equals(
            "小米",
            true
        ) || equals("blackshark", true)
    }

    fun isHuawei(): Boolean = Build.BRAND.lowercase(Locale.getDefault()).run {
        contains("huawei") || equals(
            "华为",
            true
        )
    }
}

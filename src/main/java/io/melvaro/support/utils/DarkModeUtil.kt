/*
 * Reads the night-mode bit of the current configuration and drives AppCompat's app-wide default
 * night mode. toggleDarkMode reads the current state and sets the opposite fixed mode, so the app
 * stops following the system.
 */
package io.melvaro.support.utils

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate

object DarkModeUtil {
    fun isDarkModeSupported(): Boolean {
        // Q is API level 29.
        return android.os.Build.VERSION.SDK_INT >=
                android.os.Build.VERSION_CODES.Q
    }

    fun isDarkModeEnabled(context: Context): Boolean {
        val currentNightMode =
            context.resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }

    fun getDarkMode(context: Context): Int {
        val currentNightMode =
            context.resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK
        // An undefined night bit maps to following the system.
        return when (currentNightMode) {
            Configuration.UI_MODE_NIGHT_NO -> AppCompatDelegate.MODE_NIGHT_NO
            Configuration.UI_MODE_NIGHT_YES -> AppCompatDelegate.MODE_NIGHT_YES
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
    }

    fun setDarkMode(mode: Int) {
        // This sets a process-wide default that AppCompat applies to its activities, not just to
        // the caller's.
        AppCompatDelegate.setDefaultNightMode(mode)
    }

    fun toggleDarkMode(context: Context) {
        if (isDarkModeEnabled(context)) {
            setDarkMode(AppCompatDelegate.MODE_NIGHT_NO)
        } else {
            setDarkMode(AppCompatDelegate.MODE_NIGHT_YES)
        }
    }
}

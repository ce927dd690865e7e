/*
 * Checks whether this package is exempt from the system's battery optimizations, and asks the user
 * for that exemption either by a plain activity launch or by a result-returning launch from a
 * fragment activity.
 */
package io.melvaro.support.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

object BatteryUtil {

    fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        val powerManager = ContextCompat.getSystemService(context, PowerManager::class.java)
        // A missing PowerManager service is reported as not exempt.
        return powerManager?.isIgnoringBatteryOptimizations(context.packageName) ?: false
    }

    fun requestIgnoreBatteryOptimizations(context: Context) {
        // Any failure to start the settings screen, such as no activity handling the action, is
        // swallowed silently.
        runCatching {
            Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).run {
                data = Uri.parse("package:${context.packageName}")
                context.startActivity(this)
            }
        }
    }

    fun requestIgnoreBatteryOptimizations(activity: FragmentActivity, requestCode: Int) {
        runCatching {
            Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).run {
                data = Uri.parse("package:${activity.packageName}")
                // The outcome comes back to the activity's onActivityResult under requestCode.
                activity.startActivityForResult(this, requestCode)
            }
        }
    }

}

/*
 * Extension functions that show a bottom-aligned toast from an Activity or a Fragment and can run
 * a callback afterwards. The night-mode check from Utils chooses between a color toast and a dark
 * toast, both in the same font, and a null message is shown as an empty string. The callback runs
 * on the main dispatcher after delay(duration), timed independently of the toast's own dismissal.
 */
package io.melvaro.support.utils

import android.app.Activity
import android.view.Gravity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import www.sanju.motiontoast.MotionToast
import www.sanju.motiontoast.MotionToastStyle
import www.sanju.motiontoast.R

fun Activity.showToast(
    style: MotionToastStyle = MotionToastStyle.SUCCESS,
    title: String? = null,
    message: String?,
    duration: Long = 2000L,
    action: (() -> Unit)? = null
) {
    if (isNightModeEnabled()) {
        MotionToast.createColorToast(
            this,
            title,
            message ?: "",
            style,
            Gravity.BOTTOM,
            duration,
            ResourcesCompat.getFont(this, R.font.helvetica_regular)
        )
        // With the defaults, action runs once, 2000 ms after the call; each call creates a new
        // scope of its own.
        CoroutineScope(Dispatchers.Main).launch {
            delay(duration)
            action?.invoke()
        }
    } else {
        MotionToast.darkToast(
            this,
            title,
            message ?: "",
            style,
            Gravity.BOTTOM,
            duration,
            ResourcesCompat.getFont(this, R.font.helvetica_regular)
        )
        CoroutineScope(Dispatchers.Main).launch {
            delay(duration)
            action?.invoke()
        }
    }
}

fun Fragment.showToast(
    style: MotionToastStyle = MotionToastStyle.SUCCESS,
    title: String? = null,
    message: String?,
    duration: Long = 2000L,
    action: (() -> Unit)? = null
) {
    // A fragment not attached to an activity shows nothing and never runs action.
    val activity = activity ?: return
    if (isNightModeEnabled()) {
        MotionToast.createColorToast(
            activity,
            title,
            message ?: "",
            style,
            Gravity.BOTTOM,
            duration,
            ResourcesCompat.getFont(requireContext(), R.font.helvetica_regular)
        )
    } else {
        MotionToast.darkToast(
            activity,
            title,
            message ?: "",
            style,
            Gravity.BOTTOM,
            duration,
            ResourcesCompat.getFont(requireContext(), R.font.helvetica_regular)
        )
    }
    // Unlike the Activity version, the delayed callback is scheduled once, after whichever branch
    // ran.
    CoroutineScope(Dispatchers.Main).launch {
        delay(duration)
        action?.invoke()
    }
}

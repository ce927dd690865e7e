// Stand-in for MotionToast (www.sanju.motiontoast): color and dark toasts shown as android.widget.Toast.
package www.sanju.motiontoast

import android.app.Activity
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.widget.Toast

/**
 * Both looks become one plain Toast: the title (bold, when given) over the message, in [font] where
 * the platform can set a typeface on a span. Toast knows only two lengths, so [duration] (ms)
 * picks the long one above 2 s. [style] has no look of its own on a plain Toast.
 */
object MotionToast {

    fun createColorToast(
        context: Activity, title: String?, message: String, style: MotionToastStyle,
        position: Int, duration: Long, font: Typeface?
    ) = show(context, title, message, position, duration, font)

    fun darkToast(
        context: Activity, title: String?, message: String, style: MotionToastStyle,
        position: Int, duration: Long, font: Typeface?
    ) = show(context, title, message, position, duration, font)

    private fun show(context: Activity, title: String?, message: String, position: Int, duration: Long, font: Typeface?) {
        val text = SpannableStringBuilder()
        if (!title.isNullOrEmpty()) {
            text.append(title, StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE).append('\n')
        }
        text.append(message)
        // Below Android P the font is dropped, unlike in the library's own view.
        if (font != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            text.setSpan(TypefaceSpan(font), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val length = if (duration > 2000L) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        // Apps targeting Android 11+ get no setGravity on text toasts, so position may not apply.
        Toast.makeText(context, text, length).apply { setGravity(position, 0, 0) }.show()
    }
}

// Stand-in for XPopup (com.lxj.xpopup): the confirm popup, a title, a message and cancel/confirm buttons.
package com.lxj.xpopup.impl

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener

/** A button runs its listener, then closes the popup unless the builder turned autoDismiss off. */
class ConfirmPopupView(
    context: Context,
    private val title: CharSequence?,
    private val content: CharSequence?,
    private val cancelText: CharSequence?,
    private val confirmText: CharSequence?,
    private val confirmListener: OnConfirmListener?,
    private val cancelListener: OnCancelListener?,
    private val isHideCancel: Boolean
) : CenterPopupView(context) {

    /**
     * The layout is built in code at a fixed 300dp width. XPopup instead inflates its own confirm
     * layout, which bindLayout can replace, and colours the confirm button with its primary
     * colour.
     */
    override fun createImplView(): View {
        val dp = resources.displayMetrics.density
        val pad = (20 * dp).toInt()
        fun text(value: CharSequence?, size: Float) = TextView(context).apply {
            text = value
            textSize = size
            setTextColor(Color.DKGRAY)
            setPadding(pad, pad / 2, pad, pad / 2)
            visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        fun button(value: CharSequence?, fallback: Int, action: () -> Unit) = text(value, 16f).apply {
            // Empty button text falls back to Android's own cancel and OK strings here. XPopup
            // uses its own string resources.
            if (value.isNullOrEmpty()) setText(fallback)
            visibility = View.VISIBLE
            gravity = Gravity.CENTER
            setOnClickListener {
                action()
                if (popupInfo.autoDismiss) dismiss()
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, pad, 0, pad / 2)
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = 10 * dp
            }
            layoutParams = LayoutParams((300 * dp).toInt(), LayoutParams.WRAP_CONTENT)
            addView(text(title, 18f).apply { setTypeface(typeface, Typeface.BOLD); setTextColor(Color.BLACK) })
            addView(text(content, 15f))
            addView(LinearLayout(context).apply {
                gravity = Gravity.END
                if (!isHideCancel) addView(button(cancelText, android.R.string.cancel) { cancelListener?.onCancel() })
                addView(button(confirmText, android.R.string.ok) { confirmListener?.onConfirm() })
            })
        }
    }
}

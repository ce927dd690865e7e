// Stand-in for XPopup (com.lxj.xpopup): the loading popup, a spinner over an optional title.
package com.lxj.xpopup.impl

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView

/**
 * The title is fixed at construction. XPopup's LoadingPopupView can change it with setTitle while
 * the popup is showing.
 */
class LoadingPopupView(context: Context, private val title: CharSequence?) : CenterPopupView(context) {

    override fun createImplView(): View {
        val dp = resources.displayMetrics.density
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            val pad = (20 * dp).toInt()
            setPadding(pad, pad, pad, pad)
            background = GradientDrawable().apply {
                setColor(0xCC000000.toInt())
                cornerRadius = 10 * dp
            }
            addView(ProgressBar(context))
            if (!title.isNullOrEmpty()) {
                addView(TextView(context).apply {
                    text = title
                    setTextColor(Color.WHITE)
                    setPadding(0, (12 * dp).toInt(), 0, 0)
                })
            }
        }
    }
}

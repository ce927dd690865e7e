// Stand-in for XPopup (com.lxj.xpopup): a popup whose layout sits in the middle of the screen.
package com.lxj.xpopup.core

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

/** Subclasses give [getImplLayoutId]; [popupImplView] is its inflated root, ready in onCreate(). */
open class CenterPopupView(context: Context) : BasePopupView(context) {
    lateinit var popupImplView: View
        private set

    protected open fun getImplLayoutId(): Int = 0

    /** The built-in popups make their views in code instead of inflating a layout. */
    internal open fun createImplView(): View = LayoutInflater.from(context).inflate(getImplLayoutId(), this, false)

    override fun initContent() {
        popupImplView = createImplView()
        // The popup is centred at its own measured size; XPopup also applies the popupInfo width
        // and maximum-width settings, which this stub never reads.
        val params = popupImplView.layoutParams as? LayoutParams ?: LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER
        addView(popupImplView, params)
    }
}

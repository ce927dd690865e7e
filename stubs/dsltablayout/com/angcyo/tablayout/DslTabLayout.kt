// Stand-in for DslTabLayout (com.angcyo.tablayout): a row of equal-width child tabs, one selected.
package com.angcyo.tablayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * Each child view is a tab. The selected one has `isSelected` set, which a ViewGroup passes down to
 * its own children, so selector drawables and colours in the tab layouts follow it.
 */
class DslTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** Index of the selected tab; the first tab starts selected. */
    var currentItemIndex = 0
        private set

    /** Told of every selection change; fromUser is true for a tap on a tab. */
    var onTabSelected: ((index: Int, fromUser: Boolean) -> Unit)? = null

    /**
     * No selection indicator is drawn here, unlike DslTabLayout, which draws one for the selected
     * tab.
     */
    init {
        orientation = HORIZONTAL
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        (child.layoutParams as LayoutParams).apply { width = 0; weight = 1f }
        child.isSelected = indexOfChild(child) == currentItemIndex
        child.setOnClickListener { setCurrentItem(indexOfChild(it), true) }
    }

    fun setCurrentItem(index: Int, fromUser: Boolean = false) {
        if (index == currentItemIndex || index !in 0 until childCount) return
        currentItemIndex = index
        for (i in 0 until childCount) getChildAt(i).isSelected = i == index
        onTabSelected?.invoke(index, fromUser)
    }
}

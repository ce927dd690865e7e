// Stand-in for DslTabLayout's ViewPager2Delegate: keeps a DslTabLayout and a ViewPager2 in step.
package com.angcyo.tablayout.delegate2

import androidx.viewpager2.widget.ViewPager2
import com.angcyo.tablayout.DslTabLayout

class ViewPager2Delegate private constructor() {
    companion object {
        /** A page change selects its tab; a tab tap shows its page (without the scroll animation). */
        @JvmStatic
        fun install(viewPager: ViewPager2, tabLayout: DslTabLayout) {
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) = tabLayout.setCurrentItem(position)
            })
            tabLayout.onTabSelected = { index, fromUser ->
                if (fromUser) viewPager.setCurrentItem(index, false)
            }
        }
    }
}

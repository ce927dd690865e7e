// Stand-in for FloatingX's FxGravity (com.petterp.floatingx): where a floating view starts.
package com.petterp.floatingx.assist

import android.view.Gravity

/** value is the android.view.Gravity used when no position is stored. */
enum class FxGravity(val value: Int) {
    RIGHT_OR_BOTTOM(Gravity.END or Gravity.BOTTOM)
}

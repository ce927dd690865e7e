/*
 * A compound view that inflates its layout into itself and wraps one SwitchButton. The switch's
 * checked state and its thumb and back drawables follow the isToggleOn property. setChecked(...,
 * false) changes the state without firing the listener and then repaints. setChecked(..., true)
 * only flips the switch, so the listener given to setOnCheckedChangeListener runs.
 */
package io.melvaro.bochaoyue.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.RelativeLayout
import com.kyleduo.switchbutton.SwitchButton
import io.melvaro.bochaoyue.R
import io.melvaro.support.utils.ResourceUtil

class VpnToggleButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val switchButton: SwitchButton

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_vpn_toggle_button, this, true)
        // The switch is found among this view's own children, which exist only because the inflate
        // above attaches the layout to this.
        switchButton = findViewById(R.id.switch_button)
    }

    public fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        switchButton.setOnCheckedChangeListener(listener)
    }

    var isToggleOn: Boolean = false
        set(value) {
            field = value
            updateSwitchImage()
        }

    private fun updateSwitchImage() {
        if (isToggleOn) {
            switchButton.isChecked = true
            switchButton.setThumbDrawable(ResourceUtil.resourceDrawable(R.drawable.ic_switch_on))
            switchButton.setBackDrawable(ResourceUtil.resourceDrawable(R.drawable.ic_switch_left))
        } else {
            switchButton.isChecked = false
            switchButton.setThumbDrawable(ResourceUtil.resourceDrawable(R.drawable.ic_switch_off))
            switchButton.setBackDrawable(ResourceUtil.resourceDrawable(R.drawable.ic_switch_right))
        }
    }

    fun setChecked(checked: Boolean, withEvent: Boolean) {
        // With withEvent true, only the checked state changes here, which fires the registered
        // listener; isToggleOn and the drawables are left untouched. With false, setCheckedNoEvent
        // skips the listener, and setting isToggleOn then swaps the drawables.
        if (withEvent) {
            switchButton.isChecked = checked
        } else {
            switchButton.setCheckedNoEvent(checked)
            isToggleOn = checked
        }
    }

    fun setViewEnabled(enabled: Boolean) {
        isEnabled = enabled
        switchButton.isEnabled = enabled
    }
}

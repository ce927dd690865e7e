/*
 * A compound view for the chosen line, inflated from a layout, with a flag icon, name, mode,
 * description and a delay readout. The setters only push values into the child views.
 * showSpeedDelay and hideSpeedDelay toggle the delay area. Tapping the delay area sends message 7
 * with the selected server's guid through MessageUtil.sendMsg2TestService, and nothing is sent
 * when no server is selected. The overridden setOnClickListener wraps the caller's listener so the
 * view is marked selected first.
 */
package io.melvaro.bochaoyue.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.v2ray.core.handler.MmkvManager
import com.v2ray.core.util.MessageUtil
import io.melvaro.bochaoyue.R
import io.melvaro.support.utils.loadCircleImage

class ChangeLineButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val iconView: ImageView
    private val nameLabel: TextView
    private val lineMode: TextView
    private val lineDesc: TextView

    private val speedContainer: LinearLayout
    private val speedDelay: TextView

    init {
        // attachToRoot true puts the layout's children directly under this LinearLayout, so it
        // must run before the findViewById lookups below.
        LayoutInflater.from(context).inflate(R.layout.layout_change_line_button, this, true)
        iconView = findViewById(R.id.flag_icon)
        nameLabel = findViewById(R.id.flag_name)
        lineMode = findViewById(R.id.tv_line_mode)
        lineDesc = findViewById(R.id.tv_line_desc)
        speedContainer = findViewById(R.id.ll_wifi_container)
        speedDelay = findViewById(R.id.tv_delay)

        speedContainer.setOnClickListener {
            MmkvManager.getSelectServer()?.let { keyGuid ->
                MessageUtil.sendMsg2TestService(
                    context,
                    7,
                    keyGuid
                )
            }
        }
    }

    fun setLineMode(mode: String) {
        lineMode.text = mode
    }

    fun setLineDesc(desc: String) {
        lineDesc.text = desc
    }

    fun setIcon(resId: Int) {
        iconView.setImageResource(resId)
    }

    fun setIconUri(uri: String?) {
        // The image loader is called even for null, and the default logo is set afterwards so it
        // is what remains shown.
        iconView.loadCircleImage(uri)
        if (uri == null) {
            this@ChangeLineButton.setIcon(R.drawable.ic_soulcat_logo)
        }
    }

    fun setName(name: String?) {
        nameLabel.text = name
    }

    /**
     * Even a null listener installs a click handler that sets isSelected to true, and nothing in
     * this class clears it.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener {
            this@ChangeLineButton.isSelected = true
            l?.onClick(it)
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
    }

    fun showSpeedDelay(delay: Long) {
        speedContainer.visibility = VISIBLE
        // For example, a delay of 120 shows as "120ms".
        speedDelay.text = "${delay}ms"
    }

    fun hideSpeedDelay() {
        speedContainer.visibility = GONE
        speedDelay.text = ""
    }
}

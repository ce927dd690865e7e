/*
 * The popup base class inflates the layout named by getImplLayoutId(), and onCreate binds that
 * inflated view to fill it.
 */
package io.melvaro.support.widget

import android.content.Context
import com.king.zxing.util.CodeUtils
import com.lxj.xpopup.core.CenterPopupView
import io.melvaro.support.R
import io.melvaro.support.databinding.DialogQrPayBinding

/**
 * Centered popup showing the pay URL as a QR code for the user to scan; the button closes it once
 * the payment is done.
 */
class QRPayDialog(context: Context, private val url: String) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_qr_pay
    }

    override fun onCreate() {
        super.onCreate()
        DialogQrPayBinding.bind(popupImplView).apply {
            // The code bitmap is 500 pixels a side and is made on the main thread, each time the
            // popup is created.
            imgPayUrlCode.setImageBitmap(CodeUtils.createQRCode(url, 500))
            tvPayPerform.setOnClickListener { dismiss() }
        }
    }
}

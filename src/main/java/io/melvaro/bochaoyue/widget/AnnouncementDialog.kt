/*
 * Centred popup that shows a title and body text and hands the confirm tap to the caller's
 * listener.
 */
package io.melvaro.bochaoyue.widget

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.CenterPopupView
import io.melvaro.bochaoyue.R
import io.melvaro.bochaoyue.databinding.DialogAnnouncementBinding

class AnnouncementDialog(
    context: Context,
    private val title: String,
    private val content: String,
    private val onClickListener: View.OnClickListener
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_announcement
    }


    override fun onCreate() {
        super.onCreate()


        // popupImplView holds the view built from getImplLayoutId, so it is only bound here, not
        // inflated again.
        DialogAnnouncementBinding.bind(popupImplView).apply {

            tvTitle.text = title
            tvContent.text = content

            tvSure.setOnClickListener {
                // The popup is dismissed before the listener runs, and the listener receives the
                // tapped button.
                dismiss()
                onClickListener.onClick(it)
            }
        }
    }
}

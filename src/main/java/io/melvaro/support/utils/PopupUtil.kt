/*
 * Builds XPopup dialogs from a Context and shows them immediately. Each call starts a fresh
 * builder, so no settings carry over between calls. The overloads differ in whether touching
 * outside or pressing back dismisses the dialog, and in which button texts and listeners are wired
 * in.
 */
package io.melvaro.support.utils

import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import io.melvaro.support.R

class PopupUtil {

    companion object {

        fun showConfirmPopup(
            context: Context,
            title: String,
            content: String,
            onConfirmListener: OnConfirmListener
        ) {
            // The trailing empty lambda is the cancel listener, so cancelling simply closes the
            // dialog.
            XPopup.Builder(context).asConfirm(
                title,
                content,
                onConfirmListener
            ) { }.show()
        }

        fun showConfirmPopup(
            context: Context,
            title: String,
            content: String,
            cancelText: String,
            confirmText: String,
            onConfirmListener: OnConfirmListener,
            onCancelListener: OnCancelListener,
        ) {
            // Both dismiss paths are disabled, so the user must choose a button. The final false
            // keeps the cancel button visible.
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asConfirm(
                    title, content, cancelText, confirmText,
                    onConfirmListener, onCancelListener, false
                ).show()
        }

        fun showSingleConfirmPopup(
            context: Context,
            content: String,
        ) {
            // content is passed in the title position with an empty body. The final true hides the
            // cancel button, which leaves only the confirm button.
            XPopup.Builder(context).asConfirm(
                content,
                "",
                ResourceUtil.resourceString(R.string.cancel),
                ResourceUtil.resourceString(R.string.sure),
                { }, { }, true
            ).show()
        }

        /**
         * The parameters list the cancel listener before the confirm listener, but asConfirm
         * receives them in the opposite order. The nullable cancelable value defaults to true and
         * goes to both dismiss settings.
         */
        fun showSpanConfirmPopup(
            context: Context,
            title: CharSequence,
            content: CharSequence,
            cancelText: CharSequence? = "",
            confirmText: CharSequence? = "",
            onCancelListener: OnCancelListener,
            onConfirmListener: OnConfirmListener,
            cancelable: Boolean? = true,
        ) {
            XPopup.Builder(context)
                .dismissOnTouchOutside(cancelable)
                .dismissOnBackPressed(cancelable)
                .asConfirm(
                    title, content, cancelText, confirmText,
                    onConfirmListener, onCancelListener, false
                ).show()
        }

        fun showCustomPopup(
            context: Context,
            basePopupView: BasePopupView,
            hasShadowBg: Boolean? = true,
        ) {
            // hasShadowBg defaults to true, which dims the background behind the popup.
            XPopup.Builder(context).hasShadowBg(hasShadowBg).autoDismiss(true)
                .asCustom(basePopupView).show()
        }

        /**
         * A literal true or false third argument resolves to this overload, because non-null
         * Boolean is more specific than Boolean?. The shadow overload is reached only by omitting
         * that argument, naming it, or passing a Boolean?.
         */
        fun showCustomPopup(
            context: Context,
            basePopupView: BasePopupView,
            cancelable: Boolean
        ) {
            XPopup.Builder(context)
                .dismissOnTouchOutside(cancelable)
                .dismissOnBackPressed(cancelable)
                .asCustom(basePopupView).show()
        }
    }

}

// Stand-in for XPopup (com.lxj.xpopup): the builder that sets a popup's options and makes the popups.
package com.lxj.xpopup

import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.impl.LoadingPopupView
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener

object XPopup {

    /** Each option applies to the popup made by the `as…` call; a null option keeps the default (true). */
    class Builder(private val context: Context) {
        /**
         * Only five of XPopup's builder options exist here; XPopup's position, animation and
         * callback settings such as atView, popupAnimation and setPopupCallback have no
         * counterpart.
         */
        private val info = PopupInfo()

        fun hasShadowBg(hasShadowBg: Boolean?): Builder = apply { hasShadowBg?.let { info.hasShadowBg = it } }
        fun hasStatusBar(hasStatusBar: Boolean?): Builder = apply { hasStatusBar?.let { info.hasStatusBar = it } }
        fun dismissOnTouchOutside(dismiss: Boolean?): Builder = apply { dismiss?.let { info.dismissOnTouchOutside = it } }
        fun dismissOnBackPressed(dismiss: Boolean?): Builder = apply { dismiss?.let { info.dismissOnBackPressed = it } }

        /** Whether the confirm popup closes itself after either button's listener ran. */
        fun autoDismiss(autoDismiss: Boolean?): Builder = apply { autoDismiss?.let { info.autoDismiss = it } }

        fun asLoading(title: CharSequence?): LoadingPopupView = LoadingPopupView(context, title).also { it.popupInfo = info }

        fun asConfirm(
            title: CharSequence?, content: CharSequence?,
            confirmListener: OnConfirmListener?, cancelListener: OnCancelListener?
        ): ConfirmPopupView = asConfirm(title, content, null, null, confirmListener, cancelListener, false)

        /** Empty button texts fall back to the platform's Cancel / OK; isHideCancel leaves one button. */
        fun asConfirm(
            title: CharSequence?, content: CharSequence?, cancelBtnText: CharSequence?, confirmBtnText: CharSequence?,
            confirmListener: OnConfirmListener?, cancelListener: OnCancelListener?, isHideCancel: Boolean
        ): ConfirmPopupView = ConfirmPopupView(
            context, title, content, cancelBtnText, confirmBtnText, confirmListener, cancelListener, isHideCancel
        ).also { it.popupInfo = info }

        fun asCustom(popupView: BasePopupView): BasePopupView = popupView.also { it.popupInfo = info }
    }
}

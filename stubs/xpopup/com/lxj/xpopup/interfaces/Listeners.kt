// Stand-in for XPopup (com.lxj.xpopup): the button callbacks of the confirm popup.
package com.lxj.xpopup.interfaces

fun interface OnConfirmListener {
    fun onConfirm()
}

fun interface OnCancelListener {
    fun onCancel()
}

// Stand-in for XXPermissions (com.hjq.permissions): the result of a permission request.
package com.hjq.permissions

interface OnPermissionCallback {
    /** [permissions] are the granted ones; [allGranted] is true when none was refused. */
    fun onGranted(permissions: MutableList<String>, allGranted: Boolean)

    /** [permissions] are the refused ones; [doNotAskAgain] when Android will no longer ask for one. */
    fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {}
}

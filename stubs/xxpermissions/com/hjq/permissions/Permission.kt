// Stand-in for XXPermissions (com.hjq.permissions): the permission names the project asks for.
package com.hjq.permissions

/**
 * Only one name is defined here; XXPermissions' Permission class holds many more.
 */
object Permission {
    const val READ_PHONE_STATE = "android.permission.READ_PHONE_STATE"
}

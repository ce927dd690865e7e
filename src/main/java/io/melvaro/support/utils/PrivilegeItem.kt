/*
 * A mutable holder pairing two Int fields, icon and description, which stay 0 until createItem or
 * a caller sets them.
 */
package io.melvaro.support.utils

class PrivilegeItem {
    var icon = 0
    var description = 0

    companion object {
        fun createItem(icon: Int, description: Int): PrivilegeItem {
            val privilegeItem = PrivilegeItem()
            privilegeItem.icon = icon
            privilegeItem.description = description
            return privilegeItem
        }
    }
}

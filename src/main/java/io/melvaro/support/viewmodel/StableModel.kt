/*
 * Describes one item with a type code, a drawable icon, a title and a description, and create
 * fills all four in a single call.
 */
package io.melvaro.support.viewmodel

import androidx.annotation.DrawableRes

class StableModel {

    companion object {

        const val TYPE_IGNORE_BATTERY = 0x1

        const val TYPE_CLOSE_BATTERY = 0x2

        const val TYPE_LOCK_BACKGROUND = 0x3

        const val TYPE_NOTIFICATION = 0x4

        const val TYPE_ALLOW_BACKGROUND = 0x5

        const val TYPE_MI_BATTERY_OPTIMIZATION = 0x6

        const val TYPE_RESTART_SERVICE = 0x7

        fun create(type: Int, iconRes: Int, title: String, description: String): StableModel {
            return StableModel().apply {
                // this@apply is needed because the parameters share names with the properties and
                // would otherwise shadow them.
                this@apply.type = type
                this@apply.iconRes = iconRes
                this@apply.title = title
                this@apply.description = description
            }
        }
    }

    /**
     * -1 matches none of the TYPE_ constants, which run from 1 to 7.
     */
    var type: Int = -1

    @DrawableRes
    var iconRes = 0

    var title: String = ""

    var description: String = ""

}

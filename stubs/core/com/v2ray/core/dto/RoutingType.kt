// Stand-in for the VPN core module com.v2ray.core (no VPN engine or device tunnel can run here).
package com.v2ray.core.dto

/** Routing presets, stored by the app as their index: WHITE routes only listed traffic, GLOBAL all. */
enum class RoutingType {
    WHITE, GLOBAL;

    companion object {
        fun getIndexByType(type: RoutingType): Int = type.ordinal

        fun fromIndex(index: Int): RoutingType = entries[index]
    }
}

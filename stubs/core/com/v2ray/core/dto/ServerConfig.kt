// Stand-in for the VPN core module com.v2ray.core (no VPN engine or device tunnel can run here).
package com.v2ray.core.dto

/** A server the core connects to; stored as JSON by MmkvManager. */
data class ServerConfig(
    val remarks: String,
    val host: String,
    val port: Int,
    val cipher: String? = null,
    val key: String? = null,
)

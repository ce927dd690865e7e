/*
 * Holds connection details decoded by Gson, with its JSON keys mapped through SerializedName. The
 * port is kept as a String, and alert is the only nullable field.
 */
package io.melvaro.support.network.model

import com.google.gson.annotations.SerializedName

data class ClientModel(
        val cipher: String,
        @SerializedName("wg_key")
        val wgKey: String,
        @SerializedName("conn_host")
        val connectHost: String,
        @SerializedName("conn_port")
        val connectPort: String,
        @SerializedName("connect_id")
        val connectId: Long,
        val alert: String?)

/*
 * Holds optional configuration values decoded by Gson from snake_case keys. Every field is
 * nullable, so keys missing from the JSON stay null.
 */
package io.melvaro.support.network.model

import com.google.gson.annotations.SerializedName

data class ConfigModel(
    @SerializedName("rule_url_android")
    val ruleUrlAndroid: String?,
    @SerializedName("rule_url_android_md5")
    val ruleUrlAndroidMd5: String?,
    @SerializedName("log_domain")
    val logDomain: String?,
    @SerializedName("log_domain2")
    val netLogDomain: String?
)

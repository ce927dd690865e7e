/*
 * Holds a name, url and icon; with no SerializedName, the JSON keys must match these property
 * names exactly.
 */
package io.melvaro.support.network.model

data class RecommendModel(
        val name: String,
        val url: String,
        val icon: String
)

/*
 * Holds an invite's optional URL alongside its required rules and title text.
 */
package io.melvaro.support.network.model

data class InviteModel(val url: String?, val rules: String, val title: String)

/*
 * Holds an order query result; a missing status key parses as null.
 */
package io.melvaro.support.network.model

data class OrderQueryModel(
    val status: Int?,
) {
    companion object {
        const val STATUS_SUCCESS = 1
    }
}

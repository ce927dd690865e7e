package io.melvaro.support.utils

/**
 * An immutable value pairing an Int icon with String title and description, compared by all three
 * fields.
 */
data class PrivilegeItemV2(
    val icon: Int,
    val title: String,
    val description: String
)

/*
 * Pairs an integer type code, meant to be one of the three constants below, with a list of items
 * of any type.
 */
package io.melvaro.support.utils

data class ProductMultipleItem<T>(
    val multipleType: Int,
    val dataList: List<T>
) {
    companion object {
        const val MULTIPLE_TYPE_PRIVILEGE = 1
        const val MULTIPLE_TYPE_VIP = 2
        const val MULTIPLE_TYPE_CHANNEL = 3


        /**
         * Builds the item directly and does not check that multipleType matches any of the
         * constants.
         */
        fun <T> createMultipleItem(multipleType: Int, dataList: List<T>): ProductMultipleItem<T> {
            return ProductMultipleItem(multipleType, dataList)
        }
    }
}

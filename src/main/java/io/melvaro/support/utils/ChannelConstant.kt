/*
 * Holds distribution channel identifiers as compile-time string constants, and CustomerServiceUtil
 * compares ApkUtils.channel() against some of them to pick a service number.
 */
package io.melvaro.support.utils

class ChannelConstant {
    companion object {
        const val CHANNEL_TEST = "test"
        const val CHANNEL_HM = "hunmiao"
        const val CHANNEL_HM_GJHL = "hunmiao_GJHL"
        const val CHANNEL_HM_GOOGLE = "google-01"
        const val CHANNEL_XY8_10 = "XY8-10"
        const val CHANNEL_LS8_10 = "LS8-10"
        const val CHANNEL_XY_24_1_4 = "XY_24_1_4"
        const val CHANNEL_CQDT219 = "CQDT219"
        const val CHANNEL_FREEDOM = "kjs"
        const val CHANNEL_XY_23_12_19_XZZ = "XY_23_12_19_XZZ"

        const val CHANNEL_MAIN = "main"
        const val CHANNEL_BOCHAOYUE = "bochaoyue"
    }
}

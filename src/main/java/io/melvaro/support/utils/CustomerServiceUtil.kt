/*
 * Opens the given activity class with a customer service URL in its serviceUrl extra. The URL
 * comes from UserManager when it is set. Otherwise it is built from a fixed chat address, with a
 * service number chosen by the build channel and the user id as query parameters.
 */
package io.melvaro.support.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import io.melvaro.support.manager.UserManager

object CustomerServiceUtil {

    private const val EXTRA_URL = "extra_url"

    private const val SERVICE_NUMBER_ONE = "kefu1"
    private const val SERVICE_NUMBER_TWO = "kefu2"
    private const val SERVICE_NUMBER_FIVE = "kefu5"
    private const val SERVICE_NUMBER_SEVEN = "kefu7"
    private const val SERVICE_NUMBER_FREEDOM = "kuaijiasu"

    fun startCustomer(context: Context, clazz: Class<*>) {
        var url = UserManager.instance.customerServiceUrl()
        if (url.isNullOrEmpty()) {
            val kefuID: String
            val channel = ApkUtils.channel()
            if (channel.isNotEmpty()) {
                // Only three channels get their own number, and any other channel, like an empty
                // one below, falls back to SERVICE_NUMBER_TWO, so channel CQDT219 yields
                // SERVICE_NUMBER_SEVEN.
                kefuID = when (channel) {
                    ChannelConstant.CHANNEL_CQDT219 -> SERVICE_NUMBER_SEVEN
                    ChannelConstant.CHANNEL_BOCHAOYUE -> SERVICE_NUMBER_FIVE
                    ChannelConstant.CHANNEL_HM_GOOGLE -> SERVICE_NUMBER_ONE
                    else -> SERVICE_NUMBER_TWO
                }
            } else {
                kefuID = SERVICE_NUMBER_TWO
            }

            val userId = UserManager.instance.userId()
            url = Uri.parse("https://chat.support.example/chatIndex")
                .buildUpon().appendQueryParameter("kefu_id", kefuID).appendQueryParameter("userid", userId).toString()
        } else {
            url = UserManager.instance.customerServiceUrl().orEmpty()
        }
        Intent(context, clazz).let {
            it.putExtra("serviceUrl", url)
            context.startActivity(it)
        }
    }

}

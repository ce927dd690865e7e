/*
 * States a view can receive: an alert with isoCode, vipLevel, optional alias and a node list;
 * success with an elapsed value; failure or description text; or VIP expiry with code and message.
 */
package io.melvaro.support.intent

import io.melvaro.support.network.model.NodeModel

sealed class ConnectIntent {
    data class ShowAlert(
        val alert:String,
        val isoCode:String,
        val vipLevel:String,
        val alias:String?,
        val nodes:List<NodeModel>): ConnectIntent()
    data class Success(val elapsed:Long): ConnectIntent()
    data class Failure(val message:String): ConnectIntent()
    data class Description(val description:String): ConnectIntent()

    data class VipExpired(val code:Int,val message:String): ConnectIntent()

}

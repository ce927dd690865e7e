/*
 * Closed set of product and payment results: each data case carries its network models, so a
 * `when` over ProductIntent needs no else branch.
 */
package io.melvaro.support.intent

import io.melvaro.support.network.model.AllVipModel
import io.melvaro.support.network.model.OrderQueryModel
import io.melvaro.support.network.model.PayChannelModel
import io.melvaro.support.network.model.PayClientModel

/**充值类型密封类
 * sealed class() 限定所有状态都在当前包中已知
 * 产品、渠道相关
 * 支付相关
 * 查询充值相关**/
sealed class ProductIntent {

    data class Product(
        val vipModel : AllVipModel,
        val channelList: MutableList<PayChannelModel>
    ) : ProductIntent()

    /**
     * Holds no data, so this one singleton stands for any failure.
     */
    data object ProductFailure : ProductIntent()

    data class Pay(val clientModel: PayClientModel) : ProductIntent()

    data class Query(val queryModel: OrderQueryModel) : ProductIntent()

}

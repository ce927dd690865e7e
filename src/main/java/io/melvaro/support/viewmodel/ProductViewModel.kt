/*
 * Loads the product catalogue and drives payment and order checks, posting every outcome as a
 * ProductIntent into one MediatorLiveData that the screen observes. getProductInfo runs two
 * requests at once and emits a single combined result. sendPayClient and queryOrder each wrap one
 * request between showLoading and hideLoading, and turn a failure into an error toast instead of
 * an intent.
 */
package io.melvaro.support.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import io.melvaro.support.R
import io.melvaro.support.base.BaseViewModel
import io.melvaro.support.intent.ProductIntent
import io.melvaro.support.network.model.AllVipModel
import io.melvaro.support.network.model.OrderQueryModel
import io.melvaro.support.network.model.PayChannelModel
import io.melvaro.support.network.model.PayClientModel
import io.melvaro.support.utils.ResourceUtil
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import rxhttp.async
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.tryAwait
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import www.sanju.motiontoast.MotionToastStyle

/**
 * The opt-in is needed because typeOf<T>().javaType, used to build each response parser, is an
 * experimental stdlib API.
 */
@OptIn(ExperimentalStdlibApi::class)
class ProductViewModel : BaseViewModel() {
    private val _productLiveData = MediatorLiveData<ProductIntent>()
    val productLiveData = _productLiveData
    /** 获取产品信息 */
    fun getProductInfo() {
        viewModelScope.launch {
            val vipInfoAsync = RxHttp.postJson("/api/get_app_all_vip")
                .toAwait(BaseRxHttp.wrapResponseParser<AllVipModel>(typeOf<AllVipModel>().javaType))
                .async(this)
            // Both requests start before either is awaited, so they run in parallel within this
            // coroutine.
            val payChannelAsync = RxHttp.postJson("/api/pay_channel_list")
                .toAwait(BaseRxHttp.wrapResponseParser<MutableList<PayChannelModel>>(typeOf<MutableList<PayChannelModel>>().javaType))
                .async(this)
            val vipInfo = vipInfoAsync.tryAwait()
            val payChannels = payChannelAsync.tryAwait()
            // A failure of either request (tryAwait gives null) yields ProductFailure, so
            // observers never receive half the data.
            if (vipInfo != null && payChannels != null) {
                _productLiveData.postValue(ProductIntent.Product(vipInfo, payChannels))
            } else {
                _productLiveData.postValue(ProductIntent.ProductFailure)
            }
        }
    }

    /** 发送支付参数 */
    fun sendPayClient(id: String, pubKey: String) {
        viewModelScope.launch {
            showLoading(ResourceUtil.resourceString(R.string.paying))
            // The catch stage handles request errors inside the flow, so collection ends normally
            // and hideLoading below still runs.
            RxHttp.postJson("/api/pay_client")
                .add("id", id)
                .add("pubkey", pubKey)
                .toFlow(BaseRxHttp.wrapResponseParser<PayClientModel>(typeOf<PayClientModel>().javaType))
                .catch { showToast(MotionToastStyle.ERROR, getMsg(it)) }
                .collect {
                    _productLiveData.postValue(ProductIntent.Pay(it))
                }
            hideLoading()
        }
    }

    /** 查单 */
    fun queryOrder(order: String) {
        viewModelScope.launch {
            showLoading(ResourceUtil.resourceString(R.string.verifying_order))
            // The order is checked by its id sent as "oid"; as with payment, errors become a toast
            // and post no intent.
            RxHttp.postJson("/api/order_query")
                .add("oid", order)
                .toFlow(BaseRxHttp.wrapResponseParser<OrderQueryModel>(typeOf<OrderQueryModel>().javaType))
                .catch { showToast(MotionToastStyle.ERROR, getMsg(it)) }
                .collect {
                    _productLiveData.postValue(ProductIntent.Query(it))
                }
            hideLoading()
        }
    }
}

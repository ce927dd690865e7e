/*
 * Fetches the user's order history and publishes it as a list through LiveData. orderHistory shows
 * a loading indicator, streams the request as a flow in viewModelScope, turns a failure into an
 * error toast, then hides the indicator.
 */
package io.melvaro.support.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.melvaro.support.base.BaseViewModel
import io.melvaro.support.network.model.OrderModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import rxhttp.toFlow
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import www.sanju.motiontoast.MotionToastStyle

class HistoryOrderViewModel : BaseViewModel() {

    private val _historyOrderLiveData: MutableLiveData<List<OrderModel>> = MutableLiveData()

    fun getHistoryOrderLiveData() = _historyOrderLiveData

    @OptIn(ExperimentalStdlibApi::class)
    fun orderHistory() {

        viewModelScope.launch {
            showLoading(null)
            // The full generic type from typeOf is passed so the parser keeps the OrderModel
            // element type that erasure would otherwise drop.
            RxHttp.postJson("/api/user_orders")
                .toFlow(BaseRxHttp.wrapResponseParser<MutableList<OrderModel>>(typeOf<MutableList<OrderModel>>().javaType))
                .catch {
                    showToast(MotionToastStyle.ERROR, it.getMsg())
                }
                .collect {
                    _historyOrderLiveData.postValue(it)
                }
            // Runs after a success and after a caught error alike, because catch lets the flow end
            // normally; cancelling the scope skips it.
            hideLoading()
        }

    }
}

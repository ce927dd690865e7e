/*
 * Fetches the list of recommended apps from the server inside viewModelScope and publishes the
 * outcome as a RecommendIntent through recommendLiveData. A request error and an empty list both
 * end as RecommendFailure, so observers only receive RecommendSuccess when they have at least one
 * RecommendModel.
 */
package io.melvaro.support.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.melvaro.support.base.BaseViewModel
import io.melvaro.support.intent.RecommendIntent
import io.melvaro.support.network.model.RecommendModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp

class RecommendViewModel : BaseViewModel() {

    private val _recommendLiveData = MutableLiveData<RecommendIntent>()
    val recommendLiveData: MutableLiveData<RecommendIntent>
        get() = _recommendLiveData

    fun loadRecommend() {
        viewModelScope.launch {
            RxHttp.get("/api/ext_apps")
                .toFlow<MutableList<RecommendModel>>()
                .catch {
                    // The value is set directly, not posted, because viewModelScope runs on the
                    // main thread.
                    _recommendLiveData.value = RecommendIntent.RecommendFailure
                }
                .collect {
                    // An empty but successful response is treated the same as a failed request.
                    if (it.isNotEmpty()) {
                        _recommendLiveData.value = RecommendIntent.RecommendSuccess(it)
                    } else {
                        _recommendLiveData.value = RecommendIntent.RecommendFailure
                    }
                }
        }
    }
}

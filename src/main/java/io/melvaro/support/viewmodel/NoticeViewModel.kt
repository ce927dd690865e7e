/*
 * Loads system announcements with a GET request and publishes the parsed list through LiveData.
 * getSystemMessage runs the request as a flow in viewModelScope and shows an error toast on
 * failure; unlike the order history load, it shows no loading indicator.
 */
package io.melvaro.support.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.melvaro.support.base.BaseViewModel
import io.melvaro.support.network.model.NoticeModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import rxhttp.toFlow
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import www.sanju.motiontoast.MotionToastStyle

class NoticeViewModel : BaseViewModel() {

    private val _noticeLiveData: MutableLiveData<List<NoticeModel>> = MutableLiveData()

    fun getNoticeLiveData() = _noticeLiveData

    @OptIn(ExperimentalStdlibApi::class)
    fun getSystemMessage() {

        viewModelScope.launch {
            RxHttp.get("/api/user_announcement")
                .toFlow(BaseRxHttp.wrapResponseParser<MutableList<NoticeModel>>(typeOf<MutableList<NoticeModel>>().javaType))
                .catch {
                    showToast(MotionToastStyle.ERROR, it.getMsg())
                }
                .collect {
                    // On failure nothing is posted, so observers keep the last list they received,
                    // or none at all.
                    _noticeLiveData.postValue(it)
                }
        }
    }

}

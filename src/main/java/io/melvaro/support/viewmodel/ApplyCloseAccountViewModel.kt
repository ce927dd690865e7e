/*
 * Sends a GET to /api/user_ban and reports the outcome: a successful response posts an empty
 * string to logoutLiveData as a signal, while a request error or a failed response shows an error
 * toast instead.
 */
package io.melvaro.support.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.melvaro.support.base.BaseViewModel
import io.melvaro.support.network.BaseResponse
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SmartParser
import www.sanju.motiontoast.MotionToastStyle
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class ApplyCloseAccountViewModel : BaseViewModel() {
    /**
     * Only the emission matters to observers, since logout always posts an empty string.
     */
    val logoutLiveData = MutableLiveData<Any>()

    @OptIn(ExperimentalStdlibApi::class)
    fun logout() {
        viewModelScope.launch {
            RxHttp.get("/api/user_ban")
                .toFlow(SmartParser.wrap<BaseResponse<*>>(typeOf<BaseResponse<*>>().javaType))
                .catch { e ->
                    showToast(MotionToastStyle.ERROR, getMsg(e))
                }
                .collect {
                    // Request and parsing errors are handled by catch above, so this branch sees
                    // only responses that parsed but report failure.
                    if (it.isSuccess()) {
                        logoutLiveData.postValue("")
                    } else {
                        showToast(MotionToastStyle.ERROR, it.msg)
                    }
                }
        }
    }
}

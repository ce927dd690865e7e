/*
 * Submits user feedback and loads the feedback list, and both report through one feedbackLiveData
 * stream. submitFeedback sends text and type as JSON, then shows a success toast and emits
 * FeedbackIntent.Submit. getFeedback fetches the list and emits FeedbackIntent.List. Errors in
 * either call show an error toast and emit nothing, so observers tell the results apart by intent
 * type.
 */
package io.melvaro.support.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.melvaro.lib_support.model.FeedbackModel
import io.melvaro.support.R
import io.melvaro.support.base.BaseViewModel
import io.melvaro.support.intent.FeedbackIntent
import io.melvaro.support.network.BaseResponse
import io.melvaro.support.utils.ResourceUtil
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import rxhttp.toFlow
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SmartParser
import www.sanju.motiontoast.MotionToastStyle
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class FeedbackViewModel : BaseViewModel() {
    /**
     * Because both calls post to this, an observer may see either intent. Two posts close together
     * can leave only the later one delivered.
     */
    val feedbackLiveData = MutableLiveData<FeedbackIntent>()

    @OptIn(ExperimentalStdlibApi::class)
    fun submitFeedback(text: String, type:String) {
        viewModelScope.launch {
            RxHttp.postJson("/api/user_feedback")
                .add("text", text)
                .add("type", type)
                .toFlow(SmartParser.wrap<BaseResponse<Any>>(typeOf<BaseResponse<Any>>().javaType))
                .catch { e ->
                    showToast(MotionToastStyle.ERROR, getMsg(e))
                }
                .collect {
                    // Only a successful response emits Submit; a failed one shows its msg and
                    // leaves the LiveData untouched.
                    if (it.isSuccess()) {
                        showToast(MotionToastStyle.SUCCESS, ResourceUtil.resourceString(R.string.submit_success))
                        feedbackLiveData.postValue(FeedbackIntent.Submit)
                    } else {
                        showToast(MotionToastStyle.ERROR, it.msg)
                    }
                }
        }
    }


    @OptIn(ExperimentalStdlibApi::class)
    fun getFeedback() {
        viewModelScope.launch {
            // Its parser yields the MutableList itself rather than a BaseResponse, so the
            // collector below has no isSuccess check.
            RxHttp.get("/api/feed_list")
                .toFlow(BaseRxHttp.wrapResponseParser<MutableList<FeedbackModel>>(typeOf<MutableList<FeedbackModel>>().javaType))
                .catch { e ->
                    showToast(MotionToastStyle.ERROR, getMsg(e))
                }
                .collect {
                    feedbackLiveData.postValue(FeedbackIntent.List(it))
                }
        }
    }

}

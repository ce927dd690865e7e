/*
 * A base AndroidViewModel that lets subclasses send UI requests, either a toast or a loading
 * dialog to show or hide, through one LiveData that a screen observes. It also turns exceptions
 * into a numeric code and a localized message. postValue lets these calls come from any thread.
 * LiveData delivers only the latest pending value, so a show quickly followed by a hide may reach
 * the observer as the hide alone.
 */
package io.melvaro.support.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import io.melvaro.support.R
import io.melvaro.support.utils.ResourceUtil
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.TimeoutCancellationException
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.exception.ParseException
import www.sanju.motiontoast.MotionToastStyle

open class BaseAndroidViewModel(application: Application) : AndroidViewModel(application) {

    private val _uiIntentLiveData = MutableLiveData<UiIntent>()

    val uiIntentLiveData: MutableLiveData<UiIntent>
        get() = _uiIntentLiveData

    // 显示Toast
    protected fun showToast(
        motionToastStyle: MotionToastStyle,
        toast: String
    ) {
        uiIntentLiveData.postValue(UiIntent.Toast(motionToastStyle, toast))
    }

    // 显示等待提示框
    fun showLoading(message: String? = null) {
        uiIntentLiveData.postValue(UiIntent.Loading(message, true))
    }

    // 隐藏等待提示框
    fun hideLoading() {
        uiIntentLiveData.postValue(UiIntent.Loading(null, false))
    }

    /**
     * HTTP errors give their status code, and a ParseException gives its errorCode parsed as an
     * Int. So "500" gives 500, while a non-numeric code such as "abc" gives -1, as does any other
     * throwable.
     */
    protected val Throwable.code: Int
        get() = when (this) {
            is HttpStatusCodeException -> {
                statusCode
            }

            is ParseException -> {
                errorCode.toIntOrNull() ?: -1
            }

            else -> {
                -1
            }
        }

    protected val Throwable.msg: String
        get() = when (this) {
            is UnknownHostException -> {
                ResourceUtil.resourceString(R.string.error_unavailable)//网络无法访问
            }

            is SocketTimeoutException, is TimeoutCancellationException -> {
                ResourceUtil.resourceString(R.string.error_timeout)//网络连接超时
            }

            is ConnectException -> {
                ResourceUtil.resourceString(R.string.error_http)//网络出错
            }

            is HttpStatusCodeException -> {
                ResourceUtil.resourceString(R.string.error_http) //网络出错
            }

            is JsonSyntaxException -> {
                ResourceUtil.resourceString(R.string.error_parse)//数据解析出错
            }

            is ParseException -> {
                message ?: errorCode//用户出错时,错误信息为msg字段
            }

            else -> {
                ResourceUtil.resourceString(R.string.error_http) //网络出错
            }
        }

    /**
     * 会员是否过期
     */
    protected val Int.isVipExpired: Boolean
        get() = this == 4 || this == 5 || this == 6
}

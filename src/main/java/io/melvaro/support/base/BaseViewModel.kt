/*
 * Shared base for view models that sends UI commands (styled toasts and showing or hiding a
 * loading indicator) to the view through one LiveData, and turns exceptions into a numeric code
 * and a user-facing message. showToast, showLoading and hideLoading wrap their arguments in a
 * UiIntent and pass it to send. getCode and getMsg branch on the exception's runtime type. getMsg
 * reads its message text from string resources through ResourceUtil.
 */
package io.melvaro.support.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonSyntaxException
import io.melvaro.support.R
import io.melvaro.support.utils.ResourceUtil
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.exception.ParseException
import www.sanju.motiontoast.MotionToastStyle

open class BaseViewModel : ViewModel() {

    private val _uiIntentLiveData : MutableLiveData<UiIntent> = MutableLiveData()
    /**
     * The getter returns the backing MutableLiveData itself, so the exposed type is mutable and
     * observers receive every UiIntent set through send.
     */
    val uiIntentLiveData
        get() = _uiIntentLiveData

    fun showToast(motionToastStyle: MotionToastStyle,msg:String){
        send(UiIntent.Toast(motionToastStyle, msg))
    }

    fun showLoading(message:String? = null){
        send(UiIntent.Loading(message, true))
    }

    fun hideLoading(){
        send(UiIntent.Loading(null, false))
    }

    /**
     * Callable from any thread; each value is set on the main thread in call order. postValue
     * would keep only the last of the values posted before the main thread runs, so an error
     * toast followed by hideLoading would be lost.
     */
    private fun send(intent: UiIntent) {
        viewModelScope.launch { _uiIntentLiveData.value = intent }
    }


    /**
     * Gives the HTTP status for HttpStatusCodeException and errorCode parsed as Int for
     * ParseException; anything else, or a non-numeric errorCode, stays -1. For example, errorCode
     * "5" yields 5, while "abc" yields -1.
     */
    protected fun Throwable.getCode(): Int {
        var code = -1
        when (this) {
            is HttpStatusCodeException -> {
                code = statusCode
            }

            is ParseException -> {
                errorCode.toIntOrNull()?.let {
                    code = it
                }
            }
        }
        return code
    }

    /**
     * Convert exception
     */
    fun Throwable.getMsg(): String {
        // Branches are tested in order; ConnectException, HttpStatusCodeException and any unlisted
        // type all map to the generic HTTP error string, and a ParseException with a null message
        // falls back to its errorCode.
        return when (this) {
            is UnknownHostException -> ResourceUtil.resourceString(R.string.error_unavailable)
            is SocketTimeoutException -> ResourceUtil.resourceString(R.string.error_timeout)
            is TimeoutCancellationException -> ResourceUtil.resourceString(R.string.error_timeout)

            is ConnectException -> ResourceUtil.resourceString(R.string.error_http)

            is HttpStatusCodeException -> ResourceUtil.resourceString(R.string.error_http)

            is JsonSyntaxException -> ResourceUtil.resourceString(R.string.error_parse)

            is ParseException -> message ?: errorCode

            else -> ResourceUtil.resourceString(R.string.error_http)

        }
    }

    /**
     * The member extension above also compiles to getMsg(Throwable) on the JVM, so this overload
     * needs another JVM name to avoid a signature clash.
     */
    @JvmName("getMsgOf")
    fun getMsg(throwable: Throwable): String = throwable.getMsg()

    /**
     * 4,5,6会员过期
     */
    protected fun Int.isVipExpired(): Boolean {
        return this == 4 || this == 5 || this == 6
    }
}

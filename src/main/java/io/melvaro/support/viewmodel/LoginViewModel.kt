/*
 * Runs the login screen's account requests against the server. Each public method launches a
 * coroutine in viewModelScope, builds an RxHttp request, turns it into a Flow and collects it. A
 * thrown error or an unsuccessful response becomes an error toast. A success either shows a toast,
 * posts to one of three LiveData fields the screen observes, or starts another request. A
 * successful register calls loginByPassword with the same credentials, so userInfoLiveData gets
 * the logged-in user. The opt-in covers the typeOf(...).javaType calls used to build response
 * parsers.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package io.melvaro.support.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.melvaro.support.R
import io.melvaro.support.base.BaseViewModel
import io.melvaro.support.network.BaseResponse
import io.melvaro.support.network.model.AppUpdateModel
import io.melvaro.support.network.model.UserInfoModel
import io.melvaro.support.utils.ApkUtils
import io.melvaro.support.utils.ResourceUtil
import io.melvaro.support.utils.calculateMD5
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toFlow
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp
import www.sanju.motiontoast.MotionToastStyle

class LoginViewModel : BaseViewModel() {

    /**
     * The public getter hands out this same MutableLiveData. Results are set with postValue, so
     * they are delivered on the main thread even when the flow collects elsewhere.
     */
    private val _userInfoLiveData = MutableLiveData<UserInfoModel>()
    val userInfoLiveData: MutableLiveData<UserInfoModel>
        get() = _userInfoLiveData

    /**
     * Carries no real data. resetPassword posts an empty string here only to signal that the reset
     * succeeded.
     */
    private val _resetPasswordLiveData = MutableLiveData<Any>()
    val resetPasswordLiveData: MutableLiveData<Any>
        get() = _resetPasswordLiveData

    /**
     * Only checkUpdate posts here.
     */
    private val _checkUpdateLiveData = MutableLiveData<AppUpdateModel>()
    val checkUpdateLiveData: MutableLiveData<AppUpdateModel>
        get() = _checkUpdateLiveData

    /**
     * 发送验证码
     */
    fun sendVerifyCode(phoneNumber: String) {
        viewModelScope.launch {
            // The number goes as the query parameter tel. The outcome is reported only through
            // toasts; no LiveData is updated.
            RxHttp.get("/api/user_get_verify_code")
                .add("tel", phoneNumber)
                .toFlow<BaseResponse<Any>>()
                .catch {
                    showToast(MotionToastStyle.ERROR, getMsg(it))
                }
                .collect {
                    if (it.isSuccess()) {
                        showToast(
                            MotionToastStyle.SUCCESS,
                            ResourceUtil.resourceString(R.string.send_verification_code_success)
                        )
                    } else {
                        showToast(MotionToastStyle.ERROR, it.msg)
                    }
                }
        }
    }

    /**
     * 注册
     */
    fun register(
        phoneNumber: String, smsCode: String, password: String,
        imei: String? = null, androidID: String? = null, mac: String? = null
    ) {
        viewModelScope.launch {
            // The password is hashed with calculateMD5 before sending. A missing device identifier
            // is sent as an empty header value rather than being left out.
            RxHttp.postJson("/api/user_to_register_app")
                .add("tel", phoneNumber)
                .add("code", smsCode)
                .add("passwd", calculateMD5(password))
                .addHeader("androidID", androidID ?: "")
                .addHeader("mac", mac ?: "")
                .addHeader("imei", imei ?: "")
                .toFlow<BaseResponse<Any>>()
                .catch {
                    showToast(MotionToastStyle.ERROR, getMsg(it))
                }
                .collect {
                    if (it.isSuccess()) {
                        // Passes the plain password, because loginByPassword hashes it itself.
                        // Hashing it here would hash it twice.
                        loginByPassword(phoneNumber, password)
                    } else {
                        showToast(MotionToastStyle.ERROR, it.msg)
                    }
                }
        }
    }

    fun loginByPassword(phoneNumber: String, password: String) {
        viewModelScope.launch {
            // The hashed password is sent under the key code, while register and resetPassword
            // send it as passwd.
            RxHttp.postJson("/api/user_to_login_app")
                .add("tel", phoneNumber)
                .add("code", calculateMD5(password))
                .toFlow(BaseRxHttp.wrapResponseParser<UserInfoModel>(typeOf<UserInfoModel>().javaType))
                .catch {
                    showToast(MotionToastStyle.ERROR, getMsg(it))
                }
                .collect {
                    userInfoLiveData.postValue(it)
                }
        }
    }

    fun loginBySmsCode(phoneNumber: String, smsCode: String) {
        viewModelScope.launch {
            // Same path as loginByPassword, but the SMS code is sent as is under code, without
            // hashing.
            RxHttp.postJson("/api/user_login_sms")
                .add("tel", phoneNumber)
                .add("code", smsCode)
                .toFlow(BaseRxHttp.wrapResponseParser<UserInfoModel>(typeOf<UserInfoModel>().javaType))
                .catch {
                    showToast(MotionToastStyle.ERROR, getMsg(it))
                }
                .collect {
                    userInfoLiveData.postValue(it)
                }
        }
    }

    /**
     * 重置密码
     */
    fun resetPassword(
        phoneNumber: String, smsCode: String, password: String
    ) {
        viewModelScope.launch {
            RxHttp.postJson("/api/user_reset_passwd")
                .add("tel", phoneNumber)
                .add("code", smsCode)
                .add("passwd", calculateMD5(password))
                .toFlow<BaseResponse<Any>>()
                .catch {
                    showToast(MotionToastStyle.ERROR, getMsg(it))
                }
                .collect {
                    if (it.isSuccess()) {
                        showToast(
                            MotionToastStyle.SUCCESS,
                            ResourceUtil.resourceString(R.string.reset_password_success)
                        )
                        // Posted only after the success toast, so the screen can react, for
                        // example by leaving the reset form.
                        resetPasswordLiveData.postValue("")
                    } else {
                        showToast(MotionToastStyle.ERROR, it.msg)
                    }
                }
        }
    }

    /**
     * 检查更新
     */
    fun checkUpdate() {
        viewModelScope.launch {
            // The installed app's version is sent as the version parameter, so the server can
            // decide whether an update applies.
            val appVersion = ApkUtils.appVersion()
            // Errors stop the flow without a toast, so a failed check leaves checkUpdateLiveData
            // unchanged.
            RxHttp.get("/api/version_update")
                .add("version", appVersion)
                .toFlow(BaseRxHttp.wrapResponseParser<AppUpdateModel>(typeOf<AppUpdateModel>().javaType))
                .catch {
                }
                .collect {
                    checkUpdateLiveData.postValue(it)
                }
        }
    }
}

/*
 * Refreshes the stored user profile from the server and signals the outcome through two LiveData
 * streams. loadUserInfo posts a request and, on success, merges the returned info with the token
 * already held by UserManager before saving it. A token-invalid result goes to its own stream, and
 * any other server failure or transport error becomes an error toast. No loading indicator is
 * shown here.
 */
package io.melvaro.support.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.melvaro.support.R
import io.melvaro.support.base.BaseViewModel
import io.melvaro.support.manager.UserManager
import io.melvaro.support.network.BaseResponse
import io.melvaro.support.network.model.InfoModel
import io.melvaro.support.network.model.UserInfoModel
import io.melvaro.support.utils.ResourceUtil
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import www.sanju.motiontoast.MotionToastStyle

class MineViewModel : BaseViewModel() {
    /**
     * Both streams act only as signals: an empty string is posted, so observers react to the
     * emission rather than to its value.
     */
    private val _userInfoLiveData: MutableLiveData<Any> = MutableLiveData()
    private val _tokenInvalidLiveData: MutableLiveData<Any> = MutableLiveData()

    fun getUserInfoLiveData() = _userInfoLiveData

    fun getTokenInvalidLiveData() = _tokenInvalidLiveData

    fun loadUserInfo() {
        viewModelScope.launch {
            RxHttp.postJson("/api/load_user_info")
                .toFlow<BaseResponse<InfoModel>>()
                .catch {
                    showToast(MotionToastStyle.ERROR, it.getMsg())
                }
                .collect {
                    if (it.isSuccess()) {
                        // A successful response with null data falls through silently, with no
                        // save, toast or signal.
                        if (it.data != null) {
                            val userInfoModel = UserManager.instance.userInfo()
                            // The token comes from the stored user, not from the response; with no
                            // stored user it becomes an empty string, and the save still happens.
                            val token = userInfoModel?.token ?: ""
                            UserManager.instance.saveUserInfo(
                                UserInfoModel(
                                    token,
                                    it.data,
                                    it.t
                                )
                            )
                            showToast(
                                MotionToastStyle.INFO,
                                ResourceUtil.resourceString(R.string.refresh_info_success)
                            )
                            _userInfoLiveData.postValue("")
                        }
                    } else if (it.isTokenInvalid()) {
                        // This is checked only after isSuccess fails, so a success flag takes
                        // precedence over a token-invalid state.
                        _tokenInvalidLiveData.postValue("")
                    } else {
                        showToast(MotionToastStyle.ERROR, it.msg)
                    }
                }
        }
    }

}

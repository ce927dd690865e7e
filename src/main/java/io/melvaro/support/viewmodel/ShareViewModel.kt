/*
 * Calls the invite and reward endpoints through RxHttp, each in its own coroutine on
 * viewModelScope, and reports every successful result as a ShareIntent subtype on one LiveData.
 * Failures never reach that LiveData: thrown errors and unsuccessful server replies both end in an
 * error toast. Results are posted with postValue, so values posted in quick succession may reach
 * the observer as only the latest one.
 */
package io.melvaro.support.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.orhanobut.logger.Logger

import io.melvaro.support.base.BaseViewModel
import io.melvaro.support.intent.ShareIntent
import io.melvaro.support.network.BaseResponse
import io.melvaro.support.network.model.InviteModel
import io.melvaro.support.network.model.PromotionModel
import io.melvaro.support.network.model.RewardModel

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

import rxhttp.async
import rxhttp.toFlow
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse
import rxhttp.wrapper.param.toFlowResponse
import rxhttp.wrapper.utils.GsonUtil

import www.sanju.motiontoast.MotionToastStyle

class ShareViewModel : BaseViewModel() {

    private val _shareLiveData = MutableLiveData<ShareIntent>()
    /**
     * Every method posts to this one stream, so observers must branch on the ShareIntent subtype
     * to tell the results apart.
     */
    val shareLiveData: MutableLiveData<ShareIntent>
        get() = _shareLiveData

    //获取邀请码
    fun getInviteInfo() {
        viewModelScope.launch {
            RxHttp.postJson("/api/invite_info")
                .toFlowResponse<InviteModel>()
                .catch {
                    showToast(MotionToastStyle.ERROR, msg = getMsg(it))
                }
                .collect {
                    _shareLiveData.postValue(ShareIntent.InviteInfo(it))
                }

        }
    }

    //绑定邀请码
    fun bindInviteCode(inviteCode: String) {
        viewModelScope.launch {
            RxHttp.postJson("/api/bind_invite_v2")
                .add("i_code", inviteCode)
                .toFlow<BaseResponse<Any>>()
                .catch {
                    showToast(MotionToastStyle.ERROR, msg = getMsg(it))
                }
                .collect {
                    if (it.isSuccess()) {
                        _shareLiveData.postValue(ShareIntent.BindInviteCode)
                    } else {
                        showToast(MotionToastStyle.ERROR, msg = it.msg)
                    }
                }
        }
    }

    //邀请奖励 贡献
    fun getPromotion() {
        viewModelScope.launch {
            // The catch block swallows errors, so the flow completes normally and hideLoading
            // still runs after a failed request; cancelling the coroutine skips it.
            showLoading()
            RxHttp.postJson("/api/invite_list")
                .toFlowResponse<MutableList<PromotionModel>>()
                .catch {
                    showToast(MotionToastStyle.ERROR, msg = getMsg(it))
                }
                .collect {
                    _shareLiveData.postValue(ShareIntent.Promotion(it))
                }
            hideLoading()

        }


    }


    //获取奖励列表
    fun getReward() {
        viewModelScope.launch {
            // Both requests are started with async before either is awaited, so they run at the
            // same time.
            val rewardListDeferred = RxHttp.get("/api/reward_list_v2")//奖励列表
                .toAwaitResponse<MutableList<RewardModel>>()
                .async(this)
            val bindRewardListDeferred = RxHttp.get("/api/bind_reward_list_v2")//邀请奖励列表
                .toAwaitResponse<MutableList<RewardModel>>()
                .async(this)
            // tryAwait runs the block and yields null on failure, so two failed requests show two
            // toasts.
            val rewardList = rewardListDeferred.tryAwait {
                showToast(MotionToastStyle.ERROR, msg = getMsg(it))
            }
            val bindRewardList = bindRewardListDeferred.tryAwait {
                showToast(MotionToastStyle.ERROR, msg = getMsg(it))
            }
            // Reward is posted only when both lists arrived; if one request fails, the other list
            // is dropped.
            if (rewardList != null && bindRewardList != null) {
                Logger.json(GsonUtil.toJson(rewardList))
                Logger.json(GsonUtil.toJson(bindRewardList))
                _shareLiveData.postValue(ShareIntent.Reward(rewardList, bindRewardList))
            }

        }


    }

    /**
     * Same envelope handling as bindInviteCode: Receive is posted on success, otherwise the
     * server's msg is shown.
     */
    fun receive(action: String, id: String? = null) {
        viewModelScope.launch {
            RxHttp.postJson("/api/reward_cashing_v2")
                .add("action", action)
                .add("id", id)
                .toFlow<BaseResponse<Any>>()
                .catch {
                    showToast(MotionToastStyle.ERROR, msg = getMsg(it))
                }
                .collect {
                    if (it.isSuccess()) {
                        _shareLiveData.postValue(ShareIntent.Receive)
                    } else {
                        showToast(MotionToastStyle.ERROR, msg = it.msg)
                    }
                }
        }


    }

}

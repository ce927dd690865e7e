/*
 * Lets the user bind an invite code and opens the share, promotion and reward screens. initView
 * reads the cached user info. If it already holds an invite id, the field is filled and the bind
 * button is locked; otherwise the field stays editable. A tap on the bind button sends the typed
 * code to ShareViewModel. initObserver reacts to the BindInviteCode result: it locks the same
 * controls, posts a user-info refresh event and opens RewardActivity.
 */
package io.melvaro.bochaoyue.activity

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import io.melvaro.bochaoyue.databinding.ActivityInviteBindBinding
import io.melvaro.support.base.BaseVMActivity
import io.melvaro.support.intent.ShareIntent
import io.melvaro.support.manager.UserManager
import io.melvaro.support.utils.AppEventUtil
import io.melvaro.support.utils.FastClickUtil
import io.melvaro.support.utils.showToast
import io.melvaro.support.viewmodel.ShareViewModel
import kotlinx.coroutines.launch
import www.sanju.motiontoast.MotionToastStyle

class InviteBindActivity : BaseVMActivity<ActivityInviteBindBinding, ShareViewModel>() {
    override fun initView() {
        super.initView()

        val userInfo = UserManager.instance.userInfo()?.info

        // let is called without ?. on a nullable receiver, so the block runs even when userInfo is
        // null; inviteId is then null and isNullOrEmpty sends it to the editable branch.
        userInfo?.inviteId.let { inviteId ->
            if (!inviteId.isNullOrEmpty()) {
                mBinding.etBindCode.setText(inviteId)
                // With focusable-in-touch-mode off, tapping the field cannot start editing the
                // prefilled code. The button is also disabled and shows the already-bound label.
                mBinding.etBindCode.isFocusableInTouchMode = false
                mBinding.tvBindCode.isFocusable = false
                mBinding.tvBindCode.isEnabled = false
                mBinding.tvBindCode.text = getString(io.melvaro.support.R.string.bound_invite_code)
            } else {
                mBinding.etBindCode.isFocusableInTouchMode = true
                mBinding.tvBindCode.isFocusable = true
            }
        }
    }

    override fun initListener() {
        super.initListener()
        mBinding.titleBar.setOnBackListener { finish() }

        mBinding.tvBindCode.setOnClickListener {
            // Any tap for which FastClickUtil.isFastClick() returns true is dropped before any
            // work is done. The same guard sits on every listener here except the back button.
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            val inviteCode = mBinding.etBindCode.text.toString()
            // Only the empty string is rejected. The text is not trimmed, so a code made only of
            // spaces still reaches bindInviteCode.
            if (inviteCode.isEmpty()) {
                showToast(
                    MotionToastStyle.WARNING,
                    message = getString(io.melvaro.support.R.string.please_enter_invite_code)
                )

                return@setOnClickListener
            }
            mViewModel.bindInviteCode(inviteCode)
        }

        mBinding.llShare.setOnClickListener {
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            val intent = Intent(this, InviteFriendActivity::class.java)
            startActivity(intent)
        }

        mBinding.llPopularize.setOnClickListener {
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            val intent = Intent(this, PromotionActivity::class.java)
            startActivity(intent)
        }

        mBinding.llAward.setOnClickListener {
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            val intent = Intent(this, RewardActivity::class.java)
            startActivity(intent)
        }
    }

    override fun initObserver() {
        super.initObserver()
        // Only BindInviteCode is handled; every other ShareIntent arriving on shareLiveData falls
        // into the empty else.
        mViewModel.shareLiveData.observe(this, { state ->
            when (state) {
                is ShareIntent.BindInviteCode -> {
                    // These four lines repeat the bound-state setup from initView, so the screen
                    // looks bound right away without reloading user info.
                    mBinding.etBindCode.isFocusableInTouchMode = false
                    mBinding.tvBindCode.isFocusable = false
                    mBinding.tvBindCode.isEnabled = false
                    mBinding.tvBindCode.text = getString(io.melvaro.support.R.string.bound_invite_code)
                    // The post runs in a coroutine in lifecycleScope, which is cancelled when this
                    // activity is destroyed.
                    lifecycleScope.launch {
                        AppEventUtil.post(AppEventUtil.AppEvent.RefreshUserInfo)
                    }
                    val intent = Intent(this, RewardActivity::class.java)
                    startActivity(intent)
                }

                else -> {}
            }
        })
    }
}

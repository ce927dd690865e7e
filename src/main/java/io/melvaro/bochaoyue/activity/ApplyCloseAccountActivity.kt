/*
 * Confirms account closure for the signed-in user and then wipes the local session. initView fills
 * in the current user id using a localized format string. The submit tap ignores rapid repeats and
 * opens a confirmation popup whose accept action calls the view model's logout. When
 * logoutLiveData emits, the observer stops the VPN service if it is running, tears down the global
 * countdown, clears the stored user info and selected node, and restarts at the login screen.
 */
package io.melvaro.bochaoyue.activity

import android.content.Intent
import android.view.View
import com.v2ray.core.handler.V2RayServiceManager
import io.melvaro.bochaoyue.databinding.ActivityApplyCloseAccountBinding
import io.melvaro.support.R
import io.melvaro.support.base.BaseVMActivity
import io.melvaro.support.manager.ConnectionManager
import io.melvaro.support.manager.GlobalCutDownManager
import io.melvaro.support.manager.NodeManager
import io.melvaro.support.manager.UserManager
import io.melvaro.support.utils.FastClickUtil
import io.melvaro.support.utils.PopupUtil
import io.melvaro.support.viewmodel.ApplyCloseAccountViewModel
import java.util.Locale

class ApplyCloseAccountActivity :
    BaseVMActivity<ActivityApplyCloseAccountBinding, ApplyCloseAccountViewModel>() {

    override fun initView() {
        super.initView()
        mBinding.tvUserId.text = String.format(
            Locale.getDefault(),
            getString(R.string.current_user_id),
            UserManager.instance.userId()
        )
    }

    override fun initListener() {
        super.initListener()
        mBinding.titleBar.setOnBackListener(View.OnClickListener {
            finish()
        })
        mBinding.tvApplyCleanUserSubmit.setOnClickListener {
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            PopupUtil.showConfirmPopup(
                this@ApplyCloseAccountActivity,
                getString(R.string.kind_tips),
                getString(R.string.logout_warning)
            ) {
                mViewModel.logout()
            }
        }
    }

    override fun initObserver() {
        super.initObserver()
        // The emitted value is ignored, so any emission runs the full cleanup.
        mViewModel.logoutLiveData.observe(this) {
            if (ConnectionManager.getInstance().isRunning) V2RayServiceManager.stopVService(this)
            GlobalCutDownManager.instance.destroy()
            UserManager.instance.clearUserInfo()
            NodeManager.instance.updateSelectedNode(null)
            val intent = Intent(this, LoginActivity::class.java)
            // NEW_TASK together with CLEAR_TASK removes every activity in the task, so pressing
            // back on the login screen cannot return to pages of the closed account.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }
    }
}

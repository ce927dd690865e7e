/*
 * Entry screen for closing an account. One link opens the closure policy in WebActivity, and the
 * apply button opens ApplyCloseAccountActivity, where the confirmation and logout happen. Only the
 * apply button ignores rapid repeat taps.
 */
package io.melvaro.bochaoyue.activity

import android.content.Intent
import android.view.View
import io.melvaro.bochaoyue.databinding.ActivityCloseAccountBinding
import io.melvaro.support.R
import io.melvaro.support.base.BaseVMActivity
import io.melvaro.support.base.BaseViewModel
import io.melvaro.support.utils.FastClickUtil

class CloseAccountActivity : BaseVMActivity<ActivityCloseAccountBinding, BaseViewModel>() {
    override fun initListener() {
        super.initListener()
        mBinding.titleBar.setOnBackListener(View.OnClickListener {
            finish()
        })
        mBinding.tvClosePolicy.setOnClickListener {
            WebActivity.startWeb(
                this,
                getString(R.string.logout_policy),
                "file:///android_asset/app_deleteAcc_policy.html"
            )
        }
        mBinding.tvApplyCleanUser.setOnClickListener {
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            startActivity(Intent(this@CloseAccountActivity, ApplyCloseAccountActivity::class.java))
        }
    }
}

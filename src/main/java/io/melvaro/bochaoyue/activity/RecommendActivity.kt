/*
 * Hosts a RecommendFragment inside this screen's fragment container and closes when the title
 * bar's back action fires.
 */
package io.melvaro.bochaoyue.activity

import io.melvaro.bochaoyue.R
import io.melvaro.bochaoyue.databinding.ActivityRecommendBinding
import io.melvaro.bochaoyue.fragment.RecommendFragment
import io.melvaro.support.base.BaseVMActivity
import io.melvaro.support.base.BaseViewModel

class RecommendActivity : BaseVMActivity<ActivityRecommendBinding, BaseViewModel>() {

    override fun initView() {
        super.initView()
        // replace swaps out any fragment the container already holds, so the container ends up
        // with a single newly created RecommendFragment.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container_view, RecommendFragment())
            .commit()
    }

    override fun initListener() {
        super.initListener()

        mBinding.titleBar.setOnBackListener {
            finish()
        }
    }

}

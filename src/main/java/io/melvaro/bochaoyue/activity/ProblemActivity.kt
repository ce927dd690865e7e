/*
 * Shows the FAQ screen. Each of the eight rows opens ProblemItemActivity with its own question and
 * answer strings, common_problem_qN and common_problem_aN, read from the support module's
 * resources, since R is imported from io.melvaro.support. No data is loaded, so the plain
 * BaseViewModel is used, and the title bar's back button finishes the screen. Adding a row needs a
 * new view in the layout, a new listener here, and both new strings.
 */
package io.melvaro.bochaoyue.activity

import io.melvaro.bochaoyue.databinding.ActivityProblemBinding
import io.melvaro.support.R
import io.melvaro.support.base.BaseVMActivity
import io.melvaro.support.base.BaseViewModel
import io.melvaro.support.utils.FastClickUtil
import io.melvaro.support.utils.ResourceUtil

class ProblemActivity : BaseVMActivity<ActivityProblemBinding,BaseViewModel>() {
    /**
     * All listeners are set here, so this screen's behaviour lives entirely in this method.
     */
    override fun initListener() {
        super.initListener()
        mBinding.titleBar.setOnBackListener {
            finish()
        }

        mBinding.llProblemItem1.setOnClickListener {
            // Each listener returns early when FastClickUtil.isFastClick() is true, so that tap
            // opens no detail screen.
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            // The question comes before the answer in the call, and row N must use q N and a N, or
            // the detail screen shows the wrong pair.
            ProblemItemActivity.startProblemItem(this,ResourceUtil.resourceString(R.string.common_problem_q1), ResourceUtil.resourceString(R.string.common_problem_a1))
        }
        mBinding.llProblemItem2.setOnClickListener {
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            ProblemItemActivity.startProblemItem(this,ResourceUtil.resourceString(R.string.common_problem_q2), ResourceUtil.resourceString(R.string.common_problem_a2))
        }
        mBinding.llProblemItem3.setOnClickListener {
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            ProblemItemActivity.startProblemItem(this,ResourceUtil.resourceString(R.string.common_problem_q3), ResourceUtil.resourceString(R.string.common_problem_a3))
        }
        mBinding.llProblemItem4.setOnClickListener {
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            ProblemItemActivity.startProblemItem(this,ResourceUtil.resourceString(R.string.common_problem_q4), ResourceUtil.resourceString(R.string.common_problem_a4))
        }
        mBinding.llProblemItem5.setOnClickListener {
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            ProblemItemActivity.startProblemItem(this,ResourceUtil.resourceString(R.string.common_problem_q5), ResourceUtil.resourceString(R.string.common_problem_a5))
        }
        mBinding.llProblemItem6.setOnClickListener {
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            ProblemItemActivity.startProblemItem(this,ResourceUtil.resourceString(R.string.common_problem_q6), ResourceUtil.resourceString(R.string.common_problem_a6))
        }
        mBinding.llProblemItem7.setOnClickListener {
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            ProblemItemActivity.startProblemItem(this,ResourceUtil.resourceString(R.string.common_problem_q7), ResourceUtil.resourceString(R.string.common_problem_a7))
        }
        mBinding.llProblemItem8.setOnClickListener {
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            // The eighth row is the last, and its strings end the numbered series.
            ProblemItemActivity.startProblemItem(this,ResourceUtil.resourceString(R.string.common_problem_q8), ResourceUtil.resourceString(R.string.common_problem_a8))
        }
    }

}

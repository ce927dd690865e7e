/*
 * Shows one question and its answer passed in through the launching intent: startProblemItem packs
 * both strings as extras, and initView reads them back. It formats the question into a localized
 * title template and sets the answer text unchanged.
 */
package io.melvaro.bochaoyue.activity

import android.content.Context
import android.content.Intent
import io.melvaro.bochaoyue.databinding.ActivityProblemItemBinding
import io.melvaro.support.R
import io.melvaro.support.base.BaseVMActivity
import io.melvaro.support.base.BaseViewModel
import io.melvaro.support.utils.ResourceUtil
import java.util.Locale

class ProblemItemActivity : BaseVMActivity<ActivityProblemItemBinding, BaseViewModel>() {

    companion object {
        private const val EXTRA_PROBLEM = "problem"
        private const val EXTRA_ANSWER = "answer"

        /**
         * Starts the screen from any context. Both sides use the same private key constants, so
         * the extras written here are exactly the ones initView reads.
         */
        fun startProblemItem(context: Context, problem: String, answer: String) {
            Intent(context, ProblemItemActivity::class.java).apply {
                putExtra(EXTRA_PROBLEM, problem)
                putExtra(EXTRA_ANSWER, answer)
                context.startActivity(this)
            }
        }
    }

    override fun initView() {
        super.initView()

        // The question string is inserted into the shared title format resource using the device's
        // default locale, and the result becomes the heading.
        val title = String.format(
            Locale.getDefault(),
            ResourceUtil.resourceString(R.string.problem_item_title),
            intent.getStringExtra(EXTRA_PROBLEM)
        )
        mBinding.tvProblemTitle.text = title
        mBinding.tvAnswerContent.text = intent.getStringExtra(EXTRA_ANSWER)
    }

    override fun initListener() {
        super.initListener()
        mBinding.titleBar.setOnBackListener {
            finish()
        }
    }

}

/*
 * Lets the user pick one of three feedback categories, type a message and submit both through
 * FeedbackViewModel, and also opens the list of earlier feedback. The integer feedbackType is the
 * state shared by the handlers. Each category button writes it and then calls updateButton, which
 * marks exactly one button as selected. On submit, convertType2String turns it into a localized
 * label that is sent along with the text. The screen closes only when the view model's live data
 * emits a Submit intent.
 */
package io.melvaro.bochaoyue.activity

import android.content.Intent
import io.melvaro.bochaoyue.databinding.ActivityFeedbackBinding
import io.melvaro.support.R
import io.melvaro.support.base.BaseVMActivity
import io.melvaro.support.intent.FeedbackIntent
import io.melvaro.support.utils.FastClickUtil
import io.melvaro.support.utils.showToast
import io.melvaro.support.viewmodel.FeedbackViewModel
import www.sanju.motiontoast.MotionToastStyle

class FeedbackActivity : BaseVMActivity<ActivityFeedbackBinding, FeedbackViewModel>() {

    // 0是对接入不熟悉; 1是充值问题; 2是其他
    private var feedbackType: Int = 0

    override fun initView() {
        super.initView()
        // Without this call, no category button would appear selected until the user tapped one.
        updateButton()
    }

    override fun initListener() {
        super.initListener()
        mBinding.titleBar.setOnBackListener {
            finish()
        }

        mBinding.ivFeedbackMenu.setOnClickListener {
            // When isFastClick returns true the tap is dropped, so no new list screen is started
            // for it.
            if (FastClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            startActivity(Intent(this, FeedbackListActivity::class.java))
        }

        mBinding.btnConnect.setOnClickListener {
            feedbackType = FEEDBACK_TYPE_CONNECT
            updateButton()
        }

        mBinding.btnPay.setOnClickListener {
            feedbackType = FEEDBACK_TYPE_PAY
            updateButton()
        }

        mBinding.btnOther.setOnClickListener {
            feedbackType = FEEDBACK_TYPE_OTHER
            updateButton()
        }

        mBinding.btnCommit.setOnClickListener {
            // A tap that isFastClick flags is ignored before the text is read or any request is
            // made.
            if (FastClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            val feedback = mBinding.etFeedback.text.toString()
            // Only a truly empty string is rejected, because the text is not trimmed here, so
            // input made only of spaces is still submitted.
            if (feedback.isEmpty()) {
                showToast(MotionToastStyle.WARNING, message = getString(R.string.please_input_feedback_and_questions))
                return@setOnClickListener
            }

            // The category travels as a localized string from convertType2String, not as its
            // integer value.
            mViewModel.submitFeedback(feedback, convertType2String())
        }
    }

    override fun initObserver() {
        super.initObserver()

        // Both feedback screens observe the same intent type, so every intent other than Submit,
        // such as List, falls into the empty branch.
        mViewModel.feedbackLiveData.observe(this) { intent ->
            when (intent) {
                is FeedbackIntent.Submit -> {
                    finish()
                }
                else -> {}
            }
        }
    }

    private fun updateButton() {
        // Every branch sets all three flags, so moving from pay (1) to other (2) also clears pay.
        // A value outside 0 to 2 matches no branch and leaves the flags as they were.
        when (feedbackType) {
            FEEDBACK_TYPE_CONNECT -> {
                mBinding.btnConnect.isSelected = true
                mBinding.btnPay.isSelected = false
                mBinding.btnOther.isSelected = false
            }
            FEEDBACK_TYPE_PAY -> {
                mBinding.btnConnect.isSelected = false
                mBinding.btnPay.isSelected = true
                mBinding.btnOther.isSelected = false
            }
            FEEDBACK_TYPE_OTHER -> {
                mBinding.btnConnect.isSelected = false
                mBinding.btnPay.isSelected = false
                mBinding.btnOther.isSelected = true
            }
        }
    }

    private fun convertType2String(): String {
        // A value with no matching constant gets the connect label. For example, 1 gives
        // feedback_type_pay and 5 gives feedback_type_connect.
        return when (feedbackType) {
            FEEDBACK_TYPE_CONNECT -> getString(R.string.feedback_type_connect)
            FEEDBACK_TYPE_PAY -> getString(R.string.feedback_type_pay)
            FEEDBACK_TYPE_OTHER -> getString(R.string.feedback_type_other)
            else -> getString(R.string.feedback_type_connect)
        }
    }

    companion object {
        private const val FEEDBACK_TYPE_CONNECT = 0
        private const val FEEDBACK_TYPE_PAY = 1
        private const val FEEDBACK_TYPE_OTHER = 2
    }
}

/*
 * Resets a password from a phone number, an SMS code and a new password through LoginViewModel.
 * The code button requests a code for the trimmed phone number and switches on its countdown. The
 * reset button checks the three fields in order, warns about the first empty one, and otherwise
 * calls resetPassword. Any emission on resetPasswordLiveData closes the screen, whatever its
 * value.
 */
package io.melvaro.bochaoyue.activity

import io.melvaro.bochaoyue.databinding.ActivityForgetPasswordBinding
import io.melvaro.support.R
import io.melvaro.support.base.BaseVMActivity
import io.melvaro.support.utils.showToast
import io.melvaro.support.viewmodel.LoginViewModel
import www.sanju.motiontoast.MotionToastStyle

class ForgetPasswordActivity : BaseVMActivity<ActivityForgetPasswordBinding, LoginViewModel>() {

    override fun initListener() {
        super.initListener()
        mBinding.cdbSmsCode.setOnClickListener {
            // Trimming makes a number of only spaces count as empty.
            val phoneNumber = mBinding.etUsername.text.toString().trim()
            if (phoneNumber.isEmpty()) {
                showToast(MotionToastStyle.WARNING, message = getString(R.string.please_enter_phone_number))
                return@setOnClickListener
            } else {
                // isEnableCountDown is set true only on this non-empty path, just before the code
                // is requested. The warning path leaves it unchanged.
                mBinding.cdbSmsCode.isEnableCountDown = true
                mViewModel.sendVerifyCode(phoneNumber)
            }
        }

        mBinding.tvForgot.setOnClickListener {
            val phoneNumber = mBinding.etUsername.text.toString().trim()
            val smsCode = mBinding.etSmsCode.text.toString().trim()
            val password = mBinding.etPassword.text.toString().trim()
            // The checks run as phone, then code, then password. With both phone and code empty,
            // only the phone warning is shown.
            if (phoneNumber.isEmpty()) {
                showToast(
                    MotionToastStyle.WARNING,
                    message = getString(R.string.please_enter_phone_number)
                )
                return@setOnClickListener
            } else if (smsCode.isEmpty()) {
                showToast(
                    MotionToastStyle.WARNING,
                    message = getString(R.string.please_enter_verification_code)
                )
                return@setOnClickListener
            } else if (password.isEmpty()) {
                showToast(MotionToastStyle.WARNING, message = getString(R.string.please_enter_password))
                return@setOnClickListener
            }

            // All three values are sent trimmed, so spaces at either end of the password are
            // dropped.
            mViewModel.resetPassword(phoneNumber, smsCode, password)
        }
    }

    override fun initObserver() {
        super.initObserver()
        // The emitted value is not read; any emission finishes the activity.
        mViewModel.resetPasswordLiveData.observe(this) {
            finish()
        }
    }

}

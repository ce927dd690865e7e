/*
 * Handles sign-in by password or SMS code and checks for an app update at start. loginType decides
 * which input row is shown and which fields the login button checks. Both modes send the trimmed
 * phone number, plus either the password or the code, to LoginViewModel. When userInfoLiveData
 * emits, the user info is saved, MainActivity starts in a fresh task with no transition, and this
 * screen finishes. checkUpdateLiveData shows an update popup only when an update is flagged, and
 * makes it non-cancelable when the update is forced.
 */
package io.melvaro.bochaoyue.activity

import android.content.Intent
import android.os.Build
import android.view.View
import io.melvaro.bochaoyue.databinding.ActivityLoginBinding
import io.melvaro.bochaoyue.widget.MaterialUpdateDialog
import io.melvaro.support.base.BaseVMActivity
import io.melvaro.support.manager.UserManager
import io.melvaro.support.utils.PopupUtil
import io.melvaro.support.utils.showToast
import io.melvaro.support.viewmodel.LoginViewModel
import www.sanju.motiontoast.MotionToastStyle

class LoginActivity : BaseVMActivity<ActivityLoginBinding, LoginViewModel>() {
    /**
     * loginType is only ever set to one of these two values, so each when below runs exactly one
     * branch.
     */
    companion object {
        private const val LOGIN_TYPE_PASSWORD = 1
        private const val LOGIN_TYPE_SMS = 2
    }

    /**
     * Starts in password mode; only the switch-mode button changes it.
     */
    private var loginType = LOGIN_TYPE_PASSWORD

    override fun initListener() {
        super.initListener()
        // Toggles the mode and swaps which row is visible. The button label then names the other
        // mode, the one the next tap switches to. For example, from password mode a tap shows the
        // SMS row and the label becomes login_by_password.
        mBinding.tvSwitchMode.setOnClickListener {
            when (loginType) {
                LOGIN_TYPE_PASSWORD -> {
                    loginType = LOGIN_TYPE_SMS
                    mBinding.llPassword.visibility = View.GONE
                    mBinding.llSmsCode.visibility = View.VISIBLE
                    mBinding.tvSwitchMode.text = getString(io.melvaro.support.R.string.login_by_password)
                }

                LOGIN_TYPE_SMS -> {
                    loginType = LOGIN_TYPE_PASSWORD
                    mBinding.llPassword.visibility = View.VISIBLE
                    mBinding.llSmsCode.visibility = View.GONE
                    mBinding.tvSwitchMode.text = getString(io.melvaro.support.R.string.login_by_verification_code)
                }
            }
        }

        mBinding.tvRegister.setOnClickListener { startActivity(Intent(this, RegisterActivity::class.java)) }

        mBinding.cdbSmsCode.setOnClickListener {
            // Taps on the code button are ignored in password mode, so a code can only be
            // requested after switching to SMS.
            if (loginType == LOGIN_TYPE_PASSWORD) {
                return@setOnClickListener
            }
            val uid = mBinding.etUsername.text.toString().trim()
            if (uid.isEmpty()) {
                showToast(
                    MotionToastStyle.WARNING,
                    message = getString(io.melvaro.support.R.string.please_enter_phone_number)
                )
                return@setOnClickListener
            }
            // setEnableCountDown(true) is called before sendVerifyCode, and nothing here waits for
            // the send result.
            mBinding.cdbSmsCode.setEnableCountDown(true)
            mViewModel.sendVerifyCode(uid)
        }

        mBinding.tvLogin.setOnClickListener {
            when (loginType) {
                LOGIN_TYPE_PASSWORD -> {
                    // Both fields are trimmed, so input of only spaces counts as empty. The phone
                    // number is checked first, so at most one warning shows per tap.
                    val uid = mBinding.etUsername.text.toString().trim()
                    val password = mBinding.etPassword.text.toString().trim()
                    if (uid.isEmpty()) {
                        showToast(
                            MotionToastStyle.WARNING,
                            message = getString(io.melvaro.support.R.string.please_enter_phone_number)
                        )
                        return@setOnClickListener
                    }
                    if (password.isEmpty()) {
                        showToast(
                            MotionToastStyle.WARNING,
                            message = getString(io.melvaro.support.R.string.please_enter_password)
                        )
                        return@setOnClickListener
                    }
                    mViewModel.loginByPassword(uid, password)
                }

                LOGIN_TYPE_SMS -> {
                    val uid = mBinding.etUsername.text.toString().trim()
                    val code = mBinding.etSmsCode.text.toString().trim()
                    if (uid.isEmpty()) {
                        showToast(
                            MotionToastStyle.WARNING,
                            message = getString(io.melvaro.support.R.string.please_enter_phone_number)
                        )
                        return@setOnClickListener
                    }
                    if (code.isEmpty()) {
                        showToast(
                            MotionToastStyle.WARNING,
                            message = getString(io.melvaro.support.R.string.please_enter_verification_code)
                        )
                        return@setOnClickListener
                    }
                    mViewModel.loginBySmsCode(uid, code)
                }
            }
        }

        mBinding.tvForgotPassword.setOnClickListener {
            startActivity(Intent(this, ForgetPasswordActivity::class.java))
        }
    }

    override fun initData() {
        super.initData()
        // Asks for update info; the reply comes back on checkUpdateLiveData.
        mViewModel.checkUpdate()
    }

    override fun initObserver() {
        super.initObserver()
        mViewModel.userInfoLiveData.observe(this) { userInfo ->
            showToast(
                MotionToastStyle.SUCCESS,
                message = getString(io.melvaro.support.R.string.login_success)
            )
            // The user info is stored before MainActivity is started, so it is already saved when
            // the next screen opens.
            UserManager.instance.saveUserInfo(userInfo)
            val intent = Intent(this, MainActivity::class.java)
            // NEW_TASK together with CLEAR_TASK clears the existing task, so Back from
            // MainActivity cannot return to the login screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            // From API 34, overrideActivityTransition is used in place of the deprecated
            // overridePendingTransition. Both branches pass 0, 0, which means no animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, 0, 0)
            } else {
                @Suppress("DEPRECATION")
                overridePendingTransition(0, 0)
            }
            finish()
        }

        // isUpdate and isForceUpdate are integer flags compared with 1, so any other value counts
        // as false. For example, isUpdate 1 with isForceUpdate 0 shows a dismissible popup, and
        // isUpdate 0 shows nothing.
        mViewModel.checkUpdateLiveData.observe(this) { state ->
            val dialog = MaterialUpdateDialog(
                context = this,
                desc = state.desc,
                url = state.url,
                newVersion = state.newVersion,
                isForceUpdate = state.isForceUpdate == 1
            )
            if (state.isUpdate == 1) {
                // A forced update gets a popup that cannot be dismissed, and the dialog itself was
                // built with isForceUpdate true.
                if (state.isForceUpdate == 1) {
                    PopupUtil.showCustomPopup(
                        context = this,
                        basePopupView = dialog,
                        cancelable = false,
                    )
                } else {
                    PopupUtil.showCustomPopup(
                        context = this,
                        basePopupView = dialog,
                        cancelable = true,
                    )
                }
            }
        }

    }
}

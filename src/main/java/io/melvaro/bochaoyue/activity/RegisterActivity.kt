/*
 * Collects a phone number, SMS code and password, and asks LoginViewModel to send a verification
 * code or to register. When a user-info result arrives, it saves the result and opens MainActivity
 * in a fresh task. Every register call sends the Android ID and MAC address. The IMEI is added
 * only below Android 10 and only when READ_PHONE_STATE is granted; otherwise null is passed in its
 * place.
 */
package io.melvaro.bochaoyue.activity

import android.content.Intent
import android.os.Build
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import io.melvaro.bochaoyue.databinding.ActivityRegisterBinding
import io.melvaro.support.R
import io.melvaro.support.base.BaseVMActivity
import io.melvaro.support.manager.UserManager
import io.melvaro.support.utils.getAndroidID
import io.melvaro.support.utils.getImei
import io.melvaro.support.utils.getMacAddress
import io.melvaro.support.utils.showToast
import io.melvaro.support.viewmodel.LoginViewModel
import www.sanju.motiontoast.MotionToastStyle

class RegisterActivity : BaseVMActivity<ActivityRegisterBinding, LoginViewModel>() {

    override fun initListener() {
        super.initListener()
        // The code button starts its countdown only after a non-empty number has been entered, so
        // an empty field neither counts down nor sends a request.
        mBinding.cdbSmsCode.setOnClickListener {
            val mobilePhone = mBinding.etUsername.text.toString().trim()

            if (mobilePhone.isEmpty()) {
                showToast(MotionToastStyle.WARNING, message = getString(R.string.please_enter_phone_number))
                return@setOnClickListener
            }

            mBinding.cdbSmsCode.isEnableCountDown = true
            mViewModel.sendVerifyCode(mobilePhone)
        }
        mBinding.tvRegister.setOnClickListener {
            val mobilePhone = mBinding.etUsername.text.toString().trim()
            val verifyCode = mBinding.etSmsCode.text.toString().trim()
            val password = mBinding.etPassword.text.toString().trim()

            // Fields are checked in the order phone, code, password, and only the first empty one
            // is reported before returning.
            if (mobilePhone.isEmpty()) {
                showToast(MotionToastStyle.WARNING, message = getString(R.string.please_enter_phone_number))
                return@setOnClickListener
            }
            if (verifyCode.isEmpty()) {
                showToast(MotionToastStyle.WARNING, message = getString(R.string.please_enter_verification_code))
                return@setOnClickListener
            }
            if (password.isEmpty()) {
                showToast(MotionToastStyle.WARNING, message = getString(R.string.please_enter_password))
                return@setOnClickListener
            }

            val androidId = getAndroidID(this)
            val macAddress = getMacAddress(this)
            // From Android 10 (API 29) on, registration goes ahead with a null IMEI and never
            // requests the phone permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mViewModel.register(mobilePhone, verifyCode, password, null, androidId, macAddress)
                return@setOnClickListener
            }

            XXPermissions.with(this)
                .permission(Permission.READ_PHONE_STATE)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        val imei = getImei(this@RegisterActivity)
                        mViewModel.register(mobilePhone, verifyCode, password, imei, androidId, macAddress)
                    }

                    // A denial still completes registration, only without an IMEI.
                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        super.onDenied(permissions, doNotAskAgain)
                        mViewModel.register(mobilePhone, verifyCode, password, null, androidId, macAddress)
                    }
                })
        }
    }

    override fun initObserver() {
        super.initObserver()
        mViewModel.userInfoLiveData.observe(this) {
            showToast(MotionToastStyle.SUCCESS, message = getString(R.string.login_success))
            // The user info is stored through UserManager before MainActivity is launched.
            UserManager.instance.saveUserInfo(it!!)
            Intent(this, MainActivity::class.java).apply {
                // NEW_TASK together with CLEAR_TASK discards every activity already in the task,
                // so pressing back in MainActivity cannot return to this screen or to any earlier
                // one.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(this)
            }
            finish()
        }
    }

}

/*
 * Shows the signed-in user's id, free-VIP tag and VIP and SVIP status with expiry dates, and sends
 * each settings row to its screen or app event. Data moves in a loop. initData and the refresh row
 * call loadUserInfo, which asks MineViewModel to reload. The view model's user-info LiveData then
 * re-runs initView to repaint and posts RefreshProduct, and initView restarts the global
 * countdown, whose finish callback calls loadUserInfo again. The countdown listener is registered
 * in initListener and removed in onDestroy.
 */
package io.melvaro.bochaoyue.fragment

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.lifecycle.lifecycleScope
import com.v2ray.core.handler.V2RayServiceManager
import io.melvaro.bochaoyue.activity.CloseAccountActivity
import io.melvaro.bochaoyue.activity.CustomActivity
import io.melvaro.bochaoyue.activity.FeedbackActivity
import io.melvaro.bochaoyue.activity.InviteBindActivity
import io.melvaro.bochaoyue.activity.InviteFriendActivity
import io.melvaro.bochaoyue.activity.LoginActivity
import io.melvaro.bochaoyue.activity.WebActivity
import io.melvaro.bochaoyue.databinding.FragmentMineBinding
import io.melvaro.support.R
import io.melvaro.support.base.BaseVMFragment
import io.melvaro.support.manager.ConnectionManager
import io.melvaro.support.manager.GlobalCutDownManager
import io.melvaro.support.manager.NodeManager
import io.melvaro.support.manager.UserManager
import io.melvaro.support.utils.AppEventUtil
import io.melvaro.support.utils.CustomerServiceUtil
import io.melvaro.support.utils.DateUtil
import io.melvaro.support.utils.FastClickUtil
import io.melvaro.support.utils.PopupUtil
import io.melvaro.support.utils.ResourceUtil
import io.melvaro.support.utils.showToast
import io.melvaro.support.viewmodel.MineViewModel
import java.util.Locale
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import www.sanju.motiontoast.MotionToastStyle

class MineFragment : BaseVMFragment<FragmentMineBinding, MineViewModel>() {
    /**
     * Product types carried by the SwitchVip event from the two open buttons: 0 for VIP and 1 for
     * SVIP.
     */
    companion object {
        const val TYPE_VIP = 0
        const val TYPE_S_VIP = 1
    }

    /**
     * Kept in a field so the same instance can be registered in initListener and unregistered in
     * onDestroy. Only its finish does work: it reloads user info, and each reload repaints and
     * restarts the timer through initView.
     */
    private val globalCutDownListener = object : GlobalCutDownManager.GlobalCutDownListener {
        override fun onTick(millisUntilFinished: Long) {
            super.onTick(millisUntilFinished)

        }

        override fun onFinish() {
            super.onFinish()
            loadUserInfo()
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMineBinding {
        // attachToParent is false because the returned root view is handed to the fragment
        // framework, which adds it to the container itself.
        return FragmentMineBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<MineViewModel> {
        return MineViewModel::class.java
    }

    /**
     * Repaints every user field from UserManager, so it is safe to run again; the user-info
     * observer calls it after each reload.
     */
    override fun initView() {
        super.initView()
        val userId = UserManager.instance.userId()
        mBinding.tvUserId.text = userId
        // Only statuses 0 and 1 change the free-VIP tag; any other value leaves its visibility as
        // it was.
        when (UserManager.instance.freeVipStatus()) {
            0 -> {
                mBinding.tvUserFvip.visibility = View.GONE
            }

            1 -> {
                mBinding.tvUserFvip.visibility = View.VISIBLE
            }
        }

        // The VIP and SVIP blocks follow one pattern. A member gets gold text, the formatted
        // expiry date and a hidden open button. A non-member gets white text, the upsell strings
        // and a visible open button.
        if (UserManager.instance.isVip()) {
            mBinding.tvUserVipStatus.setTextColor(
                ResourceUtil.resourceColor(R.color.color_FFE4AE6B)
            )
            mBinding.tvUserVipDate.setTextColor(
                ResourceUtil.resourceColor(R.color.color_FFE4AE6B)
            )
            mBinding.tvUserVipStatus.text = ResourceUtil.resourceString(R.string.vip_member)
            // The expiry timestamp becomes a date with DateUtil's FORMAT_YY_MM_DD pattern and is
            // then placed into the vip_expired_format template using the default locale.
            mBinding.tvUserVipDate.text = String.format(
                Locale.getDefault(),
                ResourceUtil.resourceString(R.string.vip_expired_format),
                DateUtil.stampToDate(DateUtil.FORMAT_YY_MM_DD, UserManager.instance.vipExpiredTime())
            )
            mBinding.tvOpenVip.visibility = View.GONE
        } else {
            mBinding.tvUserVipStatus.setTextColor(
                ResourceUtil.resourceColor(R.color.white)
            )
            mBinding.tvUserVipDate.setTextColor(
                ResourceUtil.resourceColor(R.color.white)
            )
            mBinding.tvUserVipStatus.text =
                ResourceUtil.resourceString(R.string.open_vip_en)
            mBinding.tvUserVipDate.text =
                ResourceUtil.resourceString(R.string.enjoy_more_privilege)
            mBinding.tvOpenVip.visibility = View.VISIBLE
        }

        // Example: a user who is VIP but not SVIP sees a gold VIP row with its date and no button,
        // and a white SVIP row with its open button shown.
        if (UserManager.instance.isSVip()) {
            mBinding.tvUserSvipStatus.setTextColor(
                ResourceUtil.resourceColor(R.color.color_FFE4AE6B)
            )
            mBinding.tvUserSvipDate.setTextColor(
                ResourceUtil.resourceColor(R.color.color_FFE4AE6B)
            )
            mBinding.tvUserSvipStatus.text = ResourceUtil.resourceString(R.string.sVip_member)
            mBinding.tvUserSvipDate.text = String.format(
                Locale.getDefault(),
                ResourceUtil.resourceString(R.string.vip_expired_format),
                DateUtil.stampToDate(DateUtil.FORMAT_YY_MM_DD, UserManager.instance.sVipExpiredTime())
            )
            mBinding.tvOpenSvip.visibility = View.GONE
        } else {
            mBinding.tvUserSvipStatus.setTextColor(
                ResourceUtil.resourceColor(R.color.white)
            )
            mBinding.tvUserSvipDate.setTextColor(
                ResourceUtil.resourceColor(R.color.white)
            )
            mBinding.tvUserSvipStatus.text =
                ResourceUtil.resourceString(R.string.open_s_vip_en)
            mBinding.tvUserSvipDate.text =
                ResourceUtil.resourceString(R.string.enjoy_more_privilege)
            mBinding.tvOpenSvip.visibility = View.VISIBLE
        }
        // Runs on every repaint, so the timer restarts from each new user info; the listener is
        // registered once, in initListener.
        GlobalCutDownManager.instance.startGlobalCountDownTimer()
    }

    override fun initListener() {
        super.initListener()
        // Paired with the unregister in onDestroy; this listener is what calls loadUserInfo when
        // the countdown ends.
        GlobalCutDownManager.instance.registerGlobalCutDownListener(globalCutDownListener)
        mBinding.llRefreshUserInfo.setOnClickListener {
            // A repeat tap inside the CUSTOM_DELAY_TIME_THREE_SECOND window only shows a toast, so
            // rapid taps don't each trigger a reload and restart the spinner.
            if (FastClickUtil.isFastClick(FastClickUtil.CUSTOM_DELAY_TIME_THREE_SECOND)) {
                showToast(
                    MotionToastStyle.INFO,
                    message = ResourceUtil.resourceString(R.string.refresh_info_frequently)
                )
            } else {
                loadUserInfo()
            }
        }
        mBinding.llBind.setOnClickListener {
            // Taps that isFastClick reports as too quick are dropped, so a double tap doesn't open
            // two screens. The bind, service, close-account, share and feedback rows all use this
            // guard.
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            startActivity(Intent(activity, InviteBindActivity::class.java))
        }
        mBinding.tvOpenVip.setOnClickListener {
            // Posted in lifecycleScope, so a post that is still pending is cancelled once the
            // fragment is destroyed; TYPE_VIP goes to whoever handles SwitchVip.
            lifecycleScope.launch {
                AppEventUtil.post(AppEventUtil.AppEvent.SwitchVip(TYPE_VIP))
            }
        }
        mBinding.tvOpenSvip.setOnClickListener {
            lifecycleScope.launch {
                AppEventUtil.post(AppEventUtil.AppEvent.SwitchVip(TYPE_S_VIP))
            }
        }
        mBinding.llSever.setOnClickListener {
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            // If the fragment is detached, activity is null and the tap does nothing.
            activity?.let { CustomerServiceUtil.startCustomer(it, CustomActivity::class.java) }
        }
        mBinding.llOutlogin.setOnClickListener {
            // The trailing lambda holds the sign-out steps and is passed to the confirm popup.
            PopupUtil.showConfirmPopup(
                requireActivity(),
                ResourceUtil.resourceString(R.string.kind_tips),
                ResourceUtil.resourceString(R.string.sure_switch_account)
            ) {
                if (FastClickUtil.isFastClick()) return@showConfirmPopup
                // The V2Ray service is stopped first, while the activity is still available, and
                // only if ConnectionManager reports it running.
                if (ConnectionManager.getInstance().isRunning) {
                    activity?.let { V2RayServiceManager.stopVService(it) }
                }
                // Next, the countdown, the stored user and the selected node are reset before
                // LoginActivity starts, so none of the old account's state is left behind.
                GlobalCutDownManager.instance.destroy()
                UserManager.instance.clearUserInfo()
                NodeManager.instance.updateSelectedNode(null)
                val intent = Intent(requireActivity(), LoginActivity::class.java).apply {
                    // NEW_TASK with CLEAR_TASK makes LoginActivity the root of a cleared task, so
                    // Back can't return here; finish() then closes the host activity as well.
                    flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                startActivity(intent)
                requireActivity().finish()
            }
        }
        mBinding.llClean.setOnClickListener {
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            startActivity(Intent(activity, CloseAccountActivity::class.java))
        }
        mBinding.llShare.setOnClickListener {
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            startActivity(Intent(activity, InviteFriendActivity::class.java))
        }
        mBinding.llAgreement.setOnClickListener {
            WebActivity.startWeb(
                requireActivity(),
                ResourceUtil.resourceString(R.string.service_agreement),
                "file:///android_asset/agreement.html"
            )
        }
        mBinding.llPolicy.setOnClickListener {
            WebActivity.startWeb(
                requireActivity(),
                ResourceUtil.resourceString(R.string.privacy_terms),
                "file:///android_asset/policy.html"
            )
        }
        mBinding.llCheckUpdate.setOnClickListener {
            // Update checks use the longer CUSTOM_DELAY_TIME_THIRTY_SECOND window; a tap inside it
            // only shows a toast, and otherwise CheckUpdate(true) is posted.
            if (FastClickUtil.isFastClick(FastClickUtil.CUSTOM_DELAY_TIME_THIRTY_SECOND)) {
                showToast(
                    MotionToastStyle.INFO,
                    message = ResourceUtil.resourceString(R.string.check_update_frequently)
                )
            } else {
                lifecycleScope.launch {
                    AppEventUtil.post(AppEventUtil.AppEvent.CheckUpdate(true))
                }
            }
        }
        mBinding.llWebsite.setOnClickListener {
            // Opens the official URL from UserManager in whichever app handles ACTION_VIEW for it.
            val uri = Uri.parse(UserManager.instance.boOfficialUrl())
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
        mBinding.llFeedback.setOnClickListener {
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            startActivity(Intent(activity, FeedbackActivity::class.java))
        }
    }

    override fun initData() {
        super.initData()
        // This is the first load; later loads come from the refresh row and from the countdown's
        // finish.
        loadUserInfo()
    }

    override fun initObserver() {
        super.initObserver()
        // Observed with the fragment as lifecycle owner. Each new value repaints everything
        // through initView, which also restarts the countdown, and then asks for products to be
        // refreshed.
        mViewModel.getUserInfoLiveData().observe(this) {
            initView()
            lifecycleScope.launch {
                AppEventUtil.post(AppEventUtil.AppEvent.RefreshProduct)
            }
        }
        // When the view model reports an invalid token, the stored user and selected node are
        // cleared and the app restarts at LoginActivity in a fresh task.
        mViewModel.getTokenInvalidLiveData().observe(this) {
            UserManager.instance.clearUserInfo()
            NodeManager.instance.updateSelectedNode(null)
            val intent = Intent(requireActivity(), LoginActivity::class.java).apply {
                flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(intent)
            requireActivity().finish()
        }
    }


    // Spins the refresh icon while user info reloads, stopping it after a short delay.
    fun loadUserInfo() {
        // Pivot values of 0.5 relative to the view make the icon rotate about its own center.
        val animation = RotateAnimation(
            0f,
            360f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            // Each full turn takes 800 ms, and the icon spins until it is cleared.
            duration = 800
            repeatCount = RotateAnimation.INFINITE
            repeatMode = RotateAnimation.RESTART
            // The spin starts when the view is next drawn.
            startTime = RotateAnimation.START_ON_FIRST_FRAME.toLong()
            interpolator = LinearInterpolator()
        }
        mBinding.imgRefreshUserInfo.startAnimation(animation)
        // The reload runs in the view model; its result comes back through getUserInfoLiveData,
        // not through this call.
        mViewModel.loadUserInfo()
        // The spin is cleared 500 ms after the request, whether or not the data has arrived. At
        // 800 ms per linear turn, the icon gets through 5/8 of a turn, or 225 degrees.
        MainScope().launch {
            delay(500)
            mBinding.imgRefreshUserInfo.clearAnimation()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the same listener instance that initListener added, so the countdown's finish no
        // longer calls loadUserInfo after the fragment is gone.
        GlobalCutDownManager.instance.unregisterGlobalCutDownListener(globalCutDownListener)
    }
}

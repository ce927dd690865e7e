/*
 * Shows a centered popup whose title, body and two buttons are set from the response code it is
 * built with. The body always shows the passed message. For codes 4 and 5, the left button only
 * closes the popup, and the right button posts SwitchVip with 0 or 1 and then closes it. For code
 * 6, the left button opens InviteFriendActivity instead, and the right button posts SwitchVip(0).
 * Any other code leaves the layout's own texts and no click listeners. All binding happens in
 * onCreate, against the view built from the layout id that getImplLayoutId returns.
 */
package io.melvaro.bochaoyue.widget

import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.lxj.xpopup.core.CenterPopupView
import io.melvaro.bochaoyue.activity.InviteFriendActivity
import io.melvaro.bochaoyue.databinding.DialogBuyVipBinding
import io.melvaro.support.R
import io.melvaro.support.utils.AppEventUtil
import io.melvaro.support.utils.AppEventUtil.AppEvent
import io.melvaro.support.utils.ResourceUtil
import kotlinx.coroutines.launch

class BuyVipDialog(context: Context, private val responseCode: Int, val message: String) : CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        val binding = DialogBuyVipBinding.bind(this.popupImplView)
        when (responseCode) {
            VIP_INVALID -> {
                binding.tvOpenTitle.text = ResourceUtil.resourceString(R.string.open_vip)
                binding.tvOpenVipContent.text = message
                binding.tvCancel.text = ResourceUtil.resourceString(R.string.cancel)
                binding.tvCancel.setOnClickListener {
                    this.dismiss()
                }
                binding.tvBuyVip.setOnClickListener {
                    // The event is posted from a coroutine in the popup's lifecycleScope, and
                    // dismiss is called straight after launching it without waiting.
                    lifecycleScope.launch {
                        AppEventUtil.post(AppEvent.SwitchVip(0))
                    }
                    this.dismiss()
                }
            }
            S_VIP_INVALID -> {
                binding.tvOpenTitle.text = ResourceUtil.resourceString(R.string.open_vip)
                binding.tvOpenVipContent.text = message
                binding.tvCancel.text = ResourceUtil.resourceString(R.string.cancel)
                binding.tvCancel.setOnClickListener {
                    this.dismiss()
                }
                binding.tvBuyVip.setOnClickListener {
                    lifecycleScope.launch {
                        AppEventUtil.post(AppEvent.SwitchVip(1))
                    }
                    this.dismiss()
                }
            }
            F_VIP_INVALID -> {
                binding.tvOpenTitle.text = ResourceUtil.resourceString(R.string.kind_tips)
                binding.tvOpenVipContent.text = message
                binding.tvCancel.text = ResourceUtil.resourceString(R.string.invite_friend)
                // This branch does not dismiss, so the popup stays open while InviteFriendActivity
                // starts.
                binding.tvCancel.setOnClickListener {
                    context.startActivity(Intent(context, InviteFriendActivity::class.java))
                }
                binding.tvBuyVip.setOnClickListener {
                    lifecycleScope.launch {
                        AppEventUtil.post(AppEvent.SwitchVip(0))
                    }
                    this.dismiss()
                }
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return io.melvaro.bochaoyue.R.layout.dialog_buy_vip
    }

    companion object {
        /**
         * These values are compared against responseCode in onCreate and are the only codes that
         * set up the buttons.
         */
        private const val VIP_INVALID = 4
        private const val S_VIP_INVALID = 5
        private const val F_VIP_INVALID = 6
    }

}

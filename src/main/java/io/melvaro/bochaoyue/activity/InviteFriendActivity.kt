/*
 * Shows the user's id and an invite link with its QR code, and offers copy and open actions. uri
 * starts as the official URL from UserManager. initData asks ShareViewModel for invite info; the
 * InviteInfo result replaces uri, sets the rules text and draws the QR code. The copy and
 * long-press handlers read uri only when they fire, so before that result arrives they act on the
 * official URL.
 */
package io.melvaro.bochaoyue.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.king.zxing.util.CodeUtils
import io.melvaro.bochaoyue.databinding.ActivityInviteFriendBinding
import io.melvaro.support.base.BaseVMActivity
import io.melvaro.support.intent.ShareIntent
import io.melvaro.support.manager.UserManager
import io.melvaro.support.viewmodel.ShareViewModel

class InviteFriendActivity : BaseVMActivity<ActivityInviteFriendBinding, ShareViewModel>() {

    /**
     * Mutable because the InviteInfo observer overwrites it with the link returned by
     * getInviteInfo.
     */
    private var uri: String = UserManager.instance.boOfficialUrl()

    override fun initView() {
        super.initView()
        mBinding.tvShareUserid.text = UserManager.instance.userId()
    }

    override fun initListener() {
        super.initListener()
        mBinding.titleBar.setOnBackListener { finish() }

        mBinding.imgCopyUserid.setOnClickListener {
            val clipboard =
                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the user id from UserManager again at tap time rather than the text shown in
            // tvShareUserid.
            clipboard.setPrimaryClip(ClipData.newPlainText("text", UserManager.instance.userId()))
            Toast.makeText(
                this, getString(io.melvaro.support.R.string.already_clip), Toast.LENGTH_LONG
            ).show()
        }

        // Long-pressing the QR image opens uri with ACTION_VIEW; returning true marks the long
        // press as consumed.
        mBinding.imgShareUrlCore.setOnLongClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(uri)
            startActivity(intent)
            true
        }

        mBinding.tvCopyUrl.setOnClickListener {
            val clipboard =
                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("text", uri))
            Toast.makeText(
                this, getString(io.melvaro.support.R.string.already_clip), Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun initData() {
        super.initData()
        mViewModel.getInviteInfo()
    }

    override fun initObserver() {
        super.initObserver()
        mViewModel.shareLiveData.observe(this, { state ->
            when (state) {
                is ShareIntent.InviteInfo -> {
                    uri = state.inviteModel.url.toString()
                    mBinding.tvShareRule.text = state.inviteModel.rules

                    // createQRCode encodes uri into a bitmap, with 500 passed as its size in
                    // pixels.
                    mBinding.imgShareUrlCore.setImageBitmap(CodeUtils.createQRCode(uri, 500))
                }

                else -> {}
            }
        })

    }

}

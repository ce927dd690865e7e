/*
 * Shows one announcement on its own screen. start() puts a title and body into intent extras and
 * launches the activity, and initView reads them back into the title bar and the text view. A
 * missing extra becomes an empty string, so the screen opens blank rather than failing. The title
 * bar's back button just finishes the activity.
 */
package io.melvaro.bochaoyue.activity

import android.content.Context
import android.content.Intent
import android.view.View
import io.melvaro.bochaoyue.databinding.ActivityAnnouncementBannerDetailBinding
import io.melvaro.support.base.BaseVMActivity
import io.melvaro.support.base.BaseViewModel

class AnnouncementBannerDetailActivity : BaseVMActivity<ActivityAnnouncementBannerDetailBinding, BaseViewModel>() {
    private var title: String = ""
    private var content: String = ""

    companion object {
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_CONTENT = "extra_content"

        /**
         * The extra keys are private, so this is the only way for callers to supply the title and
         * content.
         */
        fun start(context: Context, title: String, content: String) {
            val intent = Intent(context, AnnouncementBannerDetailActivity::class.java)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_CONTENT, content)
            context.startActivity(intent)
        }
    }

    override fun initListener() {
        super.initListener()
        mBinding.titleBar.setOnBackListener(View.OnClickListener {
            finish()
        })
    }

    override fun initView() {
        super.initView()
        title = intent.getStringExtra(EXTRA_TITLE) ?: ""
        content = intent.getStringExtra(EXTRA_CONTENT) ?: ""
        mBinding.titleBar.setTitle(title)
        mBinding.tvAnnouncement.text = content
    }
}

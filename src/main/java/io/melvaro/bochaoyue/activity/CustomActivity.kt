/*
 * Hosts a web page in an AgentWeb view. initView loads the URL from the "serviceUrl" extra into
 * the llWeb container, shows a default progress indicator, and turns on JavaScript. onResume,
 * onPause and onDestroy pass the activity lifecycle to AgentWeb, so the embedded WebView pauses
 * and is released along with the activity.
 */
package io.melvaro.bochaoyue.activity

import android.view.View
import android.widget.LinearLayout
import com.just.agentweb.AgentWeb
import io.melvaro.bochaoyue.databinding.ActivityCustomBinding
import io.melvaro.support.base.BaseVMActivity
import io.melvaro.support.base.BaseViewModel

class CustomActivity : BaseVMActivity<ActivityCustomBinding, BaseViewModel>() {

    private var mAgentWeb: AgentWeb? = null
    override fun initView() {
        super.initView()
        // If the extra is absent, serviceUrl is null and is still passed to go().
        val serviceUrl = intent.getStringExtra("serviceUrl")
        mAgentWeb = AgentWeb.with(this).setAgentWebParent(
            mBinding.llWeb, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
            )
        ).useDefaultIndicator().createAgentWeb().ready().go(serviceUrl)
        mAgentWeb?.webCreator?.webView?.settings?.javaScriptEnabled = true
    }

    override fun initListener() {
        super.initListener()
        mBinding.titleBar.setOnBackListener(View.OnClickListener {
            finish()
        })
    }

    override fun onResume() {
        super.onResume()
        mAgentWeb?.webLifeCycle?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mAgentWeb?.webLifeCycle?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mAgentWeb?.webLifeCycle?.onDestroy()
    }
}

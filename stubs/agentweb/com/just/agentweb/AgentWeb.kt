// Stand-in for AgentWeb (com.just.agentweb): a WebView placed in a parent, with lifecycle forwarding.
package com.just.agentweb

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar

/** Built by `with(activity).setAgentWebParent(..).useDefaultIndicator().createAgentWeb().ready().go(url)`. */
class AgentWeb private constructor(val webCreator: WebCreator) {

    val webLifeCycle = WebLifeCycle(webCreator.webView)

    companion object {
        @JvmStatic
        fun with(activity: Activity) = AgentBuilder(activity)
    }

    class AgentBuilder internal constructor(private val activity: Activity) {
        internal var parent: ViewGroup? = null
        internal var params: ViewGroup.LayoutParams? = null
        internal var indicator = false

        fun setAgentWebParent(parent: ViewGroup, params: ViewGroup.LayoutParams): AgentBuilder {
            this.parent = parent
            this.params = params
            return this
        }

        /** Adds a thin progress bar along the top of the page while it loads. */
        fun useDefaultIndicator(): AgentBuilder {
            indicator = true
            return this
        }

        /** Creates the WebView (in a frame holding the indicator) and adds it to the parent. */
        fun createAgentWeb(): PreAgentWeb {
            val frame = FrameLayout(activity)
            // The WebView keeps Android's default settings, so JavaScript stays off, unlike
            // AgentWeb, whose default settings turn it on.
            val webView = WebView(activity)
            // Links stay inside this WebView instead of opening a browser.
            webView.webViewClient = WebViewClient()
            frame.addView(webView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            if (indicator) {
                val bar = ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal)
                val height = (3 * activity.resources.displayMetrics.density).toInt()
                frame.addView(bar, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.TOP))
                webView.webChromeClient = object : WebChromeClient() {
                    override fun onProgressChanged(view: WebView, newProgress: Int) {
                        bar.progress = newProgress
                        bar.visibility = if (newProgress < 100) ProgressBar.VISIBLE else ProgressBar.GONE
                    }
                }
            }
            parent!!.addView(frame, params)
            return PreAgentWeb(AgentWeb(WebCreator(webView)))
        }
    }

    class PreAgentWeb internal constructor(private val agentWeb: AgentWeb) {
        fun ready(): PreAgentWeb = this

        /** Loads url (nothing when it is null) and hands back the AgentWeb. */
        fun go(url: String?): AgentWeb {
            if (url != null) agentWeb.webCreator.webView.loadUrl(url)
            return agentWeb
        }
    }

    class WebCreator internal constructor(val webView: WebView)

    class WebLifeCycle internal constructor(private val webView: WebView) {
        /**
         * These call only the WebView's own onResume and onPause. AgentWeb's lifecycle also
         * resumes and pauses the process-wide WebView timers.
         */
        fun onResume() = webView.onResume()

        fun onPause() = webView.onPause()

        /** Takes the WebView out of its frame and frees it. */
        fun onDestroy() {
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.destroy()
        }
    }
}

/*
 * Shows a titled web page chosen by whoever starts it. startWeb packs the title and URL into the
 * intent, and onCreate reads them back, sets the title bar and loads the URL into a WebView with
 * JavaScript enabled. The back button finishes the screen, and the WebView is destroyed along with
 * the activity.
 */
package io.melvaro.bochaoyue.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import io.melvaro.bochaoyue.R
import io.melvaro.bochaoyue.widget.TitleBar

/**
 * Shows one page, an asset page (file:///android_asset/...) or a remote URL, under a title bar.
 * Open it through startWeb() so the extra keys match.
 */
class WebActivity : AppCompatActivity() {
    /**
     * Set in onCreate and used after that only by onDestroy.
     */
    private lateinit var webView: WebView

    companion object {
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_URL = "extra_url"

        fun startWeb(context: Context, title: String, url: String) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_URL, url)
            // A view's or the application's context has no task of its own to start into.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        val titleBar = findViewById<TitleBar>(R.id.title_bar)
        // getStringExtra gives null when no title was passed, and the title bar receives that null
        // unchanged.
        titleBar.setTitle(intent.getStringExtra(EXTRA_TITLE))
        titleBar.setOnBackListener(View.OnClickListener { finish() })
        webView = findViewById(R.id.webView)
        // Links open inside this screen rather than in a browser.
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        // A missing URL extra loads an empty string instead of failing.
        webView.loadUrl(intent.getStringExtra(EXTRA_URL) ?: "")
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }
}

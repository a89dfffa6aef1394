/*
 * Shows a full-screen WebView with its own logo and badge controls instead of an action bar. The
 * page comes from the "url" extra, falls back to a fixed home address, and is loaded again on each
 * new intent. Listeners link the logo to back-or-finish and the badge to finish. They also show
 * the badge only while there is history, and drive a progress bar from load progress.
 */
package com.norbelia.total.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import app.binding.WebPageBinding as ActivityWebviewFullBinding
import com.norbelia.total.activity.base.ViewBindingActivity
import com.norbelia.total.bean.ActionBarAndStatusBar

class WebViewFullActivity : ViewBindingActivity<ActivityWebviewFullBinding>(ActivityWebviewFullBinding::inflate) {

    override fun getActionBarAndStatusBar(): ActionBarAndStatusBar = ActionBarAndStatusBar.FullScreen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initIntentData()
        setUpListeners()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
                return true
            }
            finish()
            return true
        }
        return false
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the intent first lets initIntentData read the new url.
        setIntent(intent)
        initIntentData()
    }

    private fun initIntentData() {
        val urlResult = intent.getStringExtra("url")
        // A missing extra loads the fixed home address, so this screen always loads a page.
        val url = if (urlResult == null) {
            "https://www.apphome.example"
        } else {
            urlResult
        }
        binding.webView.loadUrl(url)
    }

    private fun setUpListeners() {
        binding.logo.setOnClickListener { onBackClick() }
        binding.badge.setOnClickListener { onCloseClick() }
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, s: String?) {
                super.onPageFinished(view, s)
                // Rechecked after every finished load: on the first page the badge is hidden, and
                // after following a link to a second page it becomes visible.
                binding.badge.visibility = if (binding.webView.canGoBack()) View.VISIBLE else View.GONE
            }
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // At 100 the bar hides. Any lower value, say 40, shows it and sets its progress to
                // 40.
                if (newProgress == 100) {
                    binding.progressBar.visibility = View.GONE
                } else {
                    binding.progressBar.visibility = View.VISIBLE
                    binding.progressBar.progress = newProgress
                }
                super.onProgressChanged(view, newProgress)
            }
        }
    }

    /**
     * Matches the back-key handling, so the logo and the hardware back key behave alike.
     */
    private fun onBackClick() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            finish()
        }
    }

    private fun onCloseClick() {
        finish()
    }

}

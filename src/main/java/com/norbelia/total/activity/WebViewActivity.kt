/*
 * Loads a page from the intent's "url" extra into a WebView under a toolbar titled by the "title"
 * extra. Both onCreate and onNewIntent go through initIntentData, so a reused instance updates the
 * title and loads the new url. The back key walks the WebView history before it closes the screen.
 */
package com.norbelia.total.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import app.binding.WebViewBinding as ActivityWebviewBinding
import com.norbelia.total.activity.base.ViewBindingActivity
import com.norbelia.total.bean.ActionBarAndStatusBar
import com.norbelia.total.utils.ToolbarUtils

class WebViewActivity : ViewBindingActivity<ActivityWebviewBinding>(ActivityWebviewBinding::inflate) {

    override fun getActionBarAndStatusBar(): ActionBarAndStatusBar = ActionBarAndStatusBar.NoActionBar

    override fun getEdgeToEdgeFlexView(): View = binding.container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initIntentData()
    }

    /**
     * Back steps through page history and finishes only when there is nothing to go back to. It
     * consumes the key either way, while every other key returns false.
     */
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
        // setIntent must run before initIntentData, which reads the activity's intent; otherwise
        // the old extras would be read again.
        setIntent(intent)
        initIntentData()
    }

    private fun initIntentData() {
        val title = intent.getStringExtra("title") ?: ""
        val url = intent.getStringExtra("url")
        val toolbar = binding.toolbar.agToolbar
        ToolbarUtils.setupToolbar(this, title, toolbar)
        // Without a url the toolbar is still set up, but the WebView keeps whatever it was
        // showing.
        if (url != null) {
            binding.webView.loadUrl(url)
        }
    }
}

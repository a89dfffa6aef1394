/*
 * A WebView that adds a horizontal progress bar as a child view and sets a chrome client that
 * moves the bar as the page loads.
 */
package com.norbelia.total.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar

/** The web view of WebViewActivity: a thin progress bar along its top follows the page's loading. */
class ProgressWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)

    init {
        // These are the WebView's absolute layout params: full width, 8 px tall, placed at x 0, y
        // 0.
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, 8, 0, 0))
        // If a caller later sets its own webChromeClient, it replaces this one and the bar stops
        // moving.
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.progress = newProgress
                // The bar hides at 100 and shows again when a new load reports less.
                progressBar.visibility = if (newProgress == 100) GONE else VISIBLE
            }
        }
    }
}

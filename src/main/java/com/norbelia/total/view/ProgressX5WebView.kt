package com.norbelia.total.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The web view of WebViewFullActivity, the platform's WebView: the activity drives its progress
 * bar from its own WebChromeClient.
 */
class ProgressX5WebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs)

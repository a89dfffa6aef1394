/*
 * A modal dialog made only through its Build class, which collects an optional text; the text is
 * put in place when the dialog is created.
 */
package com.norbelia.total.view.loading

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.norbelia.album.photo.R

/** The modal loading dialog that BaseActivity shows: a spinner over a line of text (tvLoadingText). */
class LoadingDialog private constructor(context: Context, private val text: String?) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        // Neither the back key nor a tap outside can close it, so the code that shows it must call
        // dismiss.
        setCancelable(false)
        // A null text leaves the label empty.
        findViewById<TextView>(R.id.tvLoadingText)?.text = text
    }

    class Build(private val context: Context) {
        private var text: String? = null

        /**
         * Returns the builder, so calls can be chained before build.
         */
        fun loadingText(text: String?) = apply { this.text = text }

        fun build() = LoadingDialog(context, text)
    }
}

/*
 * Opens a system chooser for a plain-text email to one recipient with a subject. An empty message
 * leaves out EXTRA_TEXT entirely, so the body starts blank.
 */
package com.norbelia.total.utils

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import app.resources.ResourceIds

object EmailUtils {

    fun sendEmail(context: Context, recipient: String, subject: String, message: String = "") {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            if (!TextUtils.isEmpty(message)) {
                putExtra(Intent.EXTRA_TEXT, message)
            }
        }
        context.startActivity(Intent.createChooser(intent, context.getString(ResourceIds.send_email)))
    }

}

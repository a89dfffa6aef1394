/*
 * Opens web pages in one of two ways. The first is the in-app WebViewFullActivity, which gets the
 * address in the "url" extra. The second is whatever app handles an ACTION_VIEW intent. The named
 * helpers each fix the address for one page.
 */
package com.norbelia.total.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.norbelia.total.activity.WebViewFullActivity

object WebPageUtils {

    fun openLoginGuide(context: Context) {
        openFullWebPage(
            context,
            "https://docs.example/docs/app/other/login_and_account_logout_guide"
        )
    }

    /**
     * startActivity throws ActivityNotFoundException when no installed app handles the intent.
     */
    fun openExternalUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        context.startActivity(intent)
    }

    fun openFullWebPage(
        context: Context,
        url: String
    ) {
        LogUtils.logDebug("AGWebPageUtils", "openFullH5Activity url:$url")
        // The intent is explicit, so only WebViewFullActivity receives the "url" extra.
        val intent = Intent(context, WebViewFullActivity::class.java)
        intent.putExtra("url", url)
        context.startActivity(intent)
    }

    fun openBeianWebsite(context: Context) {
        openExternalUrl(context, "https://beian.miit.gov.cn/")
    }

    fun openMembershipTerms(context: Context) {
        openFullWebPage(context, "https://docs.example/docs/app/other/membership_terms_of_use")
    }

}

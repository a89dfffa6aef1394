/*
 * Picks the link that the app shares.
 */
package share

import app.resources.AppContext
import com.norbelia.total.utils.AdminParamsUtils

/**
 * 应用分享链接：服务器参数中的下载地址，没有时用本应用的应用市场链接。
 */
object ShareLinkProvider {
    fun getShareUrl(): String {
        val downAppUrl = AdminParamsUtils.getAdminParams()?.down_app_url
        // isNullOrEmpty sends both a missing params object and an empty URL to the market
        // fallback.
        if (!downAppUrl.isNullOrEmpty()) {
            return downAppUrl
        }
        return "market://details?id=" + AppContext.context.packageName
    }
}

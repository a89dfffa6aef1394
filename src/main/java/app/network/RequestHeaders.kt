/*
 * Builds the HTTP headers sent with each request, and the URL of the help page. getHeaders gathers
 * package, device, app key, language, version and token values into an ordered map. getUserAgent
 * supplies the User-Agent value. It starts from the system agent string, encodes characters
 * outside printable ASCII, and appends version, channel and debug tags.
 */
package app.network

import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils
import app.resources.AppContext
import app.resources.AppSetup
import com.norbelia.total.bean.AGUILang
import com.norbelia.total.bean.TokenManager
import com.norbelia.total.utils.ChannelUtils
import com.norbelia.total.utils.DeviceUtils
import com.norbelia.total.utils.GsonStore
import com.norbelia.total.utils.PackageInfoUtils
import com.norbelia.total.utils.PackageMappingStore
import java.net.URLEncoder

object RequestHeaders {
    fun getHeaders(): Map<String, String> {
        val context = AppContext.getContext()
        // LinkedHashMap keeps the headers in the order they are inserted below.
        val headers = LinkedHashMap<String, String>()
        headers["User-Agent"] = getUserAgent()
        headers["Package-Name"] = context.packageName
        headers["Device-Unique-Id"] = DeviceUtils.getDeviceId(context)
        headers["App-Key"] = PackageMappingStore.getAppKey()
        headers["platform"] = "android"
        // The stored language under "ag_language" is optional; a missing object or a null locale
        // falls back to "en".
        val aguiLang: AGUILang? = GsonStore.loadObject("ag_language", AGUILang::class.java) as AGUILang?
        headers["x-language-tag"] = aguiLang?.locale?.toLanguageTag() ?: "en"
        headers["x-version-name"] = PackageInfoUtils.getVersionName(context)
        headers["x-version-code"] = PackageInfoUtils.getVersionCode(context).toString()

        val token = TokenManager.getToken()
        // TextUtils.isEmpty covers both null and "", so Authorization is only added for a real
        // token, which is sent unchanged.
        if (!TextUtils.isEmpty(token)) {
            headers["Authorization"] = token
        }
        return headers
    }


    /**
     * 获取帮助支持的URL
     */
    fun getHelpUrl(context: Context): String {
        return "https://docx.example/docs/app/help/" + context.packageName
    }

    fun getUserAgent(): String {
        val context: Application = AppContext.getContext()
        // Until privacy is agreed the agent is the empty string, so the User-Agent header is sent
        // empty.
        if (!AppSetup.isPrivacyAgreed()) {
            return ""
        }
        val userAgent: String? = System.getProperty("http.agent")
        var ua: String
        if ((userAgent == null || userAgent.isEmpty())) {
            ua = "(Android " + Build.VERSION.RELEASE + ";" + Build.MODEL + ")"
        } else {
            ua = userAgent
        }
        val sb = StringBuffer()
        var i = 0
        val n = ua.length
        // 可打印 ASCII 以外的字符进行 URL 编码
        while (i < n) {
            val c = ua[i]
            // Only codes 32 to 126 pass through as they are. A tab (code 9) becomes "%09", and 'é'
            // (code 233) is URL-encoded as well.
            if (c.code > 31 && c.code < 127) {
                sb.append(c)
            } else {
                sb.append(URLEncoder.encode(c.toString()))
            }
            i++
        }
        sb.append(" AppVer/" + DeviceUtils.getVersionName(context))
        sb.append(" Channel/" + ChannelUtils.getChannel())
        if (AppContext.isDebugMode()) {
            sb.append(" BuildType/debug")
        }
        return sb.toString()
    }
}

package lorsaria

import com.norbelia.total.utils.AdminParamResolver

/**
 * 开屏广告位配置：广告位 id 来自后台参数 quavomex_gro_more_open_screen_id。
 */
object SplashConfig {

    fun adId(): String = AdminParamResolver.getParam("quavomex_gro_more_open_screen_id")

    /** An empty slot id means no splash ad is configured. */
    fun isConfigured(): Boolean = adId().isNotEmpty()
}

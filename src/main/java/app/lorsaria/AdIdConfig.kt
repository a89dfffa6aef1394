package app.lorsaria

import com.norbelia.total.utils.AdminParamResolver

/**
 * 穿山甲（GroMore）广告位配置：应用 id 与各广告位 id 来自后台参数，为空即未配置。
 */
object AdIdConfig {

    fun getAppId(): String = AdminParamResolver.getParam("quavomex_app_id")

    /**
     * The slot ids below are GroMore slots, which load only through the mediation layer, so
     * mediation is on whenever an app id is set.
     */
    fun isMediationEnabled(): Boolean = getAppId().isNotEmpty()

    fun getRewardAdId(): String = AdminParamResolver.getParam("quavomex_gro_more_excitation_id")

    fun getFullScreenAdId(): String = AdminParamResolver.getParam("quavomex_gro_more_insert_full_id")
}

/*
 * Thin wrappers around the Umeng MobclickAgent event and session calls, plus one setup step.
 */
package app.services

import android.content.Context
import com.norbelia.total.utils.ChannelUtils
import com.norbelia.total.utils.MetaDataUtils
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import java.util.HashMap

/**
 * 友盟统计工具。
 */
object AnalyticsHelper {

    fun onEvent(context: Context, eventName: String) {
        MobclickAgent.onEvent(context, eventName)
    }

    fun onEventObject(context: Context, eventName: String, event: HashMap<String, Any?>) {
        MobclickAgent.onEventObject(context, eventName, event)
    }

    fun onResume(context: Context) {
        MobclickAgent.onResume(context)
    }

    fun onPause(context: Context) {
        MobclickAgent.onPause(context)
    }

    /**
     * Only UMConfigure.preInit is called here, with the app key from the manifest meta-data
     * UMENG_APPKEY and the channel from ChannelUtils.
     */
    fun initUmeng(context: Context) {
        UMConfigure.preInit(
            context,
            MetaDataUtils.getMetaDataValue(context, "UMENG_APPKEY"),
            ChannelUtils.getChannel()
        )
    }
}

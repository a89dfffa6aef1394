package com.norbelia.total.utils

import android.content.Context
import android.content.Intent
import com.norbelia.total.activity.AGCurrencyActivity
import com.norbelia.total.activity.AGWeatherComposeActivity

object ActivityNavigator {

    /**
     * 打开汇率页面
     */
    fun openCurrencyPage(activity: Context) {
        // No NEW_TASK flag is added, so callers should pass an Activity context. Android rejects
        // this start from most non-Activity contexts.
        val intent = Intent(activity, AGCurrencyActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * 打开天气页面
     */
    fun openWeatherPage(context: Context) {
        val intent = Intent(context, AGWeatherComposeActivity::class.java)
        context.startActivity(intent)
    }
}

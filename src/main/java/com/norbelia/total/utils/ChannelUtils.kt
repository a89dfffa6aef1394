/*
 * Resolves the distribution channel and uses it for analytics setup and for channel checks.
 * getChannel tries the channel read by ChannelReaderUtil, then the UMENG_CHANNEL meta-data, then a
 * fixed default. Each isXxxChannel method compares one literal against a fresh getChannel call, so
 * the channel is read again every time. initUmeng passes that channel and the UMENG_APPKEY
 * meta-data value to UMConfigure.
 */
package com.norbelia.total.utils

import android.content.Context
import com.tencent.vasdolly.helper.ChannelReaderUtil
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import app.resources.AppContext

object ChannelUtils {

    fun getChannel(): String {
        val context = AppContext.context
        val channelMetaDataName = "UMENG_CHANNEL"
        val channelDefault = "anguo"

        // Example: with no ChannelReaderUtil channel and empty meta-data, both takeIf checks fail
        // and the default is returned. A null context also gives the default.
        return context?.let {
            // 优先读取 VasDolly 渠道信息，为空时读取 meta-data
            ChannelReaderUtil.getChannel(it)?.takeIf { channel -> channel.isNotEmpty() }
                ?: MetaDataUtils.getMetaDataValue(it, channelMetaDataName)
        }?.takeIf { channel -> channel.isNotEmpty() } ?: channelDefault

    }

    fun getUmengAppKey(): String {
        val context = AppContext.context
        val umengAppKeyMetaDataName = "UMENG_APPKEY"
        return MetaDataUtils.getMetaDataValue(context, umengAppKeyMetaDataName)
    }

    fun initUmeng(
        context: Context,
        isDebug: Boolean

    ) {

        UMConfigure.setLogEnabled(isDebug)
        val channel = getChannel()
        UMConfigure.init(
            context,
            getUmengAppKey(),
            channel,
            UMConfigure.DEVICE_TYPE_PHONE, null
        )

        // Crash capture is the inverse of isDebug: it is on in release builds and off in debug
        // ones.
        MobclickAgent.setCatchUncaughtExceptions(!isDebug)

    }

    // 是否是 Google 渠道
    fun isGoogleChannel(): Boolean {

        // The literal sits on the left, so this is plain string equality with a non-null receiver.
        return "google" == getChannel()
    }

    fun isSamsungChannel(): Boolean {
        return "samsung" == getChannel()
    }

    fun isHuaweiChannel(): Boolean {

        return "huawei" == getChannel()

    }

    fun isXiaomiChannel(): Boolean {
        return "xiaomi" == getChannel()
    }

    fun isOppoChannel(): Boolean {
        return "oppo" == getChannel()
    }

    fun isVivoChannel(): Boolean {
        return "vivo" == getChannel()
    }

    fun isDefaultChannel(): Boolean {
        return "anguo" == getChannel()
    }

    fun isSanliulingChannel(): Boolean {
        return "sanliuling" == getChannel()
    }

    fun isHonorChannel(): Boolean {
        return "honor" == getChannel()
    }

    fun isYybChannel(): Boolean {
        return "yyb" == getChannel()
    }

    fun isWandoujiaChannel(): Boolean {
        return "wandoujia" == getChannel()
    }

    /**
     * Channels where the gift, address, order and withdraw entries are not offered: the Google
     * channel, which sells no physical goods and pays out no cash.
     */
    fun isRestrictedChannel(): Boolean {
        return isGoogleChannel()
    }

    /** The gift exchange entry is hidden on the restricted channels. */
    fun hideGiftExchange(): Boolean {
        return isRestrictedChannel()
    }
}

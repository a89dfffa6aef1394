/*
 * Configures and starts the TTAdSdk advertising SDK and loads rewarded video ads through it. init
 * builds a TTAdConfig from the configured app id, a title bar theme based on the time of day, the
 * MMKV ad_shield flag and an inline mediation config, then calls TTAdSdk.init and start. The
 * initialized flag becomes true only in the start success callback. loadRewardVideoAd returns at
 * once while that flag is false, so init must have succeeded first; setInitialized lets other code
 * overwrite the flag. A loaded reward ad is shown at once, and its displayed eCPM is logged and
 * turned into the amount passed to the caller's callback.
 */
package app.quavomex

import android.app.Activity
import android.content.Context
import android.media.MediaCodecList
import android.os.Bundle
import app.pay.PayUtils
import app.resources.ResourceIds
import app.lorsaria.AdIdConfig
import lorsaria.FirstInstallChecker
import lorsaria.SplashAdManager
import com.norbelia.total.quavomex.SplashQuavomexActivity
import com.norbelia.total.utils.AdminParamResolver
import com.norbelia.total.utils.DeviceUtils
import com.norbelia.total.utils.DisplayUtils
import com.norbelia.total.utils.EventTracker
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.utils.NavigationUtils
import com.norbelia.total.utils.PackageInfoUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.init.IMediationConfig
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager
import com.tencent.mmkv.MMKV
import deviceid.DeviceIdProvider
import toast.ToastUtils
import org.json.JSONArray
import org.json.JSONObject
import java.util.Calendar

/**
 * 穿山甲广告工具。
 */
object QuavomexAds {

    val TAG = "QuavomexAds"
    /**
     * Shared gate read by loadRewardVideoAd and, through isInitialized, by AdManager. It is
     * written only by the empty-app-id branch, the start callbacks and setInitialized.
     */
    private var initialized = false

    /**
     * 初始化穿山甲 SDK。
     */
    fun init(context: Context,isDebug: Boolean) {
        // When this check is true the SDK is neither configured nor started, and initialized keeps
        // whatever value it already had.
        if (FirstInstallChecker.isEligibleForSplash()) {
            return
        }
        val appId = AdIdConfig.getAppId()
        // An empty app id marks the SDK as not ready and records a tracking event instead of
        // starting it.
        if (appId == "") {
            initialized = false
            EventTracker.trackEvent("穿山甲广告未准备")
            return
        }
        // 自己的应用名称
        val appName = PackageInfoUtils.getAppName(context)
        // 使用当前时钟 判断白天还是晚上
        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)

        // 标题栏主题：-1 无标题栏，0 亮色，1 暗色
        var titleBarTheme = -1
        // Every HOUR_OF_DAY value from 0 to 23 falls into one of the two branches. For example,
        // hour 9 gives the light theme 0 and hour 18 or 3 gives the dark theme 1.
        if (hour in 6..17) { // 17:59
            titleBarTheme = 0
        } else if ((hour in 18..23) || (hour in 0..5)) {
            titleBarTheme = 1
        }
        // ad_shield is read once here for the data string, while the privacy config from
        // createCustomController reads it again on each call. A change made after init therefore
        // reaches those privacy callbacks but not this data string.
        val ttAdConfig = TTAdConfig.Builder()
            .appId(appId)
            .customController(createCustomController(context))
            .data(buildPersonalAdsData(MMKV.defaultMMKV().decodeBool("ad_shield", false)))
            .appName(appName)
            .titleBarTheme(titleBarTheme)
            .allowShowNotify(true)
            .debug(isDebug)
            .useMediation(AdIdConfig.isMediationEnabled())
            // 设置允许直接下载的网络类型
            .directDownloadNetworkType(4, 6, 5, 3, 2, 1)
            .supportMultiProcess(true)
            .setMediationConfig(object : IMediationConfig {

                override fun getCustomLocalConfig(): JSONObject? {
                    return null
                }
                override fun getHttps(): Boolean {
                    return true
                }

                override fun getLocalExtra(): Map<String, Any>? {
                    return null
                }

                override fun getMediationConfigUserInfoForSegment(): MediationConfigUserInfoForSegment? {
                   return null
                }

                override fun getOpensdkVer(): String {
                    return "7.6.4.3"
                }

                override fun getPublisherDid(): String {
                    val androidId = DeviceUtils.getDeviceId(context)
                    return  androidId
                }

                // ADN test mode follows the isDebug flag passed to init.
                override fun isOpenAdnTest(): Boolean {
                    return isDebug
                }


                // Scans every codec on the device, skipping encoders, and returns true at the
                // first decoder that lists video/hevc in any letter case; with no such decoder it
                // returns false.
                override fun isSupportH265(): Boolean {
                    val codecCount = MediaCodecList.getCodecCount()

                    for (i in 0 until codecCount) {
                        val info = MediaCodecList.getCodecInfoAt(i)
                        if (info.isEncoder) {
                            continue;
                        }
                        val types = info.getSupportedTypes()
                        for (type in types) {
                            if (type.equals("video/hevc", ignoreCase = true)) {
                                return true
                            }
                        }
                    }
                    return false
                }

                override fun isSupportSplashZoomout(): Boolean {
                    return false
                }

                // Reports whether package com.tencent.mm is installed; wxAppId below supplies the
                // matching app id from the admin parameter pay_wechat_app_id.
                override fun isWxInstalled(): Boolean {
                    return NavigationUtils.isPackageInstalled(context,"com.tencent.mm")
                }

                override fun wxAppId(): String {
                    return AdminParamResolver.getParam("pay_wechat_app_id")
                }

            })
            .build()



        // init must come before start. The outcome of start arrives only through this callback,
        // the sole place where initialized becomes true.
        TTAdSdk.init(context, ttAdConfig)
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                initialized = true
                LogUtils.logInfo(TAG, "初始化成功")
            }

            // A failed start resets initialized and tracks the error code, message and current
            // thread in one event string.
            override fun fail(code: Int, msg: String?) {
                initialized = false
                EventTracker.trackEvent(
                    "穿山甲广告初始化失败 " +
                            "失败code:" + code + " " +
                            "失败原因 :" + msg + " " +
                            "" + (Thread.currentThread())
                )
            }
        })
    }

    /**
     * Joins every field of the eCPM info into one multi-line string and writes it as a single info
     * log entry under the tag logEcpmInfo.
     */
    private fun logEcpmInfo(ecpmInfo: MediationAdEcpmInfo) {
        val msg =
            "EcpmInfo: \nSdkName: ${ecpmInfo.sdkName},\nCustomSdkName: ${ecpmInfo.customSdkName},\n" +
                    "SlotId: ${ecpmInfo.slotId},\nEcpm: ${ecpmInfo.ecpm},\n" +
                    "ReqBiddingType: ${ecpmInfo.reqBiddingType},\nErrorMsg: ${ecpmInfo.errorMsg},\n" +
                    "RequestId: ${ecpmInfo.requestId},\nRitType: ${ecpmInfo.ritType},\n" +
                    "AbTestId: ${ecpmInfo.abTestId},\nScenarioId: ${ecpmInfo.scenarioId},\n" +
                    "SegmentId: ${ecpmInfo.segmentId},\nChannel: ${ecpmInfo.channel},\n" +
                    "SubChannel: ${ecpmInfo.subChannel},\ncustomData: ${ecpmInfo.customData}"
        LogUtils.logInfo("logEcpmInfo", msg)
    }

    /**
     * Supplies device identifiers from DeviceIdProvider and a privacy config whose
     * limit-personal-ads and programmatic-recommend answers both mirror the MMKV ad_shield flag,
     * read on each call with false as the default.
     */
    private fun createCustomController(context: Context): TTCustomController {
        return object : TTCustomController() {

            override fun getAndroidId(): String {
                return DeviceIdProvider.getAndroidId(context)
            }

            override fun getDevOaid(): String {
                return DeviceIdProvider.getOaid(context)
            }

            override fun getMediationPrivacyConfig(): MediationPrivacyConfig {
                return object :MediationPrivacyConfig(){
                    override fun isLimitPersonalAds(): Boolean {
                        return MMKV.defaultMMKV().decodeBool("ad_shield", false)
                    }

                    override fun isProgrammaticRecommend(): Boolean {
                        return MMKV.defaultMMKV().decodeBool("ad_shield", false)
                    }
                }
            }
        }
    }

    /**
     * 构建个性化广告开关数据，限制个性化广告时为 "0"，否则为 "1"。
     */
    fun buildPersonalAdsData(isLimitPersonalAds: Boolean): String {
        val isPersonalOn = if (isLimitPersonalAds){
            "0"
        }else "1"
        // For true the result is [{"name":"personal_ads_type","value":"0"}]. If building the JSON
        // throws, the error is printed and an empty string is returned.
        try {
            val jsonArray = JSONArray()
            val jsonObject = JSONObject()
            jsonObject.put("name", "personal_ads_type")
            jsonObject.put("value", isPersonalOn)
            jsonArray.put(jsonObject)
            return jsonArray.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * Logs the eCPM of the ad being shown; when the manager reports none, nothing is logged.
     */
    fun logShowEcpm(mediationManager: MediationBaseManager) {
        val showEcpm = mediationManager.showEcpm
        showEcpm?.let {
            logEcpmInfo(it)
        }
    }

    /**
     * 是否已初始化。
     */
    fun isInitialized(): Boolean = initialized

    /**
     * 设置初始化状态。
     */
    fun setInitialized(value: Boolean) {
        initialized = value
    }

    /**
     * 加载激励视频广告。
     */
    fun loadRewardVideoAd(
        activity: Activity,
        isCache: Boolean,
        doSomeThing: (Int) -> Unit
    ) {
        // Both are locals, so each call gets its own pair, shared only by that call's listener.
        // reward starts at 1 and is replaced after the show with the eCPM-derived price.
        var reward = 1
        var isShowReward = false
        // Without a successful SDK start the call returns silently, with no toast or tracking
        // event, unlike the empty ad id case below.
        if (!initialized) return

        val adId = AdIdConfig.getRewardAdId()
        if (adId == "") {
            EventTracker.trackEvent("穿山甲激励视频广告位id为空")
            ToastUtils.showToast(ResourceIds.rewardAdUnavailable)
            return
        }

        val rewardAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        val admobSlot = AdSlot.Builder()
            .setCodeId(adId)
            // 竖屏
            .setOrientation(1)
            .setMediationAdSlot(MediationAdSlot.Builder().build())
            .setExpressViewAcceptedSize(
                DisplayUtils.screenWidth(activity).toFloat(),
                DisplayUtils.screenHeight(activity).toFloat()
            )  //期望模板个性化视频的宽高（dp单位）
            .build()

        rewardAdNative.loadRewardVideoAd(admobSlot, object : TTAdNative.RewardVideoAdListener {
            // A load failure is only logged and tracked; doSomeThing is never called, so the
            // caller gets no failure signal.
            override fun onError(code: Int, message: String) {
                LogUtils.logInfo(TAG, "Callback --> onError: $code, $message")
                EventTracker.trackEvent(
                    "穿山甲激励视频广告加载失败 " +
                            "失败code:" + code + " " +
                            "失败原因 :" + message
                )
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                // 广告加载成功
                LogUtils.logInfo(TAG, "Callback --> onRewardVideoAdLoad")
                // The interaction listener is attached before the ad is shown. It reads reward
                // when a callback fires, so it sees the value set after the show below.
                ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {

                    //视频播放完毕时的回调
                    override fun onVideoComplete() {

                    }
                    //视频发生异常时的回调
                    override fun onVideoError() {

                    }

                    //视频播放达到奖励临界值时的回调
                    override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle) {
                        // 保持过程中只回调一次
                        if (isRewardValid && !isShowReward) {
                            // onRewardArrived and onRewardVerify share isShowReward. Whichever
                            // reports a valid reward first calls doSomeThing, and the other is
                            // then ignored.
                            doSomeThing(reward)
                            isShowReward = true
                        }
                    }

                    //视频播放页关闭时的回调
                    override fun onAdClose() {
                    }

                    //视频播放页显示时的回调
                    override fun onAdShow() {
                    }

                    //广告下载条点击时的回调
                    override fun onAdVideoBarClick() {
                    }
                    override fun onRewardVerify(

                        rewardVerify: Boolean,
                        rewardAmount: Int,
                        rewardName: String?,
                        code: Int,
                        msg: String?
                    ) {
                        // 保持过程中只回调一次
                        if (rewardVerify && !isShowReward) {
                            // The same guard as onRewardArrived applies here. The SDK's
                            // rewardAmount and rewardName are not used; the amount passed on is
                            // the eCPM-derived reward.
                            doSomeThing(reward)
                            isShowReward = true
                        }
                    }

                    //视频播放页跳过时的回调
                    override fun onSkippedVideo() {
                        // Only when isCache is true does skipping open the pay dialog. Any
                        // exception from PayUtils is printed and swallowed.
                        if (isCache) {
                            LogUtils.logInfo(TAG, "onSkippedVideo")
                            try {
                                PayUtils.promptPayDialog(activity)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                    }
                })
                // The ad is shown as soon as it loads, without waiting for onRewardVideoCached.
                ad.showRewardVideoAd(activity)
                val mediationManager = ad.mediationManager
                logShowEcpm(mediationManager)
                // If SplashAdManager.toScaledValue yields 4, the reward is 4 * 1000 / 2 = 2000,
                // and a result that truncates to 0 is raised to 1. A missing or non-numeric ecpm
                // leaves reward at 1.
                val ecpm = ad.mediationManager.showEcpm?.ecpm
                val showPrice = ecpm?.toDoubleOrNull()?.let {
                    (SplashAdManager.toScaledValue(it) * 1000 / 2).toInt().coerceAtLeast(1)
                }
                if (showPrice != null) {
                    reward = showPrice
                }
            }

            override fun onRewardVideoCached() {

            }

            // Caching is only logged here, since the ad was already shown in onRewardVideoAdLoad.
            override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                LogUtils.logInfo(TAG, "Callback --> onRewardVideoCached")
            }
        })
    }

    /**
     * AdManager.getSplashActivityClass hands this class out as the splash screen entry point.
     */
    fun getSplashActivityClass(): Class<*> {
        return SplashQuavomexActivity::class.java
    }
}

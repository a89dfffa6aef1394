/*
 * Keeps a small cache of rewarded video ads from the TTAdSdk mediation SDK, preloading them in the
 * background and showing them on demand. initAds starts the SDK and stores success in MMKV; on
 * success it registers activity callbacks and queues the first loads. loadAd runs one load at a
 * time under the loading flag and a 15-second timeout, and each cached ad goes into cachedAds,
 * which holds at most three sorted by eCPM, then schedules the next load. showRewardAd takes the
 * best ready ad, and its close or error callbacks trigger a refill. Load failures back off at 4
 * and 8 seconds, SDK start failures at 2, 4 and 8 seconds, then backoff stops.
 */
package com.norbelia.total.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import app.resources.AppContext

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.tencent.mmkv.MMKV

import java.util.concurrent.atomic.AtomicBoolean

object RewardVideoAdManager {

    /**
     * Counts load errors and timeouts since the last load callback; it is incremented before
     * scheduleBackoff, so once it reaches 3 backoff schedules nothing more.
     */
    private var retryCount = 0
    /**
     * Passed to scheduleBackoff before it is incremented, so start failures wait 2000, 4000 and
     * 8000 ms, and a fourth failure schedules nothing.
     */
    private var initFailCount = 0
    private var lastLoadTime: Long = 0L
    private var timeoutTask: Runnable? = null
    /**
     * Holds the one pending retry, so a new scheduleRetry call replaces any earlier one.
     */
    private var retryTask: Runnable? = null
    private var lastEcpm: Int = 0
    /**
     * Holds at most 50 entries: adding a 51st drops the oldest.
     */
    private val ecpmRecords = mutableListOf<EcpmRecord>()


    private data class EcpmRecord(
        val ecpm: Int,
        val sdkName: String,
        val slotId: String,
        val timestamp: Long
    )

    /**
     * Called both when an ad is cached and when it is shown, so one ad can be recorded twice.
     */
    private fun recordEcpm(ecpm: Int, sdkName: String, slotId: String) {
        lastEcpm = ecpm
        lastSdkName = sdkName
        lastSlotId = slotId
        ecpmRecords.add(EcpmRecord(ecpm, sdkName, slotId, System.currentTimeMillis()))
        // 限制记录数量，最多保留50条
        if (ecpmRecords.size > 50) {
            ecpmRecords.removeAt(0)
        }
    }

    /**
     * Set only in showRewardAd; until then onTimeout and the follow-up retry in addCachedAd find
     * null and schedule nothing.
     */
    private var appContext: Context? = null

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Set only by the compareAndSet in loadAd, and cleared by onError, onRewardVideoAdLoad or
     * onTimeout, so at most one load runs at a time.
     */
    private val loading = AtomicBoolean(false)
    /**
     * Keeps callbacks from being registered again when initAds succeeds more than once.
     */
    private var callbacksRegistered = false
    private var lastSdkName: String = ""
    private var lastSlotId: String = ""

    private val cachedAds = mutableListOf<CachedAdInfo>()

    /**
     * False from any activity pause until the next resume, which blocks retryPreload and loadAd.
     */
    private var autoLoadEnabled: Boolean = true

    /**
     * Location, phone state and storage access follow the current permission grants each time the
     * SDK asks; Android ID is always refused and Wi-Fi state always allowed.
     */
    private fun createCustomController(context: Context): TTCustomController {
        return object : TTCustomController() {
            override fun isCanUseLocation(): Boolean {
                // 根据定位权限的授予情况决定SDK是否可以使用位置信息
                return  XXPermissions.isGrantedPermissions(
                    context, listOf(
                        PermissionLists.getAccessCoarseLocationPermission(),
                        PermissionLists.getAccessFineLocationPermission()
                    )
                )
            }

            override fun isCanUseWifiState(): Boolean {
                // 允许SDK使用WiFi状态
                return true
            }

            override fun getMediationPrivacyConfig(): MediationPrivacyConfig {
                return object : MediationPrivacyConfig() {
                    override fun isProgrammaticRecommend(): Boolean {
                        return true
                    }

                    override fun isLimitPersonalAds(): Boolean {
                        return false
                    }
                }
            }

            override fun isCanUsePhoneState(): Boolean {
                // 根据权限的授予情况决定SDK是否可以读取手机状态
                return XXPermissions.isGrantedPermission(context, PermissionLists.getReadPhoneStatePermission())
            }

            override fun isCanUseWriteExternal(): Boolean {
                // 根据权限的授予情况决定SDK是否可以使用外部存储器读写数据
                return XXPermissions.isGrantedPermission(context, PermissionLists.getWriteExternalStoragePermission())
            }

            override fun isCanUseAndroidId(): Boolean {
                // 如果返回true，则SDK可以读取AndroidId，反之不可以
                return false
            }
        }
    }

    private fun registerLifecycle(application: Application) {
        if (callbacksRegistered) return
        callbacksRegistered = true
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityResumed(activity: Activity) {
                val wasEnabled = autoLoadEnabled
                autoLoadEnabled = true

                // 当应用从后台回到前台时，检查缓存并触发预加载
                if (!wasEnabled && isAdInitialized() && activity.applicationContext is Application) {
                    val currentCachedCount = cachedAds.size
                    if (currentCachedCount < 1) {
                        // 延迟300毫秒后触发加载
                        scheduleRetry(activity.applicationContext, 300)
                    }
                }

            }

            override fun onActivityPaused(activity: Activity) {
                autoLoadEnabled = false
            }

            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
    }

    /**
     * Debounces loads: calls at 0 ms with 1000 ms delay and at 500 ms with 0 ms delay leave only
     * the second task to run.
     */
    private fun scheduleRetry(context: Context, delayMs: Long) {
        retryTask?.let { mainHandler.removeCallbacks(it) }
        val task = Runnable { retryPreload(context) }
        retryTask = task
        mainHandler.postDelayed(task, delayMs)
    }

    private fun retryPreload(context: Context) {
        if (!autoLoadEnabled) return
        if (cachedAds.size >= 3) return
        if (loading.get()) return
        loadAd(context)
    }

    /**
     * The delay doubles from 2000 ms: failCount 1 gives 4000 ms and 2 gives 8000 ms.
     */
    private fun scheduleBackoff(context: Context, failCount: Int) {
        if (failCount >= 3) return
        val delay = (2000L shl failCount)
        mainHandler.postDelayed({
            backoffPreload(context)
        }, delay)
    }

    /**
     * Re-running init needs an Application; when given another context before init succeeds, it
     * does nothing.
     */
    private fun backoffPreload(context: Context) {
        if (!isAdInitialized()) {
            (context as? Application)?.let { initAds(it) }
            return
        }
        if (cachedAds.size >= 3) return
        loadAd(context)
    }

    /**
     * Stored in MMKV so the flag outlives the process; initAds clears it before each start.
     */
    fun setAdInitialized(initialized: Boolean) {
        val mmkv: MMKV = MMKV.defaultMMKV()
        mmkv.encode("init_ad_success", initialized)
    }

    private fun startTimeout() {
        cancelTimeout()
        val task = Runnable { onTimeout() }
        timeoutTask = task
        mainHandler.postDelayed(task, 15_000)
    }

    /**
     * Frees the loading flag so a later load can start, even if the SDK still answers the
     * abandoned request afterwards.
     */
    private fun onTimeout() {
        loading.set(false)
        retryCount += 1
        val ctx = getAppContext() ?: return
        scheduleBackoff(ctx, retryCount)
    }

    fun showRewardAd(
        act: FragmentActivity,
        ad: TTRewardVideoAd? = null,
        onReward: () -> Unit,
    ): Boolean {
        // The flag is read from MMKV, so it is false until a start succeeds.
        if (!isAdInitialized()) {
            LogUtils.logInfo("AGAds", "ad init failed")
            Toast.makeText(act, "广告服务未准备好，请稍后再试", Toast.LENGTH_SHORT).show()
            return false
        }

        // 未传入广告时从缓存中取
        val targetAd = ad ?: pollReadyAd()

        // An ad passed in that is not ready is neither destroyed nor cached; the call just falls
        // through to the refill branch.
        if (targetAd != null && targetAd.mediationManager.isReady) {
            val rewardAd = targetAd

            rewardAd.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                override fun onAdShow() {
                    try {
                        // Reads are wrapped in try because showEcpm fields may throw; on failure
                        // nothing is recorded.
                        if (rewardAd.mediationManager.showEcpm != null) {
                            val ecpm = rewardAd.mediationManager.showEcpm.ecpm
                            val ecpmInt = ecpm.toIntOrNull() ?: 0
                            val sdkName = rewardAd.mediationManager.showEcpm.sdkName ?: ""
                            val slotId = rewardAd.mediationManager.showEcpm.slotId ?: ""

                            recordEcpm(ecpmInt, sdkName, slotId)
                        }
                    } catch (e: Exception) {
                    }
                }

                override fun onAdVideoBarClick() {
                }

                // Refills one second after close; the ad is destroyed and must not be reused.
                override fun onAdClose() {
                    appContext = act.applicationContext
                    scheduleRetry(act, 1_000)
                    rewardAd.mediationManager.destroy()
                }

                override fun onVideoComplete() {
                }

                override fun onVideoError() {
                    appContext = act.applicationContext
                    scheduleRetry(act, 0)
                    rewardAd.mediationManager.destroy()
                }

                override fun onRewardVerify(
                    rewardVerify: Boolean,
                    rewardAmount: Int,
                    rewardName: String?,
                    i: Int,
                    s: String?
                ) {
                }

                // The only place onReward runs, and only for a valid reward.
                override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                    if (isRewardValid) {
                        LogUtils.logWarn("AGAds", "Reward arrived successfully! Type: $rewardType")
                        onReward()
                    }
                }

                override fun onSkippedVideo() {
                }
            })

            // True means the show was requested; the reward itself comes later through
            // onRewardArrived.
            rewardAd.showRewardVideoAd(act)
            return true
        } else {
            // 没广告了，触发后台补货
            LogUtils.logInfo("AGAds", "No ready ad available, triggering preload")
            // Stores the app context so that timeouts and follow-up retries can find it.
            appContext = act.applicationContext
            scheduleRetry(act, 0)
            Toast.makeText(act, "广告加载中，请稍等片刻", Toast.LENGTH_SHORT).show()
            return false
        }
    }

    /**
     * Loads silently do nothing unless the SDK started, no activity is paused, and no other load
     * is running.
     */
    private fun loadAd(context: Context) {
        if (!isAdInitialized()) return
        if (!autoLoadEnabled) return
        val activity = context
        // The flag is claimed before the timeout starts, so a concurrent call returns without
        // scheduling anything.
        if (!loading.compareAndSet(false, true)) return

        lastLoadTime = System.currentTimeMillis()
        // The context given here may be an activity, which also sets the slot orientation.
        val ttAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        startTimeout()
        ttAdNative.loadRewardVideoAd(
            buildAdSlot(activity),
            object : TTAdNative.RewardVideoAdListener {
                override fun onError(code: Int, message: String?) {
                    loading.set(false)
                    cancelTimeout()
                    retryCount += 1
                    scheduleBackoff(activity, retryCount)
                }

                // The ad is cached in onRewardVideoCached; a null ad here still resets retryCount
                // to 0 and backs off 2000 ms.
                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                    loading.set(false)
                    cancelTimeout()
                    retryCount = 0
                    if (ad == null) {
                        scheduleBackoff(activity, 0)
                    }
                }

                override fun onRewardVideoCached() {
                }

                // Both this and addCachedAd can schedule a one-second retry; scheduleRetry keeps
                // only one.
                override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                    if (ad != null) addCachedAd(ad)

                    if (cachedAds.size < 3 ) {
                        scheduleRetry(activity, 1_000)
                    }
                }
            }
        )
    }

    /**
     * Posts at 0 and 1000 ms; the second is skipped if the first load is still running.
     */
    private fun scheduleInitialLoads(context: Context) {
        repeat(2) { index ->
            mainHandler.postDelayed({ retryPreload(context) }, index * 1_000L)
        }
    }

    /**
     * Without an app ID the flag stays false and no retry is queued.
     */
    fun initAds(context: Application) {
        setAdInitialized(false)
        if (!isConfigured()) {
            LogUtils.logInfo("AGAds","广告未加载，因为尚未配置")
            return
        }
        val config = buildAdConfig(context)
        TTAdSdk.init(context, config)
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                LogUtils.logInfo("AGAds","ad load success")
                setAdInitialized(true)
                initFailCount = 0
                registerLifecycle(context)
                scheduleInitialLoads(context)
            }

            override fun fail(code: Int, msg: String?) {
                LogUtils.logInfo("AGAds","ad load failed${msg}")
                setAdInitialized(false)
                scheduleBackoff(context, initFailCount)
                initFailCount += 1
            }
        })
    }

    /**
     * MMKV's decodeBool gives false when the key is absent.
     */
    fun isAdInitialized(): Boolean {
        val mmkv: MMKV = MMKV.defaultMMKV()
        return mmkv.decodeBool("init_ad_success")
    }

    /**
     * Purges ads within a minute of expiry, as pollReadyAd does, but keeps the remaining ones in
     * place.
     */
    @Synchronized
    fun hasReadyAd(): Boolean {
        val now = System.currentTimeMillis()
        val iterator = cachedAds.iterator()
        // 先清理过期的广告
        while (iterator.hasNext()) {
            val item = iterator.next()
            // 距过期不足1分钟即视为失效
            if (now >= item.ad.getExpirationTimestamp() - 60_000L) {
                try { item.ad.mediationManager.destroy() } catch (ignored: Exception) {}
                iterator.remove()
            }
        }

        return cachedAds?.any { it.ad.mediationManager.isReady }?:false
    }

    private fun buildAdConfig(context: Context): TTAdConfig {
        val appName = PackageInfoUtils.getAppName(context)
        val builder: TTAdConfig = TTAdConfig.Builder()
            .appId(getQuavomexAppId())
            .appName(appName)
            .useMediation(true)
            .debug(AppContext.debugMode)
            .themeStatus(1)
            .supportMultiProcess(false)
            .customController(createCustomController(context))
            .build()
        return builder
    }

    fun buildAdSlot(context: Context): AdSlot {
        // 横屏为2，其他为1
        val orientationInit = when (context.resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> 2
            else -> 1
        }
        // An unconfigured code ID yields "" here.
        return AdSlot.Builder()
            .setCodeId(getRewardCodeId())
            .setOrientation(orientationInit)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMuted(false)
                    .build()
            )
            .build()
    }

    fun isConfigured(): Boolean {
        return getQuavomexAppId().isNotEmpty()
    }

    /**
     * Server value, else the resource default; "" when both are empty, which makes isConfigured
     * false.
     */
    fun getQuavomexAppId(): String {
        return AdminParamResolver.getParam("quavomex_app_id")
    }

    /**
     * 利用 SDK 的过期时间戳清理过期广告，并取出第一个可用的广告
     */
    @Synchronized
    fun pollReadyAd(): TTRewardVideoAd? {
        val now = System.currentTimeMillis()

        // 1. 清理：按 SDK 的过期时间戳移除过期广告
        val iterator = cachedAds.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            // 距过期不足1分钟即视为失效
            if (now >= item.ad.getExpirationTimestamp() - 60_000L) {
                try {
                    item.ad.mediationManager.destroy()
                } catch (e: Exception) {
                    LogUtils.logError("AGAds", "Destroy expired ad failed", e)
                }
                iterator.remove()
                LogUtils.logVerbose("AGAds", "Removed expired ad based on official timestamp")
            }
        }

        // 2. 选择逻辑：
        while (cachedAds.isNotEmpty()) {
            val candidate = cachedAds.removeAt(0)
            if (candidate.ad.mediationManager.isReady) {
                return candidate.ad
            } else {
                candidate.ad.mediationManager.destroy()
            }
        }

        return null
    }

    fun getRewardCodeId(): String {
        return AdminParamResolver.getParam("quavomex_gro_more_excitation_id")
    }

    private fun getAppContext(): Context? = appContext

    /**
     * Called by every load callback so the timeout cannot count a finished load as failed.
     */
    private fun cancelTimeout() {
        timeoutTask?.let { mainHandler.removeCallbacks(it) }
        timeoutTask = null
    }

    @Synchronized
    private fun addCachedAd(ad: TTRewardVideoAd) {
        if (!ad.mediationManager.isReady) return
        var e = 0
        try {
            if (ad.mediationManager.showEcpm != null) {
                val ecpm = ad.mediationManager.showEcpm.ecpm
                val ecpmInt = ecpm.toIntOrNull() ?: 0
                e =ecpmInt

                recordEcpm(
                    ecpmInt,
                    ad.mediationManager.showEcpm.sdkName ?: "",
                    ad.mediationManager.showEcpm.slotId ?: ""
                )

            }
        } catch (e: Exception) {
        }

        // A full cache drops the new ad, though its eCPM was already recorded.
        if (cachedAds.size >= 3) {
            return
        }
        cachedAds.add(
            CachedAdInfo(
                ad = ad,
                ecpm = e
            )
        )

        // Descending sort, for example eCPMs 20, 80, 50 become 80, 50, 20; an unreadable eCPM
        // counts as 0 and sorts last.
        if (cachedAds.size > 1) {
            // 按 ECPM 从高到低排序
            cachedAds.sortWith { a, b ->
                compareValues(b.ecpm, a.ecpm)
            }

        }

        // 预加载下一个
        if (cachedAds.size < 3) {
            val context = getAppContext() ?: return
            scheduleRetry(context, 1_000)
        }
    }

    private data class CachedAdInfo(
        val ad: TTRewardVideoAd,
        val ecpm: Int
    )
}

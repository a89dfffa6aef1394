/*
 * Runs the app's startup sequence and supplies menu, launch and weather-notification helpers to
 * activities. init fills AppContext, starts MMKV, toasts, analytics and DialogX, and then calls
 * initComponents only if privacy consent is already stored. Otherwise the rest of the SDK setup
 * waits until initComponents is called from outside. Activities call onActivityReady after
 * creation to check for updates, init networking and pick a splash ad, and they use addMenuItems
 * together with handleMenuItem, which share the IdResources ids. The main activity class name is
 * kept in MMKV under "main_activity_name": saveAndStartSplash writes it and getMainActivityClass
 * reads it back.
 */
package app.resources

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.services.AnalyticsHelper
import app.services.AppUpdater
import com.norbelia.total.activity.base.AGNewSplashActivity
import com.norbelia.total.net.JustOneNet
import com.norbelia.total.utils.AdminParamsUtils
import com.norbelia.total.utils.AppIcon
import com.norbelia.total.utils.AppInitUtils
import com.norbelia.total.utils.ChannelUtils
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.utils.NavigationUtils
import com.norbelia.total.utils.ProcessUtils
import com.norbelia.total.utils.QqLoginUtils
import com.norbelia.total.utils.RewardVideoAdManager
import com.norbelia.total.worker.WeatherWorker
import com.hjq.permissions.XXPermissions
import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.BaseDialog
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.tencent.mmkv.MMKV
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.hjq.toast.Toaster
import com.kongzue.dialogx.style.MaterialStyle
import timber.log.Timber
import java.util.Calendar
import java.util.concurrent.TimeUnit
import net.gotev.uploadservice.UploadServiceConfig
import lorsaria.SplashAdManager
import vipdialog.VipTipsDialogFacade

object AppSetup {

    /**
     * Tag for the "sdk init" progress lines logged during init.
     */
    private const val logTag = "Anguo"

    /**
     * 应用入口。
     */
    fun init(context: Application, debugMode: Boolean? = null) {
        // A null debugMode counts as false. initComponents later reads AppContext.debugMode to
        // choose the Timber tree, the channel analytics mode, the XXPermissions check mode and the
        // upload-service debug flag.
        AppContext.debugMode = debugMode ?: false
        AppContext.context = context
        // MMKV has to be initialized here, before isPrivacyAgreed reads the default store below.
        MMKV.initialize(context)
        Toaster.init(context)
        AnalyticsHelper.initUmeng(context)
        AppInitUtils.init(context)
        // sdk = a_2.a(context): an unidentified SDK (obfuscated de.a_2, no library matches it); left out.
        DialogX.init(context)
        // Sets the global Material style and the MessageDialog animation overrides.
        initDialogX(context)
        LogUtils.logInfo(logTag, "sdk init 2")
        // Without stored consent nothing after this runs, so a caller must invoke initComponents
        // once the user agrees.
        if (isPrivacyAgreed()) {
            LogUtils.logInfo(logTag, "sdk init 3")
            initComponents(context)
        }
    }

    /**
     * 隐私同意后的 SDK 初始化。
     */
    fun initComponents(context: Application) {
        // AppContext.init only schedules cache clearing on the io scheduler and returns at once.
        AppContext.init(context)
        // SmartRefreshLayout builds the header and footer of layouts created after this point with
        // these two creators.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout -> createRefreshHeader(context, layout) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout -> createRefreshFooter(context, layout) }
        AppUpdater.initXUpdate(context)
        DeviceIdentifier.register(context)
        // The WebView data-suffix step only runs on API level 28 and above.
        if (Build.VERSION.SDK_INT >= 28) {
            ProcessUtils.setWebViewDataSuffix(context)
        }
        ChannelUtils.initUmeng(context, AppContext.debugMode)
        // Exactly one tree is planted per call, so calling initComponents a second time adds
        // another tree and every log line is written twice.
        if (AppContext.debugMode) {
            Timber.plant(Timber.DebugTree())
        } else {
            Timber.plant(qd.d_2())
        }
        XXPermissions.setCheckMode(AppContext.debugMode)
        // Replaces the default handler for uncaught exceptions on all threads of the process.
        Thread.setDefaultUncaughtExceptionHandler(qd.a_2(context))
        QqLoginUtils.initTencent(context)
        // The channel has to exist before uploads post notifications on it, and the upload config
        // below uses the same "TestChannel" id.
        createNotificationChannel(context)
        UploadServiceConfig.initialize(context, "TestChannel", AppContext.debugMode)
        SplashAdManager.initSdk(context)
        SplashAdManager.registerOverlayCallbacks(context)
        RewardVideoAdManager.initAds(context)
    }

    /**
     * Notification channels exist only from Android 8.0. Creating a channel whose id already
     * exists leaves that channel in place, so repeated calls are harmless.
     */
    private fun createNotificationChannel(application: Application) {
        // 创建通知渠道（Android 8.0 以上）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "TestChannel", "TestApp Channel", NotificationManager.IMPORTANCE_LOW
            )
            val notificationManager = ContextCompat.getSystemService(
                application,
                NotificationManager::class.java
            )
            notificationManager?.createNotificationChannel(channel)
        }
    }

    private fun createRefreshHeader(
        context: Context,
        layout: RefreshLayout,
    ): RefreshHeader {
        // The header is drawn in the primary colour over white.
        layout.setPrimaryColorsId(ColorResources.primary, android.R.color.white)
        return MaterialHeader(context)
    }

    private fun createRefreshFooter(
        context: Context,
        layout: RefreshLayout,
    ): RefreshFooter {
        return ClassicsFooter(context).setDrawableSize(20f)
    }

    // private var sdk: a_2? = null (the unidentified SDK above)

    // region 隐私同意 / 弹窗
    fun isPrivacyAgreed(): Boolean {
        // Google-channel builds skip the consent check, so init starts every SDK at once.
        // Otherwise agree_privacy defaults to false, and a fresh install waits for consent.
        if (ChannelUtils.isGoogleChannel()) return true
        val agreePrivacy = MMKV.defaultMMKV().decodeBool("agree_privacy", false)
        return agreePrivacy
    }

    fun showPolicyDialog(activity: FragmentActivity) {
        VipTipsDialogFacade.showNoCancelDialogFacade(activity)
    }

    /**
     * Activity 创建后的启动流程。
     */
    fun onActivityReady(activity: AppCompatActivity) {
        // p5.c_2.b.a(activity): an unidentified SDK call (obfuscated, no library matches it); left out.
        startByStrategy(activity)
    }
    // endregion

    // region 菜单
    /**
     * 给菜单统一添加搜索/会员/关于/积分/AI 对话等 item。
     */
    fun addMenuItems(
        context: Context,
        menu: Menu,
        showAbout: Boolean = true,
        showSearch: Boolean = false,
        showExtra: Boolean = true,
        searchHint: String? = null,
        queryListener: SearchView.OnQueryTextListener? = null,
        closeListener: SearchView.OnCloseListener? = null,
    ) {
        // Order values place items as vip 10, AI chat 11, integral 12, about 30, search 40.
        // Show-as-action 9 is IF_ROOM (1) plus COLLAPSE_ACTION_VIEW (8), so the search view
        // expands from an icon.
        if (showSearch) {
            val sItem = menu.add(0, IdResources.menuSearch, 40, ResourceIds.search)
            sItem.setShowAsAction(9)
            val v = SearchView(context, null, DimenResources.searchViewStyle)
            v.queryHint = searchHint
            v.setOnQueryTextListener(queryListener)
            v.setOnCloseListener(closeListener)
            // The non-null assertion throws if the SearchView layout has no search_button view.
            val imageView = v.findViewById<ImageView>(androidx.appcompat.R.id.search_button)!!
            imageView.setImageDrawable(AppIcon.getAppIcon(context))
            sItem.setActionView(v)
        }
        // The vip, AI chat and integral items are added on every call, whatever the flags.
        // Show-as-action 2 keeps them always in the action bar.
        val vItem = menu.add(0, IdResources.menuVip, 10, ResourceIds.vip)
        vItem.setIcon(StringResources.icVip)
        vItem.setShowAsAction(2)

        val aiItem = menu.add(0, IdResources.menuAiChat, 11, ResourceIds.aiChat)
        aiItem.setIcon(StringResources.icAiChat)
        aiItem.setShowAsAction(2)

        val pointItem = menu.add(0, IdResources.menuIntegral, 12, ResourceIds.integral)
        pointItem.setIcon(StringResources.icIntegral)
        pointItem.setShowAsAction(2)
        if (showAbout) {
            val aboutItem = menu.add(0, IdResources.menuAbout, 30, ResourceIds.about)
            aboutItem.setIcon(StringResources.icAbout)
            aboutItem.setShowAsAction(1)
        }
    }

    /**
     * 处理菜单点击。
     */
    fun handleMenuItem(item: MenuItem, activity: Activity) {
        // Ids with no branch here, search among them, are ignored and left to the caller.
        when (item.itemId) {
            IdResources.menuVip -> NavigationUtils.openVip(activity)
            IdResources.menuAbout -> NavigationUtils.openAbout(activity)
            IdResources.menuIntegral -> NavigationUtils.openIntegral(activity)
            IdResources.menuAiChat -> NavigationUtils.openAiChat(activity)
        }
    }
    // endregion

    // region 启动 Activity / 天气
    fun getMainActivityClass(): Class<*> {
        // This needs saveAndStartSplash to have stored a name first. Otherwise the default value
        // reaches Class.forName, which throws ClassNotFoundException.
        val storedName = MMKV.defaultMMKV().decodeString("main_activity_name", "")
        val mainActivityClass = Class.forName(storedName ?: "")
        return mainActivityClass
    }

    /**
     * 启动天气后台通知
     */
    fun scheduleWeatherNotification(context: Context) {
        // Defaults to true, so the weather notification is scheduled unless the user turned it
        // off.
        val decodeBool = MMKV.defaultMMKV().decodeBool("WEATHER_OPEN_NOTIFICATION", true)

        if (decodeBool) {
            // Target is 00:30 today. At 22:00 that time has passed, so it moves to tomorrow and
            // the delay is 2.5 h = 9,000,000 ms. At 00:10 the delay is 20 min = 1,200,000 ms.
            val currentTime = Calendar.getInstance()
            val targetTime = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 30)
                set(Calendar.SECOND, 0)
            }
            if (currentTime.after(targetTime)) {
                targetTime.add(Calendar.DAY_OF_MONTH, 1)
            }
            val initialDelay = targetTime.timeInMillis - currentTime.timeInMillis

            // After the initial delay the worker repeats every 24 hours. Its tag lets the else
            // branch cancel it.
            val workRequest = PeriodicWorkRequest
                .Builder(WeatherWorker::class.java, 24, TimeUnit.HOURS)
                .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
                .addTag("WEATHER_WORKER_TAG")
                .build()

            // UPDATE keeps the existing unique work named "weather_notification_work" and swaps in
            // this spec, so repeated calls do not stack periodic jobs.
            WorkManager
                .getInstance(context)
                .enqueueUniquePeriodicWork("weather_notification_work", ExistingPeriodicWorkPolicy.UPDATE, workRequest)

            // This one-time request runs the worker soon without waiting for 00:30. It is not
            // unique, so each call enqueues another run.
            val request = OneTimeWorkRequest
                .Builder(WeatherWorker::class.java)
                .build()

            WorkManager
                .getInstance(context)
                .enqueue(request)
        } else {
            // Only the periodic request carries this tag, so this cancels it.
            WorkManager
                .getInstance(context)
                .cancelAllWorkByTag("WEATHER_WORKER_TAG")

            val notificationManager = ContextCompat.getSystemService(
                context,
                NotificationManager::class.java
            ) as NotificationManager
            notificationManager.cancel(1001)
        }
    }

    fun saveAndStartSplash(activity: Activity, mainActivity: Class<*>) {
        // The name is saved so getMainActivityClass can resolve it later, and it is also passed to
        // the splash screen as an extra.
        MMKV.defaultMMKV().encode("main_activity_name", mainActivity.name)
        startSplashActivity(activity, mainActivity)
    }

    fun startSplashActivity(activity: Activity, mainActivity: Class<*>) {
        val intent = Intent(activity, AGNewSplashActivity::class.java)
        intent.putExtra("main_activity_name", mainActivity.name)
        activity.startActivity(intent)
        // Finishing the caller keeps Back from returning to it after the splash screen opens.
        activity.finish()
    }
    // endregion

    // region 内部初始化
    /**
     * 按 startup_strategy 决定开屏广告。
     */
    private fun startByStrategy(activity: FragmentActivity) {
        // The update check, network setup and dialog cleanup all run before the splash ad is
        // chosen.
        AppUpdater.checkUpdate(activity)
        JustOneNet.initAll()
        BaseDialog.cleanAll()
        val adminParams = AdminParamsUtils.getAdminParams()
        // Strategies 2 and 4 call showSplashAd, and 3 and 5 call showAdWithCallback. Null admin
        // params or any other value show no splash ad.
        when (adminParams?.startup_strategy) {
            2 -> {
                SplashAdManager.showSplashAd(activity)
            }

            3 -> {
                SplashAdManager.showAdWithCallback(activity)
            }

            4 -> {
                SplashAdManager.showSplashAd(activity)
            }

            5 -> {
                SplashAdManager.showAdWithCallback(activity)
            }
        }
    }

    private fun initDialogX(application: Application) {
        DialogX.init(application)
        // DialogX debug output is switched on whatever AppContext.debugMode says.
        DialogX.DEBUGMODE = true
        DialogX.globalStyle = MaterialStyle.style()
        MessageDialog.overrideEnterAnimRes = AnimResources.dialogEnter
        MessageDialog.overrideExitAnimRes = AnimResources.dialogExit
        // Enter and exit animations both run for 300 ms.
        MessageDialog.overrideEnterDuration = 300
        MessageDialog.overrideExitDuration = 300
    }
    // endregion
}

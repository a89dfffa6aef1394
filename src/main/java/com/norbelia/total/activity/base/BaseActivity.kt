/*
 * Acts as the base for screens: each subclass picks an ActionBarAndStatusBar value, and that value
 * sets the theme, system-bar visibility and toolbar setup. onCreate applies the theme before
 * super.onCreate and the bar style after it. onResume attaches edge-to-edge padding to an optional
 * flex view. The activity registers with EventBus for its lifetime and recreates itself on
 * language change. It also owns a single loading dialog and reports pause/resume to
 * AnalyticsHelper.
 */
package com.norbelia.total.activity.base

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.WindowInsets
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.resources.IdResources
import app.StyleResources
import app.services.AnalyticsHelper
import com.norbelia.total.bean.ActionBarAndStatusBar
import com.norbelia.total.bean.EventbusParam
import com.norbelia.total.view.loading.LoadingDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class BaseActivity : AppCompatActivity() {


    /**
     * Read in onCreate, applyActionBarStyle and onResume, so an override should return a constant
     * value.
     */
    open fun getActionBarAndStatusBar(): ActionBarAndStatusBar = ActionBarAndStatusBar.NoActionBar

    /**
     * 可伸缩视图，用于处理 edge-to-edge 的窗口插入。
     * 子类可覆盖此属性以提供自定义的伸缩视图。
     *
     * @return 可伸缩的 View，默认为 null。
     */
    protected open fun getEdgeToEdgeFlexView(): View? = null

    /**
     * Holds at most one dialog; null means none has been built or it was dismissed through
     * dismissLoading.
     */
    private var mLoadingDialog: LoadingDialog? = null // 定义一个LoadingDialog对象
    private val TAG = "AGBaseActivity"

    /**
     * 处理 edge-to-edge 的窗口插入，并对特定视图应用。
     *
     * @param v 需要应用窗口插入的 View。
     * @param windowInsets 窗口插入信息。
     * @return 处理过的窗口插入信息。
     */
    private fun applyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // 获取屏幕相关信息，包括状态栏和导航栏的尺寸
        val displayCutoutInsets = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout())
        // Example: cutout bottom 0 and navigation bar 48 px gives a bottom padding of 48.
        val systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        // 设置内边距，左上右取系统栏的值，底部取两者中较大的值
        v.setPadding(
            systemBarsInsets.left,
            systemBarsInsets.top,
            systemBarsInsets.right,
            Math.max(displayCutoutInsets.bottom, systemBarsInsets.bottom)
        )
        return WindowInsetsCompat.CONSUMED // 消耗插入事件，防止进一步处理
    }

    /**
     * Content draws behind the bars and both status and navigation bars are hidden; a swipe shows
     * them temporarily.
     */
    private fun applyFullScreenInsets() {
        val window = this.window
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    /**
     * The view argument is ignored; only the given activity is finished.
     */
    private fun finishOnNavigationClick(activity: BaseActivity, @Suppress("UNUSED_PARAMETER") view: View) {
        activity.finish()
    }

    /**
     * Runs after super.onCreate. FullScreen is skipped because applyFullScreenInsets already hid
     * the bars, and CommonBackBar additionally configures the support action bar.
     */
    private fun applyActionBarStyle() {
        when (getActionBarAndStatusBar()) {
            ActionBarAndStatusBar.FullScreen -> {
                // nothing to do
            }

            ActionBarAndStatusBar.NoActionBar,
            ActionBarAndStatusBar.WhiteActionBar,
            ActionBarAndStatusBar.ActionMainBar,
            ActionBarAndStatusBar.AppWhiteNoActionBar,
            ActionBarAndStatusBar.AGAppBar,
            ActionBarAndStatusBar.None -> {
                showStatusBar()
            }

            ActionBarAndStatusBar.CommonBackBar -> {
                showStatusBar()
                initCommonActionBar()
            }
        }
    }

    /**
     * The platform controller call only exists on API 30+; the compat controller then sets light
     * status-bar icons for dark backgrounds.
     */
    private fun showStatusBar() {
        val w = window
        WindowCompat.setDecorFitsSystemWindows(w, false)
        if (Build.VERSION.SDK_INT >= 30) {
            w.insetsController?.show(WindowInsets.Type.statusBars())
        }
        WindowCompat.getInsetsController(w, w.decorView).isAppearanceLightStatusBars = false
    }

    /**
     * Must run before super.onCreate so the theme takes effect before the window is created.
     * CommonBackBar reuses the action-main-bar theme, and None sets no theme at all.
     */
    private fun applyThemeForBar(bar: ActionBarAndStatusBar) {
        when (bar) {
            ActionBarAndStatusBar.FullScreen -> {
                setTheme(StyleResources.fullScreenTheme)
                applyFullScreenInsets()
            }

            ActionBarAndStatusBar.NoActionBar -> {
                enableEdgeToEdge()
                setTheme(StyleResources.noActionBarTheme)
            }

            ActionBarAndStatusBar.WhiteActionBar -> {
                enableEdgeToEdge()
                setTheme(StyleResources.whiteActionBarTheme)
            }

            ActionBarAndStatusBar.ActionMainBar -> {
                enableEdgeToEdge()
                setTheme(StyleResources.actionMainBarTheme)
            }

            ActionBarAndStatusBar.AppWhiteNoActionBar -> {
                enableEdgeToEdge()
                setTheme(StyleResources.appWhiteNoActionBarTheme)
            }

            ActionBarAndStatusBar.AGAppBar -> {
                enableEdgeToEdge()
                setTheme(StyleResources.agAppBarTheme)
            }

            ActionBarAndStatusBar.CommonBackBar -> {
                enableEdgeToEdge()
                setTheme(StyleResources.actionMainBarTheme)
            }

            ActionBarAndStatusBar.None -> {
                // nothing to do
            }
        }
    }

    /**
     * Called from every onResume, so each call replaces the previous listener on the same view.
     */
    protected fun applyInsetsToRoot(rootView: View) {
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
            applyWindowInsets(v, insets)
        }
    }


    /**
     * When the activity is finishing this does nothing, which is why onDestroy also dismisses the
     * dialog directly.
     */
    open fun dismissLoading() { // 定义一个关闭LoadingDialog的方法
        if (!isFinishing) { // 如果当前Activity没有正在关闭
            if (mLoadingDialog != null && mLoadingDialog!!.isShowing) { // 如果LoadingDialog对象不为空且正在显示中
                mLoadingDialog!!.dismiss() // 关闭LoadingDialog对象
                mLoadingDialog = null // 将LoadingDialog对象设为空
            }
        }
    }


    /**
     * Uses the action bar the theme already provides; the title is shown only when that bar
     * already has a non-empty title.
     */
    protected fun initCommonActionBar() {
        supportActionBar?.let { ab ->
            ab.setDisplayHomeAsUpEnabled(true)
            if (supportActionBar?.title.isNullOrEmpty()) {
                ab.setDisplayShowTitleEnabled(false)
            } else {
                ab.setDisplayShowTitleEnabled(true)
            }
        }
    }


    open fun isShowing(): Boolean {

        if (mLoadingDialog != null) {
            if (mLoadingDialog!!.isShowing) {
                return true
            }
        }

        return false
    }

    /**
     * The order matters: the theme is applied first, then the super call, then bar visibility.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        applyThemeForBar(getActionBarAndStatusBar())
        super.onCreate(savedInstanceState)
        applyActionBarStyle()
        EventBus.getDefault().register(this)
    }


    override fun onDestroy() {
        super.onDestroy()
        dismissLoading()
        // Reached even when isFinishing made dismissLoading skip, so the dialog is still released.
        mLoadingDialog?.dismiss()
        mLoadingDialog = null
        EventBus.getDefault().unregister(this)
    }


    /**
     * 语言环境变化
     * */
    @Subscribe
    fun onLanguageChanged(msg: EventbusParam.LanguageChanged) {
        // Recreating rebuilds the activity so views reload resources for the new language.
        recreate()
    }



    /**
     * 当菜单项被选中时调用。
     *
     * @param item 被选中的菜单项
     * @return 如果事件已处理，则返回 true；否则返回 false
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // 获取被点击的菜单项的 ID
        val itemId = item.itemId
        // 如果点击的是返回按钮
        if (itemId == android.R.id.home) {
            // 结束当前 Activity
            finish()
            // 表示事件已被处理
            return true
        }
        // 调用父类的方法处理其他菜单项的点击事件
        return super.onOptionsItemSelected(item)
    }


    override fun onPause() {
        super.onPause()
        AnalyticsHelper.onPause(this)
     }

    override fun onResume() {
        super.onResume()

        // The flex view gets system-bar padding on every resume, except in FullScreen mode where
        // the bars are hidden.
        getEdgeToEdgeFlexView()?.let {
            if (getActionBarAndStatusBar() != ActionBarAndStatusBar.FullScreen) {
                applyInsetsToRoot(it)
            }
        }

        AnalyticsHelper.onResume(this)

    }

    open fun showLoading() {
        showLoading(null)
    }


    open fun showLoading(title: String?) {
        // A visible dialog is reused; its text is changed only when it differs from the requested
        // title. A dialog that exists but is hidden is replaced by a new one.
        if (mLoadingDialog != null && mLoadingDialog!!.isShowing) {

            val loadingText = mLoadingDialog?.findViewById<TextView>(IdResources.tvLoadingText)
            val textContent = loadingText?.text

            if (TextUtils.equals(textContent, title)) {

            } else {
                loadingText?.text = title
                loadingText?.invalidate()
                loadingText?.requestLayout()

            }
            return
        }
        mLoadingDialog = LoadingDialog.Build(this)
            .loadingText(title)
            .build() // 创建LoadingDialog对象
        mLoadingDialog?.show() // 显示LoadingDialog对象
    }

    open fun showLoading(resId: Int) {
        // 设置加载信息文本
        // 从资源中获取字符串，resId 是字符串资源的 ID
        val loadingText = getString(resId)

        showLoading(loadingText)
    }

    /**
     * 通用初始化默认 toolbar
     */
    protected fun initCommonActionBar(
        toolbar: Toolbar,
        title: String? = ""
    ) {
        // The title is shown only when non-empty, so the default "" hides it. Tapping navigation
        // finishes the activity.
        setSupportActionBar(toolbar)

        supportActionBar?.let { ab ->
            ab.setDisplayHomeAsUpEnabled(true)
            ab.setDisplayShowTitleEnabled(title?.isNotEmpty() == true)
        }

        if (!title.isNullOrEmpty()) {
            supportActionBar?.title = title
        }

        toolbar.setNavigationOnClickListener {
            finishOnNavigationClick(this@BaseActivity, it)
        }
    }


}

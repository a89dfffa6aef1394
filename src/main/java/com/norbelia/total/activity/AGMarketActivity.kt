/*
 * Shows a searchable, paged list of apps in a RecyclerView and lets the user open each one or get
 * it from the store. setupContent wires the adapter, item clicks and pull-to-refresh, then
 * requests the installed-apps permission. The view model's listData is observed only once nothing
 * is denied. Every load goes through loadData, which passes the shared keyword and page to the
 * view model. Rows come back through onDataLoaded, which appends them and advances page.
 */
package com.norbelia.total.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import app.resources.AppSetup
import app.DrawableIds
import app.resources.ResourceIds
import com.norbelia.total.bean.AdminParams
import com.norbelia.total.utils.AppInstallUtils
import com.norbelia.total.utils.AppLauncher
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.utils.NavigationUtils
import com.norbelia.total.utils.ToolbarUtils
import com.norbelia.total.view.round.RoundTextView
import com.norbelia.total.viewmodel.AGAppMarketViewModel
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import app.binding.ActivityMarketOtherAppBinding
import market.MarketAdapter
import permissions.PermissionDescriptionDialog
import toast.ToastUtils
import vipdialog.DialogUtils

class AGMarketActivity :
    BaseActivity3<ActivityMarketOtherAppBinding>(ActivityMarketOtherAppBinding::inflate) {

    private val TAG = "MainActivity"
    private val REQUEST_CODE = 1001

    /**
     * Created in setupContent before bindItemClicks and before any load, so loadData and the
     * listeners can use it without a null check.
     */
    lateinit var myadapter: MarketAdapter
    /**
     * Search text sent with every request; resetAndLoad restores it to empty when the search view
     * closes.
     */
    var keyword = ""
    /**
     * Next page to request; loadData resets it to 1 on refresh, and onDataLoaded increments it
     * only after a non-empty result.
     */
    private var page = 1
    private val viewModel: AGAppMarketViewModel by viewModels()

    private fun initView() {
        val toolbar = getBinding().includeToolbar.agToolbar
        ToolbarUtils.setupToolbarWithoutTitle(this, toolbar, true)
    }

    override fun getEdgeToEdgeFlexView(): View? {
        return getBinding().contentLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getBinding().root)
        initView()
        setupContent()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Both submit and every text change store the text and reload from page 1, so typing "ab"
        // issues two requests, each clearing the list first.
        val onQueryTextListener = object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(newText: String): Boolean {
                LogUtils.logInfo(TAG, "onQueryTextSubmit: $newText")
                keyword = newText
                loadData(true)
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                LogUtils.logInfo(TAG, "onQueryTextChange: $newText")
                keyword = newText
                loadData(true)
                return false
            }

        }

        val onCloseListener = SearchView.OnCloseListener {
            resetAndLoad()
        }

        AppSetup.addMenuItems(
            this, menu, false, true, false, (resources.getString(ResourceIds.search_hint)),
            onQueryTextListener, onCloseListener
        )

        return super.onCreateOptionsMenu(menu)
    }

    private fun resetAndLoad(): Boolean {
        keyword = ""
        loadData(true)
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        AppSetup.handleMenuItem(item, this)
        return super.onOptionsItemSelected(item)
    }

    private fun bindItemClicks() {
        myadapter.setItemListener(object : MarketAdapter.ItemListener {
            // Acts only when the package is installed. If the installed version name equals the
            // item's, the app is launched; otherwise its store page opens. A tap on an item that
            // is not installed does nothing here and leaves it to onInstallClick.
            override fun onItemClick(
                position: Int,
                item: AdminParams,
                roundTextView: RoundTextView
            ) {
                val packageName = item.package_name
                val adminVersionName = item.version_name
                if (AppInstallUtils.isPackageInstalled(this@AGMarketActivity, packageName)) {
                    val versionName =
                        AppInstallUtils.getVersionName(this@AGMarketActivity, packageName)
                    if (adminVersionName == versionName) {
                        AppLauncher.launchApp(this@AGMarketActivity, packageName)
                    } else {
                        NavigationUtils.openMarket(this@AGMarketActivity, item.package_name)
                    }
                }
            }

            override fun onInstallClick(position: Int, item: AdminParams) {
                NavigationUtils.openMarket(this@AGMarketActivity, item.package_name)
            }
        })
    }

    private fun setupContent() {
        myadapter = MarketAdapter(this)
        getBinding().recyclerView.layoutManager = LinearLayoutManager(this)
        getBinding().recyclerView.adapter = myadapter

        getBinding().infoView.setOnClickListener { view -> showInfoDialog(view) }

        // 绑定点击事件
        bindItemClicks()

        // The list observer is attached only in onPermissionResult, so rows reach onDataLoaded
        // only after the permission is granted.
        setupRefresh()

        // 请求权限
        XXPermissions.with(this)
            .permission(PermissionLists.getGetInstalledAppsPermission())
            .description(
                PermissionDescriptionDialog(
                    getString(ResourceIds.permission_description_title),
                    getString(ResourceIds.permission_description_message)
                )
            )
            .request { granted, denied ->
                onPermissionResult(granted, denied)
            }
    }

    private fun showInfoDialog(view: View) {
        DialogUtils.showMessage(
            this,
            DrawableIds.market_info_icon,
            getString(ResourceIds.market_info_title),
            getString(ResourceIds.market_info_message)
        )
    }

    /**
     * Any denied permission stops the refresh spinner and shows a toast. When the system will no
     * longer prompt, the app's permission settings screen is also opened.
     */
    private fun onPermissionResult(granted: List<IPermission>, denied: List<IPermission>) {
        if (denied.isEmpty()) {
            val listData = viewModel.listData
            listData.observe(this) { data -> this.onDataLoaded(data) }
        } else {
            getBinding().refreshLayout.finishRefresh()
            if (XXPermissions.isDoNotAskAgainPermissions(this, denied)) {
                ToastUtils.showToast(ResourceIds.permission_denied_permanently)
                XXPermissions.startPermissionActivity(this, denied)
            } else {
                ToastUtils.showToast(ResourceIds.permission_denied)
            }
        }
    }

    private fun onDataLoaded(data: List<AdminParams>) {
        LogUtils.logInfo(TAG, "dataw " + data.size)
        // An empty result marks the end of the list and leaves page unchanged, so a later
        // load-more asks for the same page again.
        if (data.isEmpty()) {
            ToastUtils.showToast(getString(ResourceIds.no_more_data))
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData()
            getBinding().refreshLayout.finishRefresh()
            getBinding().refreshLayout.finishLoadMore(false)
            return
        }
        // Example: after page 1 returns rows, page becomes 2 and the next load-more requests page
        // 2; the new rows are appended to the list, not swapped in for it.
        page++
        val arrayList = ArrayList(data)
        myadapter.addData(arrayList)
        getBinding().refreshLayout.finishRefresh()
        getBinding().refreshLayout.finishLoadMore(true)
    }

    private fun setupRefresh() {
        // The listeners attached below route pull-to-refresh to loadData(true) and load-more to
        // loadData(false).
        getBinding().refreshLayout.autoRefresh()
        getBinding().refreshLayout.setEnableLoadMore(true)
        getBinding().refreshLayout.setOnLoadMoreListener { refreshLayout ->
            this.loadData(false)
        }
        getBinding().refreshLayout.setOnRefreshListener { refreshLayout ->
            this.loadData(true)
        }
    }

    /**
     * A refresh restarts at page 1 and empties the adapter before the request, so new rows are not
     * appended to stale ones; load-more keeps both.
     */
    private fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
            myadapter.clear()
        }
        // Nothing is returned here; rows reach the adapter only through the listData observer set
        // up in onPermissionResult.
        viewModel.getDevelopOtherApps(this, keyword, page)
    }

}

/*
 * Shows the user's points history as a paged list with pull-to-refresh and load-more, available
 * only after login. onCreate inflates the layout, sets the toolbar and calls
 * LoginActions.requireLogin. On success, the list and refresh layout are built and page 1 is
 * loaded; on failure, the screen shows a toast and closes. loadHistory requests the current page
 * from the view model. onHistoryLoaded then appends rows and advances the page, or shows the empty
 * state or a toast. onHistoryLoadFailed ends the refresh or load-more animation and shows the
 * error. The page counter and dataList are shared by every load and are reset only by a refresh.
 */
package com.norbelia.total.activity.integral

import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.IntegralHistoryAdapter
import app.binding.ListEmptyStateBinding
import app.resources.ResourceIds
import com.hjq.toast.Toaster
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.IntegralHistory
import com.norbelia.total.bean.LoginFailedStatus
import com.norbelia.total.utils.LoginActions
import com.norbelia.total.utils.ToolbarUtils
import com.norbelia.total.viewmodel.AGIntegralViewModel

/**
 * 积分详情页
 */
class IntegralDetailActivity : IntegralDetailActivityBase() {

    private lateinit var binding: ListEmptyStateBinding


    /**
     * Assigned only in initRecyclerView, after login succeeds, so loadHistory and
     * setupAdapterListener must not run before that.
     */
    lateinit var adapter: IntegralHistoryAdapter

    /**
     * Holds all rows loaded so far across pages, and the same list instance is handed to
     * adapter.setItems on every update.
     */
    private val dataList = ArrayList<IntegralHistory?>()

    /**
     * viewmodel
     */

    val viewModel: AGIntegralViewModel by viewModels()

    /**
     * The next page to request; it starts at 1 and is advanced only after a non-empty page
     * arrives.
     */
    private var page = 1




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        binding = ListEmptyStateBinding.inflate(layoutInflater)
        setContentView(binding.root)



        // 设置 Toolbar
        ToolbarUtils.setupToolbarWithTitleRes(
            activity = this,
            titleRes = ResourceIds.integralDetail,
            mToolBar = binding.toolbar.agToolbar
        )

        // loginCallback is declared further down, but as a property it is initialized during
        // construction, so it is already set when onCreate runs here.
        LoginActions.requireLogin(
            this,
            onSuccess = loginCallback::onSuccess,
            onFailure = loginCallback::onFailure
        )

    }

    override fun getEdgeToEdgeFlexView(): View {
        return binding.emptyContainer
    }


    private val loginCallback = LoginActions.createCallback(
        this,
        onSuccess = ::onLoginSuccess,
        onFailure = ::onLoginFailed
    )


    private fun onLoginSuccess(agWpUserInfo: AGV2UserInfo) {
        initRecyclerView()


    }

    /**
     * Without a login the history cannot be loaded, so the screen shows a toast and closes.
     */
    private fun onLoginFailed(failedStatus: LoginFailedStatus) {
        Toaster.show(ResourceIds.loginFailed)
        finish()
    }


    override fun onDestroy() {
        super.onDestroy()

    }

    private fun setupAdapterListener() {
        // 设置适配器
        adapter.setListener(object : IntegralHistoryAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, item: IntegralHistory?) {

            }

        })
    }

    private fun initRecyclerView() {
        // The adapter must exist before the listener is attached and before the first loadHistory
        // call, since both use it.
        adapter = IntegralHistoryAdapter(this)



        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        setupAdapterListener()

        initRefreshLayout()
    }

    private fun initRefreshLayout() {
        // 设置上拉加载/下拉刷新回调
        binding.refreshLayout.apply {
            // This clears any earlier no-more-data state so load-more can fire again.
            resetNoMoreData()
            setEnableLoadMore(true)


            setOnLoadMoreListener { refreshLayout ->
                loadHistory(false, false)              // 加载下一页
            }


            setOnRefreshListener { refreshLayout ->
                loadHistory(true, true)           // 从第一页开始刷新
            }
        }

        // 初始加载第1页
        loadHistory(true, true)
    }

    /**
     * With reset, page returns to 1 and the list is emptied and shown empty right away. The
     * refresh flag only decides which animation is finished. A pull-to-refresh passes (true,
     * true); load-more passes (false, false) and asks for the current page.
     */
    private fun loadHistory(reset: Boolean, refresh: Boolean) {
        if (reset) {
            page = 1
            dataList.clear()
            adapter.setItems(dataList)
        }

        showLoading()
        viewModel.getIntegralHistoryList(
            page = page,
            onSuccess = { dataw -> onHistoryLoaded(refresh, dataw) },
            onError = { it -> onHistoryLoadFailed(refresh, it) }
        )
    }


    private fun onHistoryLoaded(refresh: Boolean, dataw: List<IntegralHistory>) {
        dismissLoading()

        // An empty page ends a refresh as unsuccessful, or marks load-more as having no more data
        // so it stops firing. The empty state appears only if nothing has been loaded at all;
        // otherwise a "no more data" toast is shown.
        if (dataw.isEmpty()) {
            if (refresh) {
                binding.refreshLayout.finishRefresh(false)
            } else {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
            if (dataList.isEmpty()) {
                binding.emptyState.show(
                    android.R.anim.slide_in_left,
                    OvershootInterpolator()
                )
            } else {
                Toaster.show(ResourceIds.noMoreData)
            }
            adapter.setItems(dataList)
            return // 没有数据了
        }
        // After two full pages of 10 rows each, dataList holds 20 rows and page is 3.
        dataList.addAll(dataw)
        page++
        adapter.setItems(dataList)
        binding.emptyState.visibility = View.GONE

        if (refresh) {
            binding.refreshLayout.finishRefresh()
        } else {
            binding.refreshLayout.finishLoadMore()
        }
    }

    /**
     * page and dataList are left unchanged, so the next load-more asks for the same page again.
     */
    private fun onHistoryLoadFailed(refresh: Boolean, it: String) {
        dismissLoading()
        if (refresh) {
            binding.refreshLayout.finishRefresh(false)
        } else {
            binding.refreshLayout.finishLoadMore(false)
        }
        Toaster.show(it)
    }

}

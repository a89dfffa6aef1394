/*
 * Shows a paged two-column grid of goods, with pull-to-refresh and load-more. Tapping an item
 * opens its detail page, the suggest button requires login before opening the suggestion page, and
 * a menu item opens the integral page. The page counter and the accumulated goods list are shared
 * state. loadGoods resets them on a refresh and requests the current page. handleGoodsLoaded
 * appends results and advances the page. handleGoodsError leaves both unchanged. The adapter must
 * exist before the click listener and the first load run, and setupViews creates it in that order.
 */
package com.norbelia.total.activity.goods

import app.adapters.GoodsAdapter
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.activity.viewModels
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.Goods
import com.norbelia.total.bean.LoginFailedStatus
import com.norbelia.total.utils.LoginActions
import com.norbelia.total.utils.NavigationUtils
import com.norbelia.total.utils.ToolbarUtils
import com.norbelia.total.viewmodel.AGGoodsViewModel
import databinding.ActivityGiftExchangeBinding
import app.resources.AnimatorResources
import app.resources.IdResources
import app.resources.ResourceIds
import toast.ToastUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout

class GiftExchangeActivity : GoodsBaseActivity() {
    private lateinit var binding: ActivityGiftExchangeBinding
    /**
     * Accumulated items across all loaded pages; this same instance is passed to adapter.setItems
     * after every change.
     */
    private val goodsList = ArrayList<Goods>()
    /**
     * Next page to request, starting at 1. It advances only after a non-empty page arrives, so an
     * empty or failed load asks for the same page again next time.
     */
    private var page = 1
    /**
     * Built at construction with function references: a successful login opens the suggestion
     * page, and a failed one shows the login-failed toast.
     */
    private val loginCallback = LoginActions.createCallback(
        activity = this,
        onSuccess = ::navigateToSuggest,
        onFailure = ::onLoginFailure
    )
    val viewModel: AGGoodsViewModel by viewModels()
    lateinit var adapter: GoodsAdapter

    /**
     * 启动礼物建议页面
     */
    private fun navigateToSuggest(user: AGV2UserInfo) {
        startActivity(Intent(this, NewGiftSuggestActivity::class.java))
    }

    /**
     * 处理登录失败
     */
    private fun onLoginFailure(status: LoginFailedStatus) {
        ToastUtils.showToast(ResourceIds.loginFailed)
    }

    /**
     * 设置商品项点击事件
     */
    private fun setupItemClick() {
        // The listener's first argument is ignored; only the tapped Goods is forwarded.
        adapter.setListener { _, data ->
            openGoodsDetail(this, data)
        }
    }

    /**
     * 打开商品详情页
     */
    private fun openGoodsDetail(
        giftExchangeActivity: GiftExchangeActivity,
        data: Goods
    ) {
        val intent = Intent(giftExchangeActivity, GoodsDetailActivity::class.java)
        intent.putExtra("data", data)
        giftExchangeActivity.startActivity(intent)
    }

    override fun getEdgeToEdgeFlexView() = binding.llAEG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityGiftExchangeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        with(binding) {
            ToolbarUtils.setupToolbarWithTitleRes(
                this@GiftExchangeActivity,
                ResourceIds.giftExchangeTitle,
                tbAID
            )
        }

        setupViews()
    }

    /**
     * 初始化所有视图组件
     */
    private fun setupViews() {
        // Must come before setupItemClick and setupRefresh, which both use the lateinit adapter.
        adapter = GoodsAdapter(this)

        with(binding) {
            // Two vertical columns whose items can differ in height.
            recyclerView.layoutManager = StaggeredGridLayoutManager(
                2,
                StaggeredGridLayoutManager.VERTICAL
            )
            recyclerView.adapter = adapter
            // 设置按钮点击事件
            btnSuggest.setOnClickListener {
                onLoginClick(this@GiftExchangeActivity, it)
            }
        }

        // 设置商品点击事件
        setupItemClick()
        // 设置下拉刷新和上拉加载
        setupRefresh()
    }

    /**
     * 处理按钮点击
     */
    private fun onLoginClick(
        giftExchangeActivity: GiftExchangeActivity,
        it: View?
    ) {
        // On success the logged-in user reaches navigateToSuggest, which opens the suggestion page
        // without using it.
        LoginActions.requireLogin(
            activity = giftExchangeActivity,
            onSuccess = loginCallback::onSuccess,
            onFailure = loginCallback::onFailure
        )
    }

    /**
     * 创建菜单项
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(AnimatorResources.menuGiftExchange, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 处理菜单项选择
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            IdResources.moreItem -> {
                NavigationUtils.openIntegral(this)
                // Returning true marks the click as handled, so the superclass handler is skipped
                // for this item.
                return true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * 配置下拉刷新和上拉加载
     */
    private fun setupRefresh() {
        with(binding.refreshLayout) {
            // Plays the refresh animation without firing the refresh listener; the explicit load
            // below does the actual work, and its finish call stops the animation.
            autoRefreshAnimationOnly()
            setEnableLoadMore(true)
            setOnRefreshListener(::onRefreshStart)
            setOnLoadMoreListener(::onLoadMore)
            // The first load passes reset true, so it starts from page 1 with an empty list.
            loadGoods(true, true)
        }
    }

    private fun onRefreshStart(refreshLayout: RefreshLayout) {
        loadGoods(true, true)
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        // Keeps the page and list, and routes the finish call to the load-more footer.
        loadGoods(false, false)
    }

    /**
     * 加载商品数据
     * @param reset 是否重置页码并清空已加载的数据
     * @param isRefresh 是否为下拉刷新操作（true为下拉刷新，false为上拉加载）
     */
    private fun loadGoods(reset: Boolean, isRefresh: Boolean) {
        // Pushes the emptied list to the adapter so old items vanish before the response arrives.
        if (reset) {
            page = 1
            goodsList.clear()
            adapter.setItems(goodsList)
        }
        showLoading()
        viewModel.getAllGoods(
            page = page,
            onSuccess = { handleGoodsLoaded(this, isRefresh, it) },
            onFailure = { handleGoodsError(this, isRefresh, it) }
        )
    }

    /**
     * 处理商品数据加载成功
     */
    private fun handleGoodsLoaded(
        giftExchangeActivity: GiftExchangeActivity,
        isRefresh: Boolean,
        goodsList: List<Goods>
    ) {
        dismissLoading()
        // Example: with 40 items loaded and page at 3, an empty reply keeps page at 3, ends
        // load-more with no more data and shows the no-more-data toast.
        if (goodsList.isEmpty()) {
            // Same isRefresh split as in handleGoodsError; an empty page also marks that there is
            // no more data, while a failure leaves load-more on for a retry.
            if (isRefresh) {
                binding.refreshLayout.finishRefresh(false)
            } else {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            }

            // An empty accumulated list, as after an empty first page, shows the empty view
            // sliding in from the left with an overshoot.
            if (giftExchangeActivity.goodsList.isEmpty()) {
                binding.emptyView.show(
                    android.R.anim.slide_in_left,
                    OvershootInterpolator()
                )
            } else {
                ToastUtils.showToast(ResourceIds.noMoreData)
            }

            giftExchangeActivity.adapter.setItems(giftExchangeActivity.goodsList)
            return
        }

        // Example: page 1 returns 10 items, so the list holds 10 and page becomes 2 for the next
        // load-more.
        giftExchangeActivity.goodsList.addAll(goodsList)
        giftExchangeActivity.page++
        giftExchangeActivity.adapter.setItems(giftExchangeActivity.goodsList)
        // Hides an empty view left from an earlier empty result.
        binding.emptyView.visibility = View.GONE
        if (isRefresh) {
            binding.refreshLayout.finishRefresh()
        } else {
            binding.refreshLayout.finishLoadMore()
        }
    }

    /**
     * 处理商品数据加载失败
     */
    private fun handleGoodsError(
        giftExchangeActivity: GiftExchangeActivity,
        isRefresh: Boolean,
        msg: String
    ) {
        // Page and list stay as they were. After a failed refresh the list stays cleared by the
        // reset, and the empty view is not shown.
        dismissLoading()
        if (isRefresh) {
            // Passing false ends the refresh or load-more as unsuccessful.
            binding.refreshLayout.finishRefresh(false)
        } else {
            binding.refreshLayout.finishLoadMore(false)
        }
        ToastUtils.showError(msg)
    }
}

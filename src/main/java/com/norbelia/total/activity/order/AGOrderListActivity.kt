/*
 * Shows the user's gift orders with pull-to-refresh and load-more over one growing list.
 * loadOrders is the single entry point: a refresh resets page to 1 and replaces orders, a
 * load-more appends the next page, and both hand the whole list to the adapter again. The four row
 * actions open OrderDetailActivity or ExpressActivity with the order as extra "data", open the
 * contact screen, or copy the order number. page and orders carry state between calls; apart from
 * the reset of page, they change only in the success callback.
 */
package com.norbelia.total.activity.order

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.GoodsOrderAdapter
import app.binding.ListEmptyStateBinding
import app.R
import app.resources.ResourceIds
import com.norbelia.total.activity.express.ExpressActivity
import com.norbelia.total.bean.GoodsOrder
import com.norbelia.total.utils.ClipboardUtils
import com.norbelia.total.utils.NavigationUtils
import com.norbelia.total.utils.ToolbarUtils
import com.norbelia.total.viewmodel.AGGoodsOrderViewModel
import toast.ToastUtils

/**
 * 我的兑换订单: the user's gift orders, page by page. A row opens the order's detail, its parcel
 * tracking or customer service, or copies its order number.
 */
class AGOrderListActivity : AGOrderListActivityBase() {

    private lateinit var binding: ListEmptyStateBinding
    private lateinit var adapter: GoodsOrderAdapter
    private val viewModel: AGGoodsOrderViewModel by viewModels()
    /**
     * Holds every loaded page in order; the adapter is given this same list after each success.
     */
    private val orders = ArrayList<GoodsOrder?>()

    /** The next page to ask for; it moves on only after a page that brought orders. */
    private var page = 1

    override fun getEdgeToEdgeFlexView(): View = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListEmptyStateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ToolbarUtils.setupToolbarWithTitleRes(this, R.string.order_list_title, binding.toolbar.agToolbar)
        adapter = GoodsOrderAdapter(this)
        // Null rows are skipped by the detail, tracking and copy actions; the contact action
        // ignores the row entirely.
        adapter.setPrimaryActionListener { _, order -> order?.let { open(OrderDetailActivity::class.java, it) } }
        adapter.setSecondaryActionListener { _, _ -> NavigationUtils.openContact(this) }
        adapter.setTertiaryActionListener { _, order -> order?.let { open(ExpressActivity::class.java, it) } }
        adapter.setQuaternaryActionListener { _, order ->
            order?.let {
                ClipboardUtils.copyToClipboard(this, it.out_trade_no)
                ToastUtils.showToast(ResourceIds.copiedToast)
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { loadOrders(true) }
        binding.refreshLayout.setOnLoadMoreListener { loadOrders(false) }
        loadOrders(true)
    }

    private fun open(target: Class<*>, order: GoodsOrder) {
        startActivity(Intent(this, target).putExtra("data", order))
    }

    /**
     * For example: a refresh asks for page 1 and gets ten orders, so page becomes 2. A load-more
     * then gets five, so page becomes 3. Another load-more gets none, so page stays 3 and the
     * footer switches to no-more-data.
     */
    private fun loadOrders(isRefresh: Boolean) {
        if (isRefresh) {
            // Set before the request, so a refresh always asks for page 1, whatever was loaded
            // before.
            page = 1
        }
        showLoading()
        viewModel.getOrders(page, { list ->
            dismissLoading()
            if (isRefresh) {
                // Cleared only once the response arrives, so the previous list stays visible while
                // a refresh loads.
                orders.clear()
            }
            orders.addAll(list)
            if (list.isNotEmpty()) {
                page++
            }
            adapter.setItems(orders)
            binding.refreshLayout.finishRefresh()
            // Any empty page, whether from a refresh or a load-more, marks that there is no more
            // data.
            if (list.isEmpty()) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                binding.refreshLayout.finishLoadMore()
            }
            // Emptiness is judged on all loaded orders rather than the last page, so an empty
            // later page keeps the list shown.
            val empty = orders.isEmpty()
            binding.emptyContainer.visibility = if (empty) View.VISIBLE else View.GONE
        }, { message ->
            dismissLoading()
            // On failure neither orders nor page changes, and both indicators are finished as
            // failed.
            binding.refreshLayout.finishRefresh(false)
            binding.refreshLayout.finishLoadMore(false)
            ToastUtils.showToast(message)
        })
    }
}

package com.norbelia.total.activity.order

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.GoodsOrderAdapter
import app.binding.ListEmptyStateBinding
import app.resources.ResourceIds
import com.norbelia.total.activity.express.ExpressActivity
import com.norbelia.total.bean.GoodsOrder
import com.norbelia.total.interfacee.net.AGGoodsOrderApi
import com.norbelia.total.net.module.AGNetModule
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.utils.ToolbarUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import toast.ToastUtils

/**
 * The user's gift orders, page by page, pulled down to refresh and up to load more. An order's
 * main button opens its parcel tracking.
 */
class AGOrderListActivity : AGOrderListActivityBase() {

    private val tag = "AGOrderListActivity"

    private lateinit var binding: ListEmptyStateBinding

    private lateinit var adapter: GoodsOrderAdapter

    private val api: AGGoodsOrderApi by lazy { AGNetModule.provideDefaultApiService<AGGoodsOrderApi>() }

    private val dataList = ArrayList<GoodsOrder?>()

    /** The next 1-based page to request; it advances only when a non-empty page arrives. */
    private var page = 1

    override fun getEdgeToEdgeFlexView(): View = binding.emptyContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListEmptyStateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ToolbarUtils.setupToolbarWithTitleRes(this, ResourceIds.order_list_title, binding.toolbar.agToolbar)

        adapter = GoodsOrderAdapter(this)
        adapter.setPrimaryActionListener { _, order ->
            order?.let {
                startActivity(Intent(this, ExpressActivity::class.java).putExtra("data", it))
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        binding.refreshLayout.apply {
            setEnableLoadMore(true)
            setOnLoadMoreListener { loadOrders(false) }
            setOnRefreshListener { loadOrders(true) }
        }
        loadOrders(true)
    }

    /** refresh restarts at page 1 and replaces the list; otherwise the next page is appended. */
    private fun loadOrders(refresh: Boolean) {
        if (refresh) {
            page = 1
        }
        showLoading()
        lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) { api.getOrderList(page) }
                dismissLoading()
                if (refresh) {
                    dataList.clear()
                    binding.refreshLayout.finishRefresh()
                }
                val orders = response.data.list
                if (orders.isEmpty()) {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    dataList.addAll(orders)
                    page++
                    binding.refreshLayout.finishLoadMore()
                }
                adapter.setItems(dataList)
                binding.emptyState.visibility = if (dataList.isEmpty()) View.VISIBLE else View.GONE
            } catch (e: Exception) {
                dismissLoading()
                LogUtils.logInfo(tag, "getOrderList error: ${e.message}")
                if (refresh) binding.refreshLayout.finishRefresh(false) else binding.refreshLayout.finishLoadMore(false)
                ToastUtils.showMessage(e.message)
            }
        }
    }
}

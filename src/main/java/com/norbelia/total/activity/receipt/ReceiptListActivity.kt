/*
 * Shows the user's delivery addresses as a paged list with pull-to-refresh and load-more. It also
 * works as a picker when started with "showUse" set. loadReceipts resets dataList and page on
 * refresh, and onLoadSuccess grows them one page at a time before handing the list to the adapter.
 * Row actions lead to a confirmed delete, an edit in AddConsigneeActivity, or returning the chosen
 * Receipt. Add and edit are started for a result, and an OK result carrying a Receipt reloads from
 * the first page.
 */
package com.norbelia.total.activity.receipt

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.ReceiptAdapter
import app.binding.ListEmptyStateBinding
import app.resources.IdResources
import app.resources.ResourceIds
import app.resources.StringResources
import toast.ToastUtils
import com.norbelia.total.bean.Receipt
import com.norbelia.total.viewmodel.AGReceiptViewModel
import com.kongzue.dialogx.dialogs.MessageDialog

/**
 * 收货地址列表
 */
class ReceiptListActivity : BaseReceiptListActivity() {

    private lateinit var binding: ListEmptyStateBinding
    lateinit var adapter: ReceiptAdapter
    private val dataList = ArrayList<Receipt>()
    /**
     * Next page to request, starting at 1. It advances only after a non-empty page arrives, so a
     * failed or empty load-more asks for the same page again.
     */
    private var page = 1
    val viewModel: AGReceiptViewModel by viewModels()
    private val REQUEST_CODE_EDIT = 1002
    private val REQUEST_CODE_ADD = 1003
    private fun setupViews() {
        adapter = ReceiptAdapter(this)
        // When true, a row can be selected, and selecting it ends this screen with that Receipt as
        // the result.
        val isSelectable = intent.getBooleanExtra("showUse", false)
        adapter.setSelectionMode(isSelectable)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        setupAdapterListeners()
        setupRefresh()
    }

    private fun setupRefresh() {
        binding.refreshLayout.autoRefreshAnimationOnly()
        binding.refreshLayout.setEnableLoadMore(true)

        // 加载下一页
        binding.refreshLayout.setOnLoadMoreListener {
            loadReceipts(isRefresh = false, forceRefresh = false)
        }
        // 从第一页重新加载
        binding.refreshLayout.setOnRefreshListener {
            loadReceipts(isRefresh = true, forceRefresh = true)
        }

        // The first page is requested directly here, not through the refresh listener.
        loadReceipts(isRefresh = true, forceRefresh = true)
    }

    private fun loadReceipts(isRefresh: Boolean, forceRefresh: Boolean) {
        // isRefresh decides whether the list is reset before fetching; forceRefresh only reaches
        // the callbacks, where it picks which refresh-layout finish call runs. Every caller passes
        // the same value for both. Pushing the cleared list first blanks the screen while page 1
        // loads.
        if (isRefresh) {
            page = 1
            dataList.clear()
            adapter.setReceipts(dataList)
        }

        showLoading()
        viewModel.receiptGetAllApp(
            15, page,
            { data -> onLoadSuccess(forceRefresh, data) },
            { errorMsg -> onLoadError(forceRefresh, errorMsg) }
        )
    }

    private fun onLoadSuccess(isRefresh: Boolean, dataw: List<Receipt>) {
        dismissLoading()

        // An empty page ends the current action: a refresh is finished as unsuccessful, while a
        // load-more is marked as having no more data. The empty-state view appears only when
        // nothing is loaded at all; otherwise a no-more-data toast is shown.
        if (dataw.isEmpty()) {
            if (isRefresh) {
                binding.refreshLayout.finishRefresh(false)
            } else {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            }

            if (dataList.isEmpty()) {
                binding.emptyState.show(android.R.anim.slide_in_left, OvershootInterpolator())
            } else {
                ToastUtils.showToast(ResourceIds.no_more_data)
            }
            adapter.setReceipts(dataList)
            return
        }

        // Example: from page 1, two non-empty loads leave page at 3, so the next load-more asks
        // for page 3.
        dataList.addAll(dataw)
        page++
        adapter.setReceipts(dataList)
        binding.emptyState.visibility = View.GONE

        if (isRefresh) {
            binding.refreshLayout.finishRefresh()
        } else {
            binding.refreshLayout.finishLoadMore()
        }
    }

    private fun onLoadError(isRefresh: Boolean, errorMsg: String) {
        dismissLoading()
        if (isRefresh) {
            binding.refreshLayout.finishRefresh(false)
        } else {
            binding.refreshLayout.finishLoadMore(false)
        }
        ToastUtils.showToast(errorMsg)
    }

    private fun deleteReceipt(item: Receipt, position: Int) {
        showLoading()
        viewModel.receiptDelete(
            item.id,
            { onDeleteSuccess(item, position) },
            { onDeleteError(it) }
        )
    }

    private fun onDeleteSuccess(item: Receipt, position: Int) {
        dismissLoading()
        ToastUtils.showToast(ResourceIds.delete_success)

        // Deleting the default address (check == 1) reloads everything from page 1. Any other
        // delete removes the entry at the adapter-reported position from dataList and redraws
        // without a request, leaving page unchanged.
        if (item.check == 1) {
            loadReceipts(isRefresh = true, forceRefresh = true)
        } else {
            dataList.removeAt(position)
            adapter.notifyDataSetChanged()
        }
    }

    private fun onDeleteError(error: String) {
        dismissLoading()
        ToastUtils.showToast(error)
    }

    private fun setupAdapterListeners() {
        adapter.setOnDeleteListener { position, item ->
            showDeleteConfirm(position, item)
        }

        adapter.setOnSelectListener { position, item ->
            returnReceipt(position, item)
        }

        adapter.setOnEditListener { position, item ->
            openEditor(position, item)
        }
    }

    override fun getEdgeToEdgeFlexView(): View {
        return binding.emptyContainer
    }

    private fun openEditor(position: Int, item: Receipt) {
        val intent = Intent(this, AddConsigneeActivity::class.java)
        intent.putExtra("data", item)
        startActivityForResult(intent, REQUEST_CODE_EDIT)
    }

    private fun returnReceipt(position: Int, item: Receipt) {
        val backIntent = Intent().putExtra("data", item)
        setResult(Activity.RESULT_OK, backIntent)
        finish()
    }

    private fun showDeleteConfirm(position: Int, item: Receipt) {
        MessageDialog.show(
            getString(ResourceIds.delete_confirm_title),
            getString(ResourceIds.delete_confirm_message),
            getString(android.R.string.ok)
        ).setOkButton { _, _ ->
            deleteReceipt(item, position)
            false
        }.setCancelable(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK &&
            (requestCode == REQUEST_CODE_EDIT || requestCode == REQUEST_CODE_ADD)
        ) {
            (data?.getSerializableExtra("data") as Receipt?)?.let {
                loadReceipts(isRefresh = true, forceRefresh = true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be set before setupViews, which uses it for the adapter and refresh layout
        // and starts the first load.
        binding = ListEmptyStateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        com.norbelia.total.utils.ToolbarUtils.setupToolbarWithTitleRes(
            this,
            ResourceIds.receipt_list_title,
            binding.toolbar.agToolbar
        )
        setupViews()
    }

    override fun onCreateOptionsMenu(menu: android.view.Menu): Boolean {
        menu.add(0, IdResources.menu_add, 0, ResourceIds.add_address)?.setIcon(StringResources.ic_add)
            ?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == IdResources.menu_add) {
            // Opening the editor without a "data" extra puts it in add mode.
            val intent = Intent(this, AddConsigneeActivity::class.java)
            startActivityForResult(intent, REQUEST_CODE_ADD)
        }
        return super.onOptionsItemSelected(item)
    }
}

/*
 * Lists the promotions of one entry and opens a chosen one in WebViewActivity. The entry's code
 * drives getActivities, which fills the adapter when the screen starts and on each
 * pull-to-refresh. A tap first requests the promotion's link with the user id, and the web page
 * starts only once a non-empty URL comes back. Each request shows the loading dialog, and both of
 * its callbacks dismiss it.
 */
package com.norbelia.total.activity.jutuike

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.ActivityAdapter
import app.binding.ListEmptyStateBinding
import com.norbelia.total.activity.WebViewActivity
import com.norbelia.total.bean.JutuikeActivity as JutuikeAct
import com.norbelia.total.bean.JutuikeEntry
import com.norbelia.total.utils.ToolbarUtils
import com.norbelia.total.utils.UserInfoManager
import com.norbelia.total.viewmodel.AGJutuikeViewModel
import toast.ToastUtils

/**
 * The promotions of one entry (extra "entry" = JutuikeEntry). A tap asks the server for the
 * promotion's link, signed with the user's id, and opens it in the web page.
 */
class JutuikeActivity : JutuikeActivityBase({ inflater: LayoutInflater -> ListEmptyStateBinding.inflate(inflater) }) {

    private val viewModel: AGJutuikeViewModel by viewModels()
    private lateinit var adapter: ActivityAdapter
    private lateinit var entry: JutuikeEntry

    private val views: ListEmptyStateBinding
        get() = binding as ListEmptyStateBinding

    override fun getEdgeToEdgeFlexView(): View = views.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra, or one of another type, becomes an empty JutuikeEntry, whose code is
        // then what getActivities receives.
        entry = intent.getSerializableExtra("entry") as? JutuikeEntry ?: JutuikeEntry()
        ToolbarUtils.setupToolbar(this, entry.name, views.toolbar.agToolbar)
        adapter = ActivityAdapter(this)
        // Null rows are ignored, so tapping one starts no request.
        adapter.setListener { _, act -> act?.let { openActivity(it) } }
        views.recyclerView.layoutManager = LinearLayoutManager(this)
        views.recyclerView.adapter = adapter
        // Load-more is off: the promotions arrive in one response, and a refresh replaces them.
        views.refreshLayout.setEnableLoadMore(false)
        views.refreshLayout.setOnRefreshListener { loadActivities() }
        loadActivities()
    }

    private fun loadActivities() {
        showLoading()
        viewModel.getActivities(entry.code, { response ->
            dismissLoading()
            views.refreshLayout.finishRefresh()
            // Replaces the items with this response's list. An empty list hides the list and shows
            // the empty view instead.
            adapter.setItems(response.list)
            val empty = response.list.isEmpty()
            views.emptyContainer.visibility = if (empty) View.VISIBLE else View.GONE
            views.refreshLayout.visibility = if (empty) View.GONE else View.VISIBLE
        }, { message ->
            dismissLoading()
            // Marks the refresh as failed; the previous items stay in the adapter.
            views.refreshLayout.finishRefresh(false)
            ToastUtils.showToast(message)
        })
    }

    private fun openActivity(act: JutuikeAct) {
        showLoading()
        // When there is no user info or no id, an empty sid is sent.
        val sid = UserInfoManager.getUserInfo()?.id?.toString() ?: ""
        // Uses h5 from the returned link, or long_h5 when h5 is empty. If both are empty, the
        // loading dialog closes and nothing opens.
        viewModel.getLink(act.act_id, sid, onSuccess = { link ->
            dismissLoading()
            val url = link.h5.ifEmpty { link.long_h5 }
            if (url.isNotEmpty()) {
                // The promotion's name becomes the web page's "title" extra.
                startActivity(
                    Intent(this, WebViewActivity::class.java)
                        .putExtra("title", act.act_name)
                        .putExtra("url", url)
                )
            }
        }, onError = { message ->
            dismissLoading()
            ToastUtils.showToast(message)
        })
    }
}

package com.norbelia.total.activity.jutuike

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.ActivityAdapter
import app.binding.ActivityJutuikeBinding
import com.norbelia.total.bean.JutuikeActivity as JutuikeAct
import com.norbelia.total.bean.JutuikeEntry
import com.norbelia.total.utils.ToolbarUtils
import com.norbelia.total.utils.UserInfoManager
import com.norbelia.total.utils.WebPageUtils
import com.norbelia.total.viewmodel.AGJutuikeViewModel
import toast.ToastUtils

/**
 * The activities of one Jutuike entry, passed as the "entry" extra. Tapping one asks the server
 * for its link, tagged with the user's id, and opens the link in the browser.
 */
class JutuikeActivity : JutuikeActivityBase({ inflater: Any? ->
    ActivityJutuikeBinding.inflate(inflater as LayoutInflater)
}) {

    private val viewModel: AGJutuikeViewModel by viewModels()

    private val ui: ActivityJutuikeBinding
        get() = binding as ActivityJutuikeBinding

    private lateinit var adapter: ActivityAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The entry is required; without one there is nothing to list.
        val entry = intent.getSerializableExtra("entry") as? JutuikeEntry
        if (entry == null) {
            finish()
            return
        }
        ToolbarUtils.setupToolbar(this, entry.name, ui.toolbar)

        adapter = ActivityAdapter(this)
        adapter.setListener { _, item -> item?.let { openActivityLink(it) } }
        ui.recyclerView.layoutManager = LinearLayoutManager(this)
        ui.recyclerView.adapter = adapter

        showLoading()
        viewModel.getActivities(
            entry.code,
            { response ->
                dismissLoading()
                adapter.setItems(response.list)
            },
            { message ->
                dismissLoading()
                ToastUtils.showMessage(message)
            }
        )
    }

    private fun openActivityLink(item: JutuikeAct) {
        val sid = (UserInfoManager.getUserInfo()?.id ?: 0).toString()
        showLoading()
        viewModel.getLink(
            actId = item.act_id,
            sid = sid,
            onSuccess = { link ->
                dismissLoading()
                // The short link is preferred; the long one is used when it is missing.
                val url = link.h5.ifEmpty { link.long_h5 }
                if (url.isNotEmpty()) {
                    WebPageUtils.openExternalUrl(this, url)
                }
            },
            onError = { message ->
                dismissLoading()
                ToastUtils.showMessage(message)
            }
        )
    }
}

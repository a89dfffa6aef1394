/*
 * Shows a paged history of withdrawal records in a Compose screen hosted by this activity.
 * onCreate sets up insets and installs the themed screen. The screen collects the view model's
 * paging flow into lazy paging items and renders each loaded record as a card with amount, status,
 * time and an optional reply. While no items are present, an empty-state view replaces the list.
 * The top bar's back button finishes the activity.
 */
package com.norbelia.total.activity.integral

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.collectAsLazyPagingItems
import com.norbelia.total.bean.WithdrawHistory
import com.norbelia.total.utils.EdgeToEdgeHelper
import com.norbelia.total.utils.WithdrawStatusUtils
import com.norbelia.total.viewmodel.AGWithdrawHistoryViewModel
import common.AppBarColor
import app.theme.EmptyState
import common.TextColor
import resource.R
import app.theme.ThemeCompose as AppTheme
import unnamed.CardModify
import widget.BodyText

class WithdrawHistoryActivity : WithdrawHistoryActivityBase() {

    /**
     * Obtained through viewModels(), so it is scoped to this activity and survives configuration
     * changes; recompositions keep reading the same paging flow instead of starting a new one.
     */
    val viewModel: AGWithdrawHistoryViewModel by viewModels()

    /**
     * Renders one record as a card of up to four rows: amount, status, creation time and an
     * optional reply. The amount is passed as the argument to the localized format string, so the
     * resource decides how it is printed. The time is the raw created_at value appended after the
     * label and a space.
     */
    @Composable
    private fun WithDrawItem(history: WithdrawHistory) {
        CardModify {
            Row {
                Text(
                    text = String.format(
                        stringResource(R.string.withdraw_amount_format),
                        history.amount
                    ),
                    fontSize = 16.sp,
                    color = TextColor,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.width(8.dp))
            }
            Spacer(modifier = Modifier.height(8.dp))
            Row {
                Text(
                    text = stringResource(id = R.string.withdraw_status_label),
                    fontSize = 16.sp,
                    color = TextColor,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The label's resource id and its color both come from the same status value, so
                // the text and its color are chosen together for each status.
                Text(
                    text = stringResource(id = WithdrawStatusUtils.getStatusResId(history.status)),
                    fontSize = 16.sp,
                    color = WithdrawStatusUtils.getStatusColor(history.status),
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            Row {
                Text(
                    text = stringResource(id = R.string.withdraw_time_label) + " " + history.created_at,
                    fontSize = 16.sp,
                    color = TextColor,
                    fontWeight = FontWeight.Bold
                )
            }
            // The reply row and the spacer above it are drawn only for a non-empty message. With
            // an empty message the card ends at the time row, without a trailing gap.
            if (history.replay_msg.isNotEmpty()) {
                Spacer(modifier = Modifier.height(8.dp))
                Row {
                    BodyText(text = stringResource(R.string.withdraw_reply_label))
                    Spacer(modifier = Modifier.width(5.dp))
                    BodyText(text = history.replay_msg)
                }
            }
        }
    }

    /**
     * Hosts the list in a Scaffold whose top bar has an empty title and a back icon that calls
     * finish().
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun WithDrawHistoryScreen() {
        Scaffold(
            topBar = {
                TopAppBar(
                    title =
                    { Text(text = "") },
                    navigationIcon = {
                        IconButton(onClick = { finish() }) {
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription = null
                            )
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = AppBarColor,
                        titleContentColor = AppBarColor
                    ),
                )
            },
            backgroundColor = Color.White,
        ) { paddingValues ->
            val pagination = viewModel.historyPagingSource.collectAsLazyPagingItems()
            // itemCount is zero until the first page arrives as well as when there are no records,
            // so the empty state also shows during the initial load and is replaced by the list
            // once items exist.
            if (pagination.itemCount == 0) {
                EmptyState()
            } else {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White)
                        .padding(paddingValues)
                ) {
                    // Indexing the lazy paging items tells the pager which positions are being
                    // shown, and that drives the loading of further pages. Null entries, such as
                    // placeholders not yet loaded, are skipped and not drawn as cards.
                    items(count = pagination.itemCount) { index ->
                        pagination[index]?.let { WithDrawItem(it) }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContent, so the inset setup is in place when the first composition
        // starts.
        EdgeToEdgeHelper.applyFullScreenInsets(this)
        setContent {
            AppTheme {
                WithDrawHistoryScreen()
            }
        }
    }
}

/*
 * Shows the paged feedback list inside the AGBack scaffold, with a floating button for creating a
 * new entry. Items come from the view model's pager. Card clicks and file clicks are forwarded to
 * the caller's callbacks, and the button calls onGotoFeedBack directly. The pager is also
 * collected here, but only to log its load state.
 */
package app.feedback

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.paging.compose.collectAsLazyPagingItems
import app.resources.ResourceIds
import com.norbelia.total.bean.FeedbackDto
import com.norbelia.total.bean.FeedbackFiles
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.viewmodel.AGFeedBackViewModel
import ui.compose.AGBack
import unnamed.AGSwipeRefreshList
import unnamed.feedbackItemCard

/**
 * 反馈列表页面
 * 功能：分页加载反馈条目，点击卡片进入详情，下拉刷新，FAB创建新反馈
 */
@Composable
fun FeedbackListScreen(
    viewModel: AGFeedBackViewModel,
    onFeedbackClick: (FeedbackDto) -> Unit,
    onGotoFeedBack: () -> Unit,
    onFilesClick: (FeedbackFiles) -> Unit,
) {
    val context = LocalContext.current
    // These collected items are used only for the log line below; the list is given the pager
    // itself. The log runs again on every recomposition of this screen.
    val pagingData = viewModel.feedBackListPager.collectAsLazyPagingItems()
    LogUtils.logInfo("FeedbackListScreen", "FeedbackListScreen LoadState: ${pagingData.loadState}")

    AGBack(
        titleRes = ResourceIds.feedbackListTitle,
        content = {
            AGSwipeRefreshList(
                pagingSourceListPager = viewModel.feedBackListPager,
                itemContent = { _, item ->
                    item?.let {
                        // 点击卡片进入反馈详情页面
                        feedbackItemCard(
                            item = it,
                            isFooter = false,
                            onItemClick = {
                                onFeedbackClick(it)
                            },
                            onFilesClick = onFilesClick,
                        )
                    }
                },
            )
        },
        floatingActionButton = {
            // 浮动按钮创建新的反馈
            FloatingActionButton(
                onClick = onGotoFeedBack,
                modifier = Modifier.windowInsetsPadding(WindowInsets.navigationBars),
                content = FeedbackComposables.feedbackListLambda
            )
        },
    )
}

package app.ui.refresh

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.norbelia.total.bean.RefreshState

/**
 * Pull-to-refresh around [content]: the indicator shows while [refreshState] is refreshing, a pull
 * runs [onRefresh], and once a refresh has ended without success a [refreshText] button under the
 * content runs it again.
 */
@Composable
fun AGRefreshBox(
    refreshText: String,
    refreshState: RefreshState?,
    onRefresh: () -> Unit,
    content: @Composable () -> Unit
) {
    val isRefreshing = refreshState?.isRefreshing == true
    SwipeRefresh(
        state = rememberSwipeRefreshState(isRefreshing),
        onRefresh = onRefresh
    ) {
        Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            content()
            if (refreshState != null && !isRefreshing && !refreshState.isSuccess) {
                TextButton(onClick = onRefresh) {
                    Text(refreshText)
                }
            }
        }
    }
}

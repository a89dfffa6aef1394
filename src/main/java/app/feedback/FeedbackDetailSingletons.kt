/*
 * Keeps composable lambdas for the feedback detail screen as object-level values. Each one is
 * created once, and the same instance is passed on every recomposition instead of a fresh lambda
 * each time.
 */
package app.feedback

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import app.conversation.ConversationItem
import app.resources.ResourceIds
import com.norbelia.total.bean.ConversationDto

/**
 * 反馈详情单例类
 *
 * 管理FeedbackDetailScreen的可组合函数
 */
internal object FeedbackDetailSingletons {
    /**
     * Draws a back arrow tinted with the theme's onSurface colour, with its content description
     * taken from a string resource.
     */
    val titleLambda: @Composable () -> Unit = {
        Image(
            Icons.Default.ArrowBack,
            contentDescription = stringResource(ResourceIds.backContentDescription),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface),
        )
    }

    /**
     * The index is ignored, and a null item renders nothing, which fits the nullable entries a
     * paged list can yield.
     */
    val conversationItemLambda: @Composable (Int, ConversationDto?) -> Unit = { _, dto ->
        dto?.let { ConversationItem(it) }
    }

    val buttonLabelLambda: @Composable () -> Unit = {
        Text(stringResource(ResourceIds.feedbackDetailLabel))
    }

    val buttonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(ResourceIds.feedbackDetailButton))
    }
}

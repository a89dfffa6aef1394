/*
 * Shows a fixed page with a feedback hint, the caller's application id in small text and one
 * full-width button. It keeps no state of its own and leaves both ways of leaving the page to its
 * caller.
 */
package aichat

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norbelia.total.R
import com.norbelia.total.viewmodel.AGContactViewModel
import ui.compose.AGBackString

/**
 * 联系客服页：说明客服经由意见反馈联系，按钮打开反馈表单并关闭本页；显示应用包名便于客服定位。
 */
@Composable
fun ContactScreen(
    onFinishActivityAction: () -> Unit,
    shareAndFinishAction: () -> Unit,
    viewModel: AGContactViewModel,
    applicationId: String,
) {
    AGBackString(
        title = stringResource(R.string.contact_customer_service),
        onBack = onFinishActivityAction,
        finish = true,
        content = {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(stringResource(R.string.contact_feedback_hint), style = MaterialTheme.typography.bodyLarge)
            // applicationId is filled into a format string and shown 8dp below the hint.
            Text(
                stringResource(R.string.contact_app_id_format, applicationId),
                modifier = Modifier.padding(top = 8.dp),
                style = MaterialTheme.typography.bodySmall,
            )
            // The button calls shareAndFinishAction directly, so opening the feedback form and
            // closing the page both happen in the caller.
            Button(onClick = shareAndFinishAction, modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
                Text(stringResource(R.string.contact_send_feedback))
            }
        }
    })
}

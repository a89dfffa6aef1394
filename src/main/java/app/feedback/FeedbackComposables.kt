package app.feedback

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources.ResourceIds

/**
 * Plain form of FeedbackComposables.java (kept out of the build: it is in Compose-compiled form).
 * Holds the content of the feedback list's "new feedback" button.
 */
object FeedbackComposables {
    // The icon always carries the ResourceIds.iconDescription string.
    val feedbackListLambda: @Composable () -> Unit = {
        Icon(Icons.Default.Add, contentDescription = stringResource(ResourceIds.iconDescription))
    }
}

package ui.compose

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.TabRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Each lambda is built once here, so every caller shares one instance.
 */
object VipContentSingletons {
    val secondaryTabRowLambda: @Composable (TabRowScope.() -> Unit) = { }
    val emptyLambda: @Composable () -> Unit = { }

    /**
     * Color.Unspecified applies no tint to the vector.
     */
    val closeIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Close",
            tint = Color.Unspecified
        )
    }
}

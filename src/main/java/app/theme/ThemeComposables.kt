package app.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources.ResourceDrawables

/** A blank square of [size] dp (what SizeBoxKt.java draws). */
@Composable
fun sizeBox(size: Int) {
    Spacer(Modifier.size(size.dp))
}

/** The same spacer, called on the size. */
@JvmName("sizeBoxOf")
@Composable
fun Int.sizeBox() = sizeBox(this)

/** The same spacer, under the name other screens use. */
@Composable
fun SizeBox(size: Int) = sizeBox(size)

/**
 * The empty-list placeholder (what EmptyStateKt.java draws): the empty image, 100 dp, tinted with
 * [color], and under it [text] when there is any, centred in the space it is given.
 */
@Composable
fun emptyState(
    text: String = "",
    color: Color = LocalContentColor.current,
    modifier: Modifier = Modifier
) {
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Icon(
                painterResource(ResourceDrawables.emptyImage),
                contentDescription = null,
                modifier = Modifier.size(100.dp),
                tint = color
            )
            if (text.isNotEmpty()) {
                sizeBox(10)
                Text(text, color = color, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

/** The same placeholder, under the name other screens use. */
@Composable
fun EmptyState(
    text: String = "",
    color: Color = LocalContentColor.current,
    modifier: Modifier = Modifier
) = emptyState(text, color, modifier)

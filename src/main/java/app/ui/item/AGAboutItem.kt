/*
 * Draws one tappable menu row from an AGAboutBean, with its icon, its title and a trailing arrow,
 * all faded together by the bean's alpha.
 */
package app.ui.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.norbelia.total.bean.AGAboutBean

/**
 * One menu row of the about / account screens: the entry's icon, its text and an arrow. The whole
 * row is drawn at the entry's alpha and runs its onClick when tapped.
 */
@Composable
fun AGAboutItem(item: AGAboutBean) {
    // alpha comes before clickable and only changes how the row looks, so the click still runs at
    // any alpha; padding after clickable puts the padded area inside the touch target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(item.alpha)
            .clickable { item.onClick() }
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The entry icon is tinted with the theme's primary colour, while the arrow keeps the
        // default content colour.
        Icon(
            painter = painterResource(item.resId),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colorScheme.primary,
        )
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) lets the title take the width left over, which pushes the arrow to the row's
        // end.
        Text(
            text = item.title,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyLarge,
        )
        Icon(imageVector = Icons.Filled.KeyboardArrowRight, contentDescription = null)
    }
}

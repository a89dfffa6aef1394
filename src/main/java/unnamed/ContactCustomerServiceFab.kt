/*
 * Draws a clickable row with a 40dp icon followed by the contact-customer-service label, both
 * taken from app resources.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.clickable
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.R

@Composable
fun ContactCustomerService(onClick: () ->Unit ) {
    // clickable is applied before padding, so the 16dp side padding is part of the touch target.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The icon's content description reuses the same label string that the Text shows beside
        // it.
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.i_add_friend),
            contentDescription = stringResource(R.string.contact_customer_service),
            modifier = Modifier.size(40.dp),
        )
        Spacer(Modifier.width(8.dp))
        // Uses the theme's bodyLarge style, so the label follows the app typography rather than a
        // fixed size.
        Text(
            text = stringResource(R.string.contact_customer_service),
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

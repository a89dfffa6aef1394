/*
 * Holds the fixed UI pieces for the VIP exchange screen as composable lambdas created once in an
 * object, so callers can pass the same instances into slot parameters. These pieces are a back
 * arrow, a 44dp VIP image, a bold header in AppPalette.themeColor02 and an exchange label. Three
 * of the lambdas forward to member composables.
 */
package integral.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.norbelia.total.R
import app.theme.AppPalette

object ExchangeVipComposables {
    val iconLambdaValue: @Composable () -> Unit = { iconContent() }
    /**
     * This lambda draws the ic_vip image, not text. Its null content description keeps
     * accessibility services from announcing it.
     */
    val textLambdaValue: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_vip),
            contentDescription = null,
            modifier = Modifier.size(44.dp)
        )
    }
    val headerLambdaValue: @Composable () -> Unit = { headerContent() }
    /**
     * The RowScope receiver lets it fill a row-scoped slot such as a button's content, and the
     * receiver is forwarded to buttonContent.
     */
    val buttonLambdaValue: @Composable RowScope.() -> Unit = { buttonContent(this) }

    @Composable
    fun buttonContent(rowScope: RowScope) {
        Text(text = stringResource(R.string.exchange))
    }

    @Composable
    fun headerContent() {
        Text(
            text = stringResource(R.string.exchange_vip),
            color = AppPalette.themeColor02,
            fontWeight = FontWeight.Bold
        )
    }

    @Composable
    internal fun iconContent() {
        Icon(Icons.Filled.ArrowBack, contentDescription = null)
    }
}

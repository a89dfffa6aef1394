/*
 * Holds three composable lambdas as shared single instances: two show the Alipay account and name
 * labels, and one shows the bind-confirm button text.
 */
package app.integral.withdraw

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.resources.ResourceIds
import ui.compose.ButtonText
import ui.compose.LabelText

object BindingAlipaySingletons {
  val lambda_1: @Composable () -> Unit = {
    LabelText(ResourceIds.alipay_account_label)
  }
  val lambda_2: @Composable () -> Unit = {
    LabelText(ResourceIds.alipay_name_label)
  }
  val lambda_3: @Composable RowScope.() -> Unit = {
    ButtonText(ResourceIds.bind_confirm)
  }
}

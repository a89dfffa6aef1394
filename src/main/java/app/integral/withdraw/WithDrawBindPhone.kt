/*
 * Shows a card with the bind-phone tip text on the left and a confirm button on the right;
 * pressing the button calls the caller's onClick.
 */
package app.integral.withdraw

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources.ResourceIds
import app.theme.AppPalette
import ui.compose.LabelText
import unnamed.CardModify

@Composable
fun showBindPhoneScreen(onClick: () -> Unit) {
    CardModify(content = {
        bindPhoneContent(onClick)
    })
}

@Composable
private fun bindPhoneContent(onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // maxLines of 20 lets a long tip wrap across many lines instead of being cut off after
        // one.
        Text(
            text = stringResource(id = ResourceIds.bind_phone_tip),
            maxLines = 20
        )
        // The button uses themeColor57 as its background and shows the same bind_confirm label
        // used in BindingAlipaySingletons.
        Button(
            onClick = { onClick() },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = AppPalette.themeColor57
            )
        ) {
            LabelText(ResourceIds.bind_confirm)
        }
    }
}

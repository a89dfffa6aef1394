/*
 * Collects an Alipay account and a holder name inside a card, and hands both strings to a
 * caller-supplied callback when Bind is pressed. BindingAlipayScreen owns the two remembered text
 * states and passes them to BindingAlipayContent. Its fields write into those states on every
 * keystroke, and its button reads them only at click time. The text is not checked, so empty
 * fields reach the callback as empty strings.
 */
package app.integral.withdraw

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources.ResourceIds
import app.theme.AppPalette
import ui.compose.AppText
import unnamed.CardModify

@Composable
fun BindingAlipayScreen(
    onBindingClicked: (
        account: String,
        name: String,
    ) -> Unit
) {
    // Held here so both fields keep their text across recompositions of the card; each starts
    // empty.
    val account = remember { mutableStateOf("") }
    val name = remember { mutableStateOf("") }

    CardModify {
        BindingAlipayContent(onBindingClicked, account, name)
    }
}

@Composable
private fun ColumnScope.BindingAlipayContent(
    onBindingClicked: (
        account: String,
        name: String,
    )
    -> Unit,
    account: MutableState<String>,
    name: MutableState<String>
) {
    AppText(
        id = ResourceIds.bindAlipayTitle,
        style = TextStyle(
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold
        ),
        modifier = Modifier.padding(bottom = 16.dp)
    )
    // The setter is remembered with no key and stays valid because it captures the state object,
    // which is itself remembered for the life of the screen.
    TextField(
        value = account.value,
        onValueChange = remember {
            { account.value = it }
        },
        modifier = Modifier
            .fillMaxWidth(),
        label = { Text("Alipay account") }
    )
    TextField(
        value = name.value,
        onValueChange = remember {
            { name.value = it }
        },
        modifier = Modifier
            .fillMaxWidth(),
        label = { Text("Name") }
    )

    // 绑定按钮
    OutlinedButton(
        onClick = remember(onBindingClicked) {
            {
                // The values are read when the button is pressed, so the callback gets the latest
                // text; the lambda is rebuilt only when the callback instance changes.
                onBindingClicked.invoke(account.value, name.value)
            }
        },
        modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = AppPalette.getThemeColor21()
        ),
        content = { Text("Bind") }
    )

}

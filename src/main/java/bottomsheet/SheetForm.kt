/*
 * Holds the shared form controls the bottom sheets here are built from. SheetTextField is the
 * single-line text field without indicator lines, CodeRow pairs one with a get-code button, and
 * SubmitButton is the full-width action button. None of them holds state: each takes a value and a
 * change callback, so the calling sheet keeps the text in its own remembered state and decides
 * what is accepted. Colours come from AppPalette, and a disabled button shows the same theme
 * colour at half alpha.
 */
package bottomsheet

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppPalette

// 底部弹窗表单的公共控件：输入框、验证码行、提交按钮（与 BindPhoneBottomSheet 的样式一致）。

/** Code field with the get-code button beside it; countDown > 0 disables the button. */
@Composable
internal fun CodeRow(
    code: String,
    onCodeChange: (String) -> Unit,
    label: @Composable () -> Unit,
    countDown: Int,
    getCodeText: String,
    onGetCode: () -> Unit
) {
    // The field takes the remaining width through weight(1f), and the button keeps its own width
    // after a 10 dp gap.
    Row(modifier = Modifier.fillMaxWidth()) {
        // Digits only, at most six.
        SheetTextField(code, {
            // A change that breaks the rule is dropped, so the field keeps its previous text:
            // pasting "12a4" or typing a seventh digit leaves the value as it was. An empty string
            // passes, so the field can be cleared.
            if (it.length <= 6 && it.all(Character::isDigit)) onCodeChange(it)
        }, label, KeyboardType.Number, Modifier.weight(1f))
        // Enabled only at exactly zero. During a countdown, for example at 42, the button is
        // disabled, dimmed to half alpha and labelled "42 s".
        Button(
            onClick = onGetCode, modifier = Modifier.padding(start = 10.dp),
            enabled = countDown == 0,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = if (countDown == 0) AppPalette.getThemeColor06()
                else AppPalette.getThemeColor06().copy(alpha = 0.5f),
                contentColor = Color.Black
            )
        ) {
            Text(
                text = if (countDown > 0) "$countDown s" else getCodeText,
                color = AppPalette.getThemeColor11(), fontSize = 18.sp
            )
        }
    }
}

/**
 * The visual transformation defaults to none; the password sheet passes a masking one.
 */
@Composable
internal fun SheetTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: @Composable () -> Unit,
    keyboardType: KeyboardType,
    modifier: Modifier = Modifier,
    visualTransformation: VisualTransformation = VisualTransformation.None
) {
    // All indicator lines are transparent, so only the white background marks the field.
    // keyboardType only picks the soft keyboard and does not filter what is typed.
    TextField(
        value = value, onValueChange = onValueChange, modifier = modifier,
        label = label,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        visualTransformation = visualTransformation,
        singleLine = true,
        colors = TextFieldDefaults.textFieldColors(
            textColor = Color.Black,
            backgroundColor = Color.White,
            cursorColor = Color.Black,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent
        )
    )
}

/** Full-width submit button, dimmed while disabled. */
@Composable
internal fun SubmitButton(enabled: Boolean, onClick: () -> Unit, content: @Composable RowScope.() -> Unit) {
    // RoundedCornerShape(50) means 50 percent of the size, which gives the button fully rounded,
    // pill-shaped ends.
    Button(
        onClick = onClick, modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = if (enabled) AppPalette.getThemeColor01()
            else AppPalette.getThemeColor01().copy(alpha = 0.5f)
        ),
        content = content,
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 16.dp)
    )
}

/*
 * Drives email binding through an activity-scoped view model. The get-code button checks the
 * address and asks the view model to send a code. The submit button calls modifyEmail. The sheet
 * then reacts to the view model's state flow rather than to callbacks. The countdown and
 * modification state are collected as Compose state, so the button label, the enabled flags and
 * the success effect follow whatever the view model emits.
 */
package bottomsheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import app.bottomsheet.BottomRightCloseSheetDialog
import app.R
import app.resources.ResourceIds
import com.norbelia.total.utils.InputValidator
import com.norbelia.total.viewmodel.AGModifyEmailViewModel
import com.norbelia.total.viewmodel.ModificationState
import toast.ToastUtils

/**
 * 已登录账号绑定邮箱底部弹窗：邮箱收验证码后提交；成功后回调 onSuccess 并关闭。
 */
class BindEmailSheet(private val onSuccess: () -> Unit = {}) : BottomRightCloseSheetDialog() {

    // Shared with the activity, so it outlives this sheet, and any state it holds is still there
    // for the next sheet opened from the same activity.
    private val viewModel: AGModifyEmailViewModel by activityViewModels()

    override val rightCloseContent: @Composable ColumnScope.() -> Unit
        get() = { renderBottomContent() }

    @Composable
    private fun ColumnScope.renderBottomContent() {
        var email by remember { mutableStateOf("") }
        var code by remember { mutableStateOf("") }
        // Seconds left before another code may be requested. CodeRow enables its button only when
        // this is zero.
        val countDown by viewModel.countdown.collectAsState()
        val state by viewModel.modificationState.collectAsState()

        // Keyed on state, so the block runs on first composition and again each time a new state
        // value arrives.
        LaunchedEffect(state) {
            if (state is ModificationState.Success) {
                // Reset before closing. Because the view model outlives the sheet, a Success left
                // in place would make the next bind-email sheet run this effect and close as soon
                // as it is composed.
                viewModel.resetModificationState()
                ToastUtils.showResource(ResourceIds.bindSuccess)
                onSuccess.invoke()
                dismiss()
            }
        }

        Spacer(modifier = Modifier.height(30.dp))
        SheetTextField(email, { email = it }, BindEmailBottomSheetComposables.headerSlot, KeyboardType.Email)
        Spacer(modifier = Modifier.height(10.dp))
        CodeRow(code, { code = it }, BindEmailBottomSheetComposables.titleSlot, countDown,
            stringResource(ResourceIds.getCode)) {
            // The address is checked before any request, so an invalid one only shows a toast and
            // sendEmailCode is not called.
            if (!InputValidator.isEmail(email)) {
                ToastUtils.showResource(R.string.bind_email_invalid)
                return@CodeRow
            }
            viewModel.sendEmailCode(email)
        }
        Spacer(modifier = Modifier.height(80.dp))
        // Loading disables the button, so a second tap cannot start another modifyEmail while one
        // is in flight. Otherwise a valid address with even a one-digit code such as "8" enables
        // it.
        val enabled = InputValidator.isEmail(email) && code.isNotEmpty() && state !is ModificationState.Loading
        SubmitButton(enabled, { viewModel.modifyEmail(email, code) }, BindEmailBottomSheetComposables.buttonSlot)
    }

}

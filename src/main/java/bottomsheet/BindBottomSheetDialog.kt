/*
 * Shows a sheet that links a third-party account to a phone number through two chained requests.
 * The viewModel inherited from AreaCodeSheetDialog first logs in with the phone, its current area
 * code and the SMS code. Only when that succeeds does thirtyViewModel bind thirdParty. The bind's
 * login data goes to onBindSuccess before the sheet is dismissed. The phone and code live in
 * remembered Compose state, so they start empty again whenever the content leaves composition.
 */
package bottomsheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.activityViewModels
import app.resources.ResourceIds
import app.theme.AppPalette
import com.norbelia.total.bean.ThirdParty
import com.norbelia.total.bean.V2LoginData
import com.norbelia.total.viewmodel.AGThirtyViewModel
import toast.ToastUtils

/**
 * 第三方账号（微信、QQ 等）首次登录时绑定手机号：先用手机号和短信验证码登录，再把第三方账号绑到该账号上；
 * 绑定返回的登录数据交给 onBindSuccess，然后关闭。
 */
class BindBottomSheetDialog(
    private val thirdParty: ThirdParty = ThirdParty(),
    private val onBindSuccess: (V2LoginData) -> Unit = {}
) : AreaCodeSheetDialog() {

    // Scoped to the host activity, so the sheet shares this view model with that activity instead
    // of owning one.
    private val thirtyViewModel: AGThirtyViewModel by activityViewModels()

    override val rightCloseContent: @Composable ColumnScope.() -> Unit
        get() = { renderBottomContent() }

    @Composable
    private fun ColumnScope.renderBottomContent() {
        var phone by remember { mutableStateOf("") }
        var smsCode by remember { mutableStateOf("") }

        Spacer(modifier = Modifier.height(30.dp))
        Text(text = stringResource(ResourceIds.bindPhoneTitle), color = AppPalette.getThemeColor02(), fontSize = 25.sp)
        Spacer(modifier = Modifier.height(30.dp))
        PhoneCodeRows(phone, { phone = it }, BindBottomSheetComposables.titleSlot,
            smsCode, { smsCode = it }, BindBottomSheetComposables.footerSlot, "bind_phone")
        Spacer(modifier = Modifier.height(80.dp))
        // The code must be 4 to 6 characters long and a phone must be typed: "123" keeps the
        // button disabled, while "1234" through "123456" enable it.
        val enabled = phone.isNotEmpty() && smsCode.length in 4..6
        // Both steps must succeed; a failure of either shows its message and keeps the sheet open.
        SubmitButton(enabled, {
            // The area code is read from the view model when the button is tapped, not when the
            // content is composed.
            viewModel.login(phone, smsCode, viewModel.areaCode.value, {
                thirtyViewModel.bind(thirdParty, { data ->
                    ToastUtils.showResource(ResourceIds.bindSuccess)
                    onBindSuccess.invoke(data)
                    // The sheet closes only after onBindSuccess has run with the bind's data. A
                    // failure at either step never reaches this line.
                    dismiss()
                }, showError)
            }, showError)
        }, BindBottomSheetComposables.buttonSlot)
    }
}

/*
 * Base class for bottom sheets that collect a phone number with an area code and, in
 * PhoneCodeRows, an SMS code. The composable rows read the area code from, and send requests
 * through, the AGLoginViewModel shared with the host activity. Country data is loaded when the
 * fragment is created and released when it is destroyed. closeAfter and showError are ready-made
 * callbacks for request success and failure.
 */
package bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.WindowManager
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.activityViewModels
import app.bottomsheet.BottomRightCloseSheetDialog
import app.resources.ResourceIds
import app.theme.AppPalette
import com.norbelia.total.country.CountryPicker
import com.norbelia.total.viewmodel.AGLoginViewModel
import java.io.IOException
import org.json.JSONException
import toast.ToastUtils

/**
 * 带区号选择的手机号表单底部弹窗的公共部分：区号与短信接口来自宿主 Activity 的 AGLoginViewModel，
 * 弹窗存在期间加载国家区号数据。
 */
abstract class AreaCodeSheetDialog : BottomRightCloseSheetDialog() {

    /**
     * activityViewModels scopes the model to the host activity, so the activity and every sheet it
     * shows get the same instance.
     */
    protected val viewModel: AGLoginViewModel by activityViewModels()

    protected fun showAreaCodePicker() {
        viewModel.checkoutAreaCode(requireActivity())
    }

    /** Area-code button and phone field in one row. */
    @Composable
    protected fun PhoneRow(
        phone: String,
        onPhoneChange: (String) -> Unit,
        label: @Composable () -> Unit,
        modifier: Modifier = Modifier
    ) {
        // The row takes a fresh Modifier; the caller's modifier goes to the field with weight(1f),
        // so the field fills the width the button leaves.
        Row(modifier = Modifier.fillMaxWidth()) {
            OutlinedButton(
                onClick = { showAreaCodePicker() }, modifier = Modifier.padding(end = 10.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = AppPalette.getThemeColor01(), contentColor = Color.Black)
            ) {
                // Shows the area code after a plus sign, for example "+44" when the code is 44.
                Text(text = "+" + viewModel.areaCode.value, color = AppPalette.getThemeColor11(), fontSize = 18.sp)
            }
            SheetTextField(phone, onPhoneChange, label, KeyboardType.Phone, modifier.weight(1f))
        }
    }

    /**
     * Phone row, then the SMS-code row whose button sends a code for channel; its 60-second
     * countdown starts only once the code was sent, so a failed request can be retried at once.
     */
    @Composable
    protected fun PhoneCodeRows(
        phone: String,
        onPhoneChange: (String) -> Unit,
        phoneLabel: @Composable () -> Unit,
        code: String,
        onCodeChange: (String) -> Unit,
        codeLabel: @Composable () -> Unit,
        channel: String
    ) {
        // 0 means no countdown is running; the value lives in this composition and is lost when
        // the rows leave it.
        var countDown by remember { mutableStateOf(0) }
        PhoneRow(phone, onPhoneChange, phoneLabel)
        Spacer(modifier = Modifier.height(10.dp))
        CodeRow(code, onCodeChange, codeLabel, countDown, stringResource(ResourceIds.getCode)) {
            // An empty number only shows a toast, with no request sent and no countdown started.
            if (phone.isEmpty()) {
                ToastUtils.showResource(ResourceIds.phoneEmpty)
                return@CodeRow
            }
            viewModel.getSms(phone, viewModel.areaCode.value, channel) {
                ToastUtils.showResource(ResourceIds.smsSent)
                // Each tick's value goes into countDown, and onFinish sets it back to 0.
                viewModel.countDownCoroutines(60, { time -> countDown = time }, onFinish = { countDown = 0 })
            }
        }
    }

    /** A request's success: onDone, then the sheet closes. */
    protected fun closeAfter(onDone: () -> Unit): () -> Unit = {
        onDone.invoke()
        dismiss()
    }

    /** A request's failure: the server's message; the sheet stays open with its input. */
    protected val showError: (Int, String) -> Unit = { _, msg -> ToastUtils.showMessage(msg) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A failure to read or parse the country data is only logged, and the sheet is still
        // created.
        try {
            CountryPicker.load(requireContext())
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // ADJUST_RESIZE makes the window shrink when the keyboard opens, so the fields at the
        // bottom of the sheet stay visible.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return dialog
    }

    override fun onDestroy() {
        // The country data is released before the superclass teardown, pairing with the load in
        // onCreate.
        CountryPicker.release()
        super.onDestroy()
    }
}

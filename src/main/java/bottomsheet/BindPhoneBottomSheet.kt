/*
 * Shows a bottom sheet where a signed-in user binds a phone number: they pick an area code, type a
 * number, request an SMS code, then submit the number and the code. The Compose form reaches the
 * base dialog through rightCloseContent. All requests go through the activity-scoped view model,
 * whose areaCode value feeds the area-code button, the SMS request and the bind request. Phone,
 * code and countdown live in local Compose state, and the countdown disables the send button while
 * it runs. CountryPicker data is loaded in onCreate and released in onDestroy, so it brackets the
 * fragment's life.
 */
package bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.WindowManager
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.bottomsheet.BottomRightCloseSheetDialog
import app.resources.DimenResources
import app.resources.ResourceIds
import app.theme.AppPalette
import toast.ToastUtils
import com.norbelia.total.country.CountryPicker
import com.norbelia.total.viewmodel.AGLoginViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.IOException
import org.json.JSONException

/**
 * 描述  已登录账号绑定手机号底部弹窗
 */
class BindPhoneBottomSheet(private val onBindSuccess:()->Unit = {}) : BottomRightCloseSheetDialog() {
    // activityViewModels shares this instance with the host activity, so the area code picked
    // through checkoutAreaCode is the same value read here; using it before the fragment is
    // attached throws.
    private val viewModel : AGLoginViewModel by activityViewModels()
    //最底部的composable,一般为一个表单
    override val rightCloseContent: @Composable ColumnScope.() -> Unit
        get() = {renderBottomContent()}

    @Composable
    private fun ColumnScope.renderBottomContent() {
        // These values survive recomposition only, not recreation of the fragment, because they
        // use remember rather than rememberSaveable.
        var phone by remember { mutableStateOf("") }
        var smsCode by remember { mutableStateOf("") }
        // Zero means idle; any positive value is the seconds left, shown on the send button while
        // the button stays disabled.
        var countDown by remember { mutableStateOf(0) }
        val focusRequester = remember { FocusRequester() }
        val keyboardController = LocalSoftwareKeyboardController.current
        val context = LocalContext.current

        // Every field sits in one LazyColumn item, so the whole form scrolls as a unit when the
        // keyboard resizes the window.
        LazyColumn{
            item{
                Spacer(modifier = Modifier.height(30.dp))
                Text(text = stringResource(ResourceIds.bindPhoneTitle), color = AppPalette.getThemeColor02(), fontSize = 25.sp)
                Spacer(modifier = Modifier.height(30.dp))
                Row(modifier = Modifier.fillMaxWidth()) {
                    OutlinedButton(onClick = {
                        showAreaCodePicker()
                    }, modifier = Modifier.padding(end = 10.dp),
                        colors = ButtonDefaults.buttonColors(backgroundColor = AppPalette.getThemeColor01(), contentColor = Color.Black)) {
                        // The area code is shown with a leading plus, so a stored value of 44
                        // renders as "+44".
                        Text(
                            text = "+" + viewModel.areaCode.value,
                            color = AppPalette.getThemeColor11(),
                            fontSize = 18.sp
                        )
                    }
                    // The phone field has no length or character filter, only a phone keyboard;
                    // its focusRequester lets the LaunchedEffect below focus it.
                    TextField(
                        value = phone, onValueChange = {
                            phone = it
                        }, modifier = Modifier
                            .weight(1f)
                            .focusRequester(focusRequester),
                        label = BindPhoneBottomSheetComposables.titleSlot,
                        placeholder = BindPhoneBottomSheetComposables.bodySlot,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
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
                Spacer(modifier = Modifier.height(10.dp))
                Row(modifier = Modifier.fillMaxWidth()) {
                    TextField(
                        value = smsCode, onValueChange = {
                            if (it.length > 6){
                                // A rejected edit leaves smsCode unchanged instead of truncating
                                // it, so pasting "1234567" (seven characters) is dropped whole and
                                // the field keeps its old value.
                                return@TextField
                            }
                            for(c in it){
                                // Any non-digit rejects the whole edit, so typing "a" after "12"
                                // leaves the field at "12".
                                if (!Character.isDigit(c)){
                                    return@TextField
                                }
                            }
                            smsCode = it
                        }, modifier = Modifier
                            .weight(1f), label = BindPhoneBottomSheetComposables.footerSlot,
                        placeholder = BindPhoneBottomSheetComposables.headerSlot,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true,
                        colors = TextFieldDefaults.textFieldColors(backgroundColor = Color.Transparent)
                    )
                    // Only emptiness is checked here; the number is sent as typed, together with
                    // the current area code and the "bind_phone" purpose string.
                    Button(onClick = {
                        if (phone.isEmpty()) {
                            ToastUtils.showResource(ResourceIds.phoneEmpty)
                            return@Button
                        }

                        viewModel.getSms(phone, viewModel.areaCode.value, "bind_phone"){
                            // The countdown starts only inside this callback, so until getSms
                            // invokes it the button stays enabled and can be pressed again.
                            ToastUtils.showMessage(context.getString(ResourceIds.smsSent))
                            // Each tick writes its value into countDown; onFinish puts it back to
                            // 0, which enables the button again.
                            viewModel.countDownCoroutines(60, { time ->
                                countDown = time
                            }, onFinish = {
                                countDown = 0
                            })
                        }
                    }, modifier = Modifier.padding(start = 10.dp),
                        enabled = countDown == 0,
                        colors = ButtonDefaults.buttonColors(backgroundColor = if (countDown == 0) {
                            AppPalette.getThemeColor06()
                        } else {
                            // While counting down, the same color is drawn at half alpha to match
                            // the disabled state.
                            AppPalette.getThemeColor06().copy(alpha = 0.5f)
                        }, contentColor = Color.Black)) {
                        // During the countdown the label reads like "42 s"; otherwise it is the
                        // get-code text from the Fragment's getString, not stringResource.
                        Text(text = if (countDown > 0) {
                            "${countDown} s"
                        } else {
                            getString(ResourceIds.getCode)
                        },
                            color = AppPalette.getThemeColor11(),
                            fontSize = 18.sp)
                    }
                }
                Spacer(modifier = Modifier.height(80.dp))
                // Binding is allowed only with a non-empty phone and a code of four to six digits,
                // as many as the code field takes.
                val enabled = phone.isNotEmpty() && smsCode.length in 4..6
                // On success a toast is shown, onBindSuccess runs and the sheet dismisses itself
                // in that order; on failure only the message (the second argument) is shown and
                // the sheet stays open for another try.
                Button(onClick = {
                    viewModel.bindPhone(phone, smsCode, viewModel.areaCode.value, {
                        ToastUtils.showResource(ResourceIds.bindSuccess)
                        onBindSuccess.invoke()
                        dismiss()
                    }){ _, msg ->
                        ToastUtils.showMessage(msg)
                    }
                }, modifier = Modifier.fillMaxWidth(),
                    enabled = enabled,
                    shape = RoundedCornerShape(50),
                    colors = ButtonDefaults.buttonColors(backgroundColor =
                    if (enabled){
                        AppPalette.getThemeColor01()
                    }else{
                        AppPalette.getThemeColor01().copy(alpha = 0.5f)
                    }),
                    content = BindPhoneBottomSheetComposables.buttonSlot,
                    contentPadding = PaddingValues(horizontal = 12.dp, vertical = 16.dp)
                )
            }
        }

        // Focus the phone input, show the keyboard and fully expand the sheet
        LaunchedEffect(key1 = Unit){
            // This works only because LaunchedEffect runs after the first composition has attached
            // focusRequester to the phone field; keying on Unit runs it once per entry into
            // composition. The cast below assumes the base class creates a BottomSheetDialog, and
            // expanding it stops the sheet from sitting half-open under the keyboard.
            focusRequester.requestFocus()
            keyboardController?.show()
            (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
    private fun showAreaCodePicker(){
        // The picker receives the host activity, which requireActivity throws for if the fragment
        // is detached.
        viewModel.checkoutAreaCode(requireActivity())
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // I/O and JSON failures are only printed, so the sheet still opens when the country data
        // fails to load.
        try {
            CountryPicker.load(requireContext())
        }catch (e : IOException){
            e.printStackTrace()
        } catch (e : JSONException){
            e.printStackTrace()
        }
        // setStyle has to run before onCreateDialog builds the dialog, which is why it is called
        // here in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, DimenResources.bottomSheetStyle)
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The resize mode is set on both the host activity window and the dialog window, so the
        // keyboard shrinks the layout instead of covering the fields; the activity's mode is not
        // restored afterwards.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return dialog
    }
    override fun onDestroy() {
        // This release pairs with the load in onCreate and runs before the superclass teardown.
        CountryPicker.release()
        super.onDestroy()
    }

}

/*
 * Opens the app's bottom sheets from one place. The agreement sheet is built inline: a DialogX
 * BottomDialog inflates a layout that holds a ComposeView and fills it with Compose content. The
 * other methods each build a sheet class with the caller's callbacks and show it on the activity's
 * support fragment manager, tagged with a class simple name. The agreement and video/image
 * choosers first ask DialogGuard; when it refuses, they show a toast and return without opening
 * anything. The bind and login sheets skip that check.
 */
package com.norbelia.total.utils

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import bottomsheet.BindBottomSheetDialog
import bottomsheet.BindEmailSheet
import bottomsheet.BindPhoneBottomSheet
import bottomsheet.ChooseVideoOrImageBottomSheet
import bottomsheet.LoginBottomSheetDialog
import bottomsheet.LoginEmailBottomSheetDialog
import com.norbelia.total.bean.ThirdParty
import com.norbelia.total.bean.V2LoginData
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import guard.DialogGuard
import app.resources.IdResources
import app.resources.LayoutResources
import app.resources.ResourceIds
import toast.ToastUtils
import unnamed.PrivacyPolicyCheckbox

object BottomDialogUtils {

    /**
     * Shows the privacy agreement. The caller's isAgree state is shared with the checkbox, so when
     * it is set here, any composable that reads it sees the change.
     */
    fun showAgreeDialog(
        isAgree: MutableState<Boolean>,
        onAgree: () -> Unit
    ) {

        // The guard check runs before any dialog is built, so a refusal only shows a toast.
        if (!DialogGuard.canShow()) {
            ToastUtils.show(ResourceIds.cannot_show_dialog_tips)
            return
        }

        // The OnBindView ties the layout resource to the dialog, and onBind fills the view once it
        // is inflated.
        BottomDialog.show(object : OnBindView<BottomDialog>(LayoutResources.bottom_dialog_compose) {

            override fun onBind(dialog: BottomDialog?, v: View) {
                // The non-null assertion throws if the bound layout has no view with this id.
                val composeView = v.findViewById<ComposeView>(IdResources.compose_view)!!
                composeView.setContent {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(MaterialTheme.colorScheme.background)
                            .padding(horizontal = 32.dp, vertical = 16.dp),
                    ) {
                        // With isEnabled false only the policy text shows; the button below
                        // sets the caller's isAgree.
                        PrivacyPolicyCheckbox(isAgree, isEnabled = false)
                        // On click the steps run in this order: mark agreed, run onAgree, then
                        // dismiss. dialog is nullable, so dismissal is skipped when none was
                        // passed.
                        OutlinedButton(
                            onClick = {
                                isAgree.value = true
                                onAgree()
                                dialog?.dismiss()
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 32.dp, vertical = 16.dp)
                                .height(IntrinsicSize.Max),
                            shape = RoundedCornerShape(16.dp),
                            colors = ButtonDefaults.outlinedButtonColors(
                                backgroundColor = MaterialTheme.colorScheme.primary
                            ),

                            contentPadding = PaddingValues(
                                horizontal = 16.dp,
                                vertical = 8.dp
                            ),
                            content = outlinedButtonContent

                        )
                    }
                }
            }
        })

    }


    /**
     * Opens BindEmailSheet and hands onSuccess to its constructor; the sheet decides when to call
     * it.
     */
    fun showSuccessDialog(
        activity: FragmentActivity,
        onSuccess: () -> Unit
    ) {
        BindEmailSheet(onSuccess).show(
            activity.supportFragmentManager,
            BindEmailSheet::class.java.simpleName
        )
    }

    /**
     * Same pattern with BindPhoneBottomSheet and no DialogGuard check.
     */
    fun showSecondSuccessDialog(
        activity: FragmentActivity,
        onSuccess: () -> Unit
    ) {
        BindPhoneBottomSheet(onSuccess).show(
            activity.supportFragmentManager,
            BindPhoneBottomSheet::class.java.simpleName
        )
    }

    /**
     * Opens LoginBottomSheetDialog without a DialogGuard check and passes onLoginSuccess through.
     */
    fun showLoginDialog(
        activity: FragmentActivity,
        onLoginSuccess: () -> Unit
    ) {
        LoginBottomSheetDialog(onLoginSuccess).show(
            activity.supportFragmentManager,
            LoginBottomSheetDialog::class.java.simpleName
        )
    }

    /**
     * Shows LoginEmailBottomSheetDialog, whatever the method name says.
     */
    fun showPhoneLoginDialog(
        activity: FragmentActivity,
        onLoginSuccess: () -> Unit
    ) {
        LoginEmailBottomSheetDialog(onLoginSuccess).show(
            activity.supportFragmentManager,
            LoginEmailBottomSheetDialog::class.java.simpleName
        )
    }

    /**
     * Passes both callbacks to ChooseVideoOrImageBottomSheet, video first and then image; nothing
     * opens if DialogGuard refuses.
     */
    fun showVideoImageDialog(
        activity: FragmentActivity,
        onVideoClick: () -> Unit,
        onImageClick: () -> Unit
    ) {

        if (!DialogGuard.canShow()) {
            ToastUtils.show(ResourceIds.cannot_show_dialog_tips)
            return
        }

        ChooseVideoOrImageBottomSheet(
            onVideoClick,
            onImageClick
        ).show(
            activity.supportFragmentManager,
            LoginBottomSheetDialog::class.java.simpleName
        )
    }

    /**
     * The third-party user info goes to the sheet; onBindSuccess receives the login data of the
     * bind.
     */
    fun showWeChatBindDialog(
        activity: FragmentActivity,
        wXUserInfo: ThirdParty,
        onBindSuccess: (V2LoginData) -> Unit
    ) {
        // Shown without a DialogGuard check and tagged with BindBottomSheetDialog's simple name.
        BindBottomSheetDialog(
            wXUserInfo,
            onBindSuccess
        )
            .show(
                activity.supportFragmentManager,
                BindBottomSheetDialog::class.java.simpleName
            )
    }

}

/*
 * Builds the withdrawal screen as a scaffold whose list shows exactly one state, picked from the
 * view model: loading, a login prompt, a form to bind a first account, the full withdraw form, or
 * a footer. WithDrawScreen reads withDrawCheck and the loading flag. It hands the first withdraw
 * method to SetWithDrawAccount when no account exists, or to WithDrawMain when one does.
 * WithDrawMain shares an openAlertDialog flag owned by WithDrawScreen: clicking the account row
 * toggles the binding form, and the callback given to bindAccount closes it.
 */
package app.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.integral.withdraw.BindingAlipayScreen
import app.integral.withdraw.WithDrawApply
import app.integral.withdraw.showBindPhoneScreen
import app.integral.withdraw.showBindingWithdrawCommon
import app.integral.withdraw.showBindingWithdrawItems
import app.resources.ResourceIds
import app.theme.AppPalette
import com.norbelia.total.activity.base.BaseActivity
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.LoginFailedStatus
import com.norbelia.total.bean.WithDrawAccount
import com.norbelia.total.bean.WithDrawCheck
import com.norbelia.total.bean.WithDrawMethod
import com.norbelia.total.utils.ActivityNavigator
import com.norbelia.total.utils.LoginActions
import com.norbelia.total.utils.UserInfoManager
import com.norbelia.total.viewmodel.AGWithdrawViewModel
import androidx.compose.ui.graphics.Color

/**
 * Renders the phone row, the method section, the bound-account row, an optional rebinding form and
 * the apply section, in that order.
 */
@Composable
private fun WithDrawMain(
    method: WithDrawMethod,
    account: WithDrawAccount,
    activity: BaseActivity,
    openAlertDialog: MutableState<Boolean>,
    bindingAli: (String, String) -> Unit,
    mIntegralTotal: MutableState<Long>,
    withDraw: (Float) -> Unit
) {

    // The phone row has an empty click handler, so tapping it does nothing.
    showBindingWithdrawItems(stringResource(ResourceIds.phoneNumberLabel), UserInfoManager.getPhoneNumber(), false, onItemClick = {

    })

    showBindingWithdrawCommon(method)


    // Shows the account with the holder name on a second line, e.g. account "x" and name "y" give
    // "x\n(y)". Each click flips the dialog flag, so a second click hides the form again.
    showBindingWithdrawItems(
        stringResource(ResourceIds.withdrawAccountLabel),
        account.account + "\n(${account.name})",
        onItemClick = {
            openAlertDialog.value = openAlertDialog.value.not()
        })


    // openAlertDialog is a MutableState, so flipping it recomposes this block and shows or removes
    // the form.
    if (openAlertDialog.value) {

        // The lambda's account parameter shadows the WithDrawAccount parameter inside this block.
        BindingAlipayScreen { account, name ->
            bindingAli(account, name)
        }
    }

    // WithDrawApply gets the shared integral total and the withdraw callback built in
    // WithDrawScreen.
    WithDrawApply(account, method, activity, mIntegralTotal, withDraw)

}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WithDrawScreen(
    activity: BaseActivity,
    viewModel: AGWithdrawViewModel,
    onLoginSuccess: (AGV2UserInfo) -> Unit,
    onLoginFailure: (LoginFailedStatus) -> Unit,
) {

    // Reading .value during composition makes the screen recompose when withDrawCheck changes.
    val withDrawCheck = viewModel.withDrawCheck.value
    val mIntegralTotal = viewModel.mIntegralTotal
    // remember keeps the flag across recompositions but resets it to false when the screen leaves
    // composition.
    val openAlertDialog = remember {
        mutableStateOf(false)
    }

    Scaffold(
        backgroundColor = Color.White,
        topBar = {
            TopAppBar(
                title = { composeHeader() },
                navigationIcon = { // 返回按钮
                    IconButton(onClick = {
                        activity.finish()
                    }, content = { composeIcon() })
                },
                actions = { // 功能按钮
                    IconButton(onClick = {  ActivityNavigator.startWithdrawHistoryActivity(
                        activity,
                    )}, content = { composeActionIcon() })
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = AppPalette.themeColor11, // 设置背景颜色
                    titleContentColor = AppPalette.themeColor11, // 设置标题颜色
                )
            )
        }
    ) { paddingValues ->

        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(paddingValues),
        ) {
            // Branch order matters: loading wins over everything, and the login check comes before
            // any withDrawCheck data is used.
            if (viewModel.showLoading.value) {
                // 显示加载状态
                item { composeListItem(this) }
            } else if (viewModel.checkNeedLogin()) {
                // 需要登录
                item {

                    showBindPhoneScreen {
                        // The login result goes straight to the caller's success and failure
                        // callbacks.
                        LoginActions.requireLogin(
                            activity,
                            onLoginSuccess,
                            onLoginFailure
                        )
                    }
                }

            } else if (withDrawCheck != null && withDrawCheck.accounts == null && withDrawCheck.methods != null && withDrawCheck.methods.isNotEmpty()) {

                // With no bound account, only the first method is offered for binding, even if
                // more exist.
                item {
                    SetWithDrawAccount(
                        withDrawCheck.methods[0],
                        viewModel,
                        activity,
                    )
                }

            } else if (withDrawCheck?.accounts != null && withDrawCheck.methods.isNotEmpty()) {

                // Reached when an account exists and methods is non-empty; methods may hold null
                // entries.
                item {
                    // If the first method is null, this item emits nothing and the list stays
                    // empty.
                    val method = withDrawCheck.methods[0] ?: return@item
                    val account = withDrawCheck.accounts
                    // The bind callback closes the rebinding form through the shared flag; the
                    // withdraw callback receives the amount as a Float.
                    WithDrawMain(
                        method,
                        account,
                        activity,
                        openAlertDialog,
                        { _account, _name -> viewModel.bindAccount(activity, _account, _name, method.id){ openAlertDialog.value = false } },
                        mIntegralTotal
                    ) { it ->
                        viewModel.withdraw(
                            activity,
                            it,
                        ){
                            // Once the withdraw callback runs, the history screen is opened.
                            ActivityNavigator.startWithdrawHistoryActivity(
                                activity,
                            )
                        }
                    }
                }
            } else {
                // Fallback when withDrawCheck is null or has no methods.
                item { composeFooter(this) }
            }
        }
    }

}


/**
 * Always shows the binding form, since there is no account yet to display.
 */
@Composable
private fun SetWithDrawAccount(
    method: WithDrawMethod,
    withdrawViewModel: AGWithdrawViewModel,
    activity: BaseActivity,
) {
    showBindingWithdrawItems(
        stringResource(ResourceIds.phoneNumberLabel),
        UserInfoManager.getPhoneNumber(),
        false,
        onItemClick = {
        })

    showBindingWithdrawCommon(method)

    // No completion callback is passed here, so a bind changes only view-model state.
    BindingAlipayScreen { account, name ->
        withdrawViewModel.bindAccount(activity,account, name, method.id)
    }
}

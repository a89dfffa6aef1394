/*
 * Builds and shows two DialogX custom dialogs and wires up their contents. showNoCancelDialog
 * shows a non-cancelable layout whose rows, bound in setupViews, open the market, a rate dialog,
 * the integral or VIP screens, or finish the activity. showVipTipsDialog hosts a Compose popup fed
 * by activity-scoped view models. In both cases the binder classes call back into bindCustomView
 * or bindVipTipsView once the layout is inflated, so view lookups happen in onBind rather than
 * when the dialog is built. Successful unlock paths run listener.onDoSomething() before dismissing
 * the dialog.
 */
package vipdialog

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.theme.ThemeCompose
import resources.AnimResources
import resources.ColorResources
import app.resources.IdResources
import app.resources.LayoutResources
import app.resources.ResourceIds
import com.norbelia.total.activity.integral.IntegralActivity
import com.norbelia.total.bean.LoginCallback
import com.norbelia.total.bean.UnLockFunctionMode
import com.norbelia.total.bean.VipTableBean
import com.norbelia.total.interfacee.OpenVipTipsDialogListener
import com.norbelia.total.net.JustOneNet
import com.norbelia.total.utils.ActivityNavigator
import com.norbelia.total.utils.LoginManager
import com.norbelia.total.utils.NavigationUtils
import com.norbelia.total.utils.RewardVideoAdManager
import com.norbelia.total.utils.VipUtils
import com.norbelia.total.viewmodel.AGIntegralViewModel
import com.norbelia.total.viewmodel.AGLoginViewModel
import com.norbelia.total.viewmodel.AGVipTipsPopupWindowViewModel
import com.kongzue.dialogx.dialogs.CustomDialog
import ui.compose.VipPopupContent
import toast.ToastUtils

object VipTipsDialogUtils {

    /**
     * Each row handler navigates first and only then dismisses. The no-cancel dialog cannot be
     * closed by a back press or an outside tap, so these handlers are what close it.
     */
    private fun onFirstOptionClick(activity: FragmentActivity, dialog: CustomDialog, view: View) {
        NavigationUtils.openIntegral(activity)
        dialog.dismiss()
    }

    private fun onSecondOptionClick(activity: FragmentActivity, dialog: CustomDialog, view: View) {
        ActivityNavigator.startVipOpenActivity(activity)
        dialog.dismiss()
    }

    /**
     * Finishes the host activity as well as closing the dialog, so this row leaves the screen
     * entirely instead of only hiding the popup.
     */
    private fun onCloseActivityClick(activity: FragmentActivity, dialog: CustomDialog, view: View) {
        activity.finish()
        dialog.dismiss()
    }

    /**
     * Binds the Compose popup into the inflated layout. ViewModelProvider(activity) scopes the
     * three view models to the activity, so they outlive this dialog and are shared with anything
     * else in the activity that asks for the same classes. One VipLoginCallback is built per bind
     * and handed down to the login button.
     */
    private fun initVipTipsDialogView(
        dialog: CustomDialog,
        v: View,
        activity: FragmentActivity,
        listener: OpenVipTipsDialogListener,
        costIntegralSubject: String,
    ) {
        val composeView = v.findViewById<ComposeView>(IdResources.vipComposeView)

        val tipsModel = ViewModelProvider(activity)[AGVipTipsPopupWindowViewModel::class.java]
        val loginModel = ViewModelProvider(activity)[AGLoginViewModel::class.java]
        val integralModel = ViewModelProvider(activity)[AGIntegralViewModel::class.java]
        val loginCallback: LoginCallback = VipLoginCallback(loginModel, listener, dialog, tipsModel)

        // The integral balance and user info are requested before the content is set. When the
        // user info arrives, the dialog may close itself straight away if everything is already
        // unlocked.
        tipsModel.getIntegral()
        JustOneNet.initUserInfo {
            dismissIfAllUnlocked(listener, dialog)
        }

        // Tab titles depend on the listener's cost and unlock mode. tabTitles is a
        // SnapshotStateList, so later changes to it still recompose the tabs.
        tipsModel.initTabTitles(activity, listener.costIntegral(), listener.costIntegralMode())

        composeView.setContent {
            VipTipsContent(tipsModel, dialog, loginModel, listener, activity, integralModel, costIntegralSubject, loginCallback)
        }

        tipsModel.showTryOut()
    }

    @Composable
    private fun VipTipsContent(
        tipsModel: AGVipTipsPopupWindowViewModel,
        dialog: CustomDialog,
        loginModel: AGLoginViewModel,
        listener: OpenVipTipsDialogListener,
        activity: FragmentActivity,
        integralModel: AGIntegralViewModel,
        costIntegralSubject: String,
        loginCallback: LoginCallback,
    ) {
        // The selected tab index is remembered here, outside ThemeCompose, so it survives
        // recomposition of the themed content. It starts at tab 0 each time the popup content is
        // set.
        val curTabState: MutableIntState = remember {
            mutableIntStateOf(0)
        }

        ThemeCompose {
            VipTabsContent(tipsModel, dialog, loginModel, listener, activity, integralModel, costIntegralSubject, loginCallback, curTabState)
        }
    }

    @Composable
    private fun VipTabsContent(
        tipsModel: AGVipTipsPopupWindowViewModel,
        dialog: CustomDialog,
        loginModel: AGLoginViewModel,
        listener: OpenVipTipsDialogListener,
        activity: FragmentActivity,
        integralModel: AGIntegralViewModel,
        costIntegralSubject: String,
        loginCallback: LoginCallback,
        curTabState: MutableIntState,
    ) {
        val tabTitles: SnapshotStateList<VipTableBean> = tipsModel.tabTitles
        val mShowTriVip = tipsModel.mShowTriVip
        // Reading intValue during composition subscribes this function to the tab state. When
        // onTabSelected writes a new index, the function recomposes with the new selection.
        val mCurTab = getStateValue(curTabState)

        // A new DialogWrapper is created on every recomposition and passed to VipPopupContent as
        // its dismissible handle.
        val dialogWrapper = DialogWrapper(dialog)

        val mIntegralTotal = tipsModel.mIntegralTotal
        val mIsLogin = loginModel.mIsLogin

        // Remembered with no keys, so the lambda is created once and keeps writing to the same
        // curTabState, which the caller also remembers.
        val onTabSelected: (Int) -> Unit = remember {
            { curTab: Int -> onStateValueChanged(curTabState, curTab) }
        }

        // Keyed on every captured argument, so a changed listener, subject or dialog yields a new
        // lambda instead of a stale one. The other click lambdas below are keyed the same way on
        // what they capture.
        val onUnlockIntegral: (Int) -> Unit = remember(tipsModel, activity, integralModel, costIntegralSubject, listener, dialog) {
            { integral: Int ->
                onUnlockByIntegral(
                    tipsModel,
                    activity,
                    integralModel,
                    costIntegralSubject,
                    listener,
                    dialog,
                    integral
                )
            }
        }
        val onLoginForTryOut = remember(activity, tipsModel, listener, dialog) {
            {
                startTryOutLogin(
                    activity,
                    tipsModel,
                    listener,
                    dialog
                )
            }
        }
        val onUnlockByAd = remember(activity, listener, dialog) {
            {
                onVipUnlockRequested(
                    activity,
                    listener,
                    dialog
                )
            }
        }
        // Keyed on loginCallback so login always starts with the callback passed in from
        // initVipTipsDialogView.
        val onLoginClick = remember(activity, loginCallback) { { startLoginForVip(activity, loginCallback) } }

        VipPopupContent(
            tabs = tabTitles,
            showTryOut = mShowTriVip,
            selectedTabIndex = mCurTab,
            onTabSelected = onTabSelected,
            listener = listener,
            dismissibleDialog = dialogWrapper,
            integralTotal = mIntegralTotal,
            mIsLogin = mIsLogin,
            onReduceIntegralClick = onUnlockIntegral,
            onGetOneDayVipClick = onLoginForTryOut,
            onWatchAdClick = onUnlockByAd,
            onLogin = onLoginClick
        )
    }

    /**
     * Within this object, writes to the tab index go only through onStateValueChanged, which is
     * called by onTabSelected.
     */
    private fun getStateValue(state: MutableIntState): Int = state.intValue

    private fun setStateValue(state: MutableIntState, newValue: Int) {
        state.intValue = newValue
    }

    private fun onStateValueChanged(state: MutableIntState, newValue: Int) {
        setStateValue(state, newValue)
    }

    /**
     * Checks the requested cost against tipsModel.mIntegralTotal before calling integralReduce.
     * Example: a cost of 30 with a balance of 20 shows the not-enough toast and opens
     * IntegralActivity. With a balance of 30, the equal case passes to integralReduce, whose
     * success lambda runs the action and dismisses and whose failure lambda shows the message as a
     * toast.
     */
    private fun onUnlockByIntegral(
        tipsModel: AGVipTipsPopupWindowViewModel,
        activity: FragmentActivity,
        integralModel: AGIntegralViewModel,
        costIntegralSubject: String,
        listener: OpenVipTipsDialogListener,
        dialog: CustomDialog,
        integral: Int,
    ) {
        // Widened to Long to compare with mIntegralTotal and to pass to integralReduce.
        val costIntegral = integral.toLong()
        if (costIntegral > tipsModel.mIntegralTotal.value) {
            ToastUtils.showRes(ResourceIds.integralNotEnough)
            // The dialog is not dismissed on this branch.
            activity.startActivity(Intent(activity, IntegralActivity::class.java))
        } else {
            integralModel.integralReduce(
                costIntegral,
                costIntegralSubject,
                {
                    onListenerConfirm(listener, dialog)
                },
                { showToast(it) }
            )
        }
    }

    private fun onListenerConfirm(listener: OpenVipTipsDialogListener, dialog: CustomDialog) {
        listener.onDoSomething()
        dialog.dismiss()
    }

    private fun showToast(msg: String) {
        ToastUtils.show(msg)
    }

    /**
     * On a successful login, TryOutLoginCallback requests the one-day VIP and only then runs the
     * action and dismisses. A failed login leaves the dialog open.
     */
    private fun startTryOutLogin(
        activity: FragmentActivity,
        tipsModel: AGVipTipsPopupWindowViewModel,
        listener: OpenVipTipsDialogListener,
        dialog: CustomDialog
    ) {
        LoginManager.forActivity(activity)
            .setCallback(TryOutLoginCallback(tipsModel, listener, dialog))
            .startLogin()
    }

    /**
     * The action runs and the dialog closes only when RewardVideoAdManager invokes this callback.
     * Until it does, the dialog stays up.
     */
    private fun onVipUnlockRequested(activity: FragmentActivity, listener: OpenVipTipsDialogListener, dialog: CustomDialog) {
        RewardVideoAdManager.showRewardAd(activity) { onUnlockConfirmed(listener, dialog) }
    }

    private fun onUnlockConfirmed(listener: OpenVipTipsDialogListener, dialog: CustomDialog) {
        listener.onDoSomething()
        dialog.dismiss()
    }

    private fun startLoginForVip(activity: FragmentActivity, loginCallback: LoginCallback) {
        LoginManager.forActivity(activity)
            .setCallback(loginCallback)
            .startLogin()
    }

    /**
     * Closes only in UnLockFunctionMode.All, and only if VipUtils.isVip() is true when the user
     * info callback runs. For example, a VIP user in OnlyIntegral mode keeps the dialog open.
     */
    private fun dismissIfAllUnlocked(listener: OpenVipTipsDialogListener, dialog: CustomDialog) {
        if (listener.costIntegralMode() == UnLockFunctionMode.All && VipUtils.isVip()) {
            listener.onDoSomething()
            dialog.dismiss()
        }
    }

    /**
     * Entry point called by NoCancelDialogBinder.onBind; v is the already inflated no-cancel
     * layout.
     */
    fun bindCustomView(dialog: CustomDialog, v: View, activity: FragmentActivity) {
        setupViews(dialog, v, activity)
    }

    /**
     * Entry point called by VipTipsDialogBinder.onBind with the values the binder captured.
     */
    fun bindVipTipsView(
        dialog: CustomDialog,
        v: View,
        activity: FragmentActivity,
        listener: OpenVipTipsDialogListener,
        costIntegralSubject: String,
    ) {
        initVipTipsDialogView(dialog, v, activity, listener, costIntegralSubject)
    }

    /**
     * Built non-cancelable, so only the handlers wired in setupViews can dismiss it. show()
     * returns the CustomDialog, which is reassigned and then wrapped.
     */
    fun showNoCancelDialog(activity: FragmentActivity): DialogWrapper {
        var dialogImpl: CustomDialog = CustomDialog.build()
            .setCancelable(false)
            .setMaskColor(ContextCompat.getColor(activity, ColorResources.noCancelDialogMask))
            .setEnterAnimResId(AnimResources.noCancelDialogEnter)
            .setExitAnimResId(AnimResources.noCancelDialogExit)
        dialogImpl = dialogImpl.setCustomView(NoCancelDialogBinder(activity, LayoutResources.noCancelDialog)).show()
        return DialogWrapper(dialogImpl)
    }

    private fun setupViews(dialog: CustomDialog, v: View, activity: FragmentActivity) {
        JustOneNet.initAll()
        // The listener receives the root view so applyWindowInsets can find both the title bar and
        // the close row from it.
        ViewCompat.setOnApplyWindowInsetsListener(v) { insetsView, insets ->
            applyWindowInsets(insetsView, insets, v)
        }
        // Every lookup uses ?., so a layout without one of these ids simply gets no handler for
        // it. The title bar only dismisses, while the rows navigate first.
        v.findViewById<View>(IdResources.topTitleBar)?.setOnClickListener { onCloseClick(dialog, it) }
        v.findViewById<RelativeLayout>(IdResources.firstRow)
            ?.setOnClickListener { onFirstRowClick(activity, dialog, it) }
        v.findViewById<RelativeLayout>(IdResources.secondRow)
            ?.setOnClickListener { onSecondRowClick(activity, dialog, it) }
        v.findViewById<RelativeLayout>(IdResources.firstOption)
            ?.setOnClickListener { onFirstOptionClick(activity, dialog, it) }
        v.findViewById<RelativeLayout>(IdResources.secondOption)
            ?.setOnClickListener { onSecondOptionClick(activity, dialog, it) }
        v.findViewById<RelativeLayout>(IdResources.bottomCloseRow)
            ?.setOnClickListener { onCloseActivityClick(activity, dialog, it) }
    }

    /**
     * Replaces the title bar's top padding and the close row's bottom margin rather than adding to
     * them, so repeated inset dispatches do not build up. Example: a top system-bar inset of 24px
     * gives a top padding of exactly 24, however many times this runs. Left, right and bottom
     * padding are kept.
     */
    private fun applyWindowInsets(
        v: View,
        insets: WindowInsetsCompat,
        root: View,
    ): WindowInsetsCompat {
        // The same insets drive both the top padding and the bottom margin
        val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val topTitleBar = root.findViewById<View>(IdResources.topTitleBar)
        topTitleBar?.setPadding(
            topTitleBar.paddingLeft,
            systemBarInsets.top,
            topTitleBar.paddingRight,
            topTitleBar.paddingBottom
        )

        val bottomPrivsCloseBtn = root.findViewById<View>(IdResources.bottomCloseRow)
        bottomPrivsCloseBtn?.let {
            val params = it.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = systemBarInsets.bottom
            it.layoutParams = params
        }

        // Returning CONSUMED stops these insets from being dispatched on to child views.
        return WindowInsetsCompat.CONSUMED
    }

    private fun onCloseClick(dialog: CustomDialog, it: View) {
        dialog.dismiss()
    }

    private fun onFirstRowClick(activity: FragmentActivity, dialog: CustomDialog, it: View) {
        NavigationUtils.openMarket(activity)
        dialog.dismiss()
    }

    private fun onSecondRowClick(activity: FragmentActivity, dialog: CustomDialog, it: View) {
        NavigationUtils.showRateDialog(activity)
        dialog.dismiss()
    }

    /**
     * Built cancelable, unlike the no-cancel dialog, so the user can close it without choosing an
     * unlock path. VipTipsDialogBinder fills it through bindVipTipsView when the layout is bound.
     */
    fun showVipTipsDialog(
        activity: FragmentActivity,
        listener: OpenVipTipsDialogListener,
        costIntegralSubject: String,
    ): DialogWrapper {
        var dialogImpl: CustomDialog = CustomDialog.build()
            .setCancelable(true)
            .setMaskColor(ContextCompat.getColor(activity, ColorResources.vipTipsDialogMask))
            .setEnterAnimResId(AnimResources.vipTipsDialogEnter)
            .setExitAnimResId(AnimResources.vipTipsDialogExit)
        dialogImpl = dialogImpl.setCustomView(
            VipTipsDialogBinder(
                activity = activity,
                listener = listener,
                costIntegralSubject = costIntegralSubject,
                layoutId = LayoutResources.vipTipsDialog,
            )
        ).show()
        return DialogWrapper(dialogImpl)
    }
}

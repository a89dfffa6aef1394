/*
 * Shows a screen where a signed-in user trades accumulated points for a membership tier. onCreate
 * installs the Compose content, onResume refreshes the view model, and PointsRedemptionScreen
 * draws from the model's point total, membership info and admin prices. Tapping an option stores
 * its level in selectedLevel, then opens either an insufficient-points dialog or a confirmation
 * dialog. Confirming checks login availability and asks LoginActions for a login, and the shared
 * loginCallback runs the exchange with whatever selectedLevel holds at that moment, so the level
 * must be recorded before login is requested.
 */
package com.norbelia.total.activity.integral

import android.content.Context
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources.ResourceIds
import app.theme.AppPalette
import app.theme.emptyState
import toast.ToastUtils
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.ExchangeVip
import com.norbelia.total.bean.LoginCallback
import com.norbelia.total.bean.LoginFailedStatus
import com.norbelia.total.utils.EdgeToEdgeHelper
import com.norbelia.total.utils.LoginActions
import com.norbelia.total.utils.ActivityNavigator
import com.norbelia.total.utils.UserInfoManager
import com.norbelia.total.viewmodel.AGExchangeVipModel
import integral.compose.ExchangeVipComposables
import login.LoginAvailability
import vipdialog.VipExchangeDialogs

/**
 * Holds the selection state and login wiring as fields so that dialog and login callbacks, which
 * run later, can reach them.
 */
class ExchangeVipActivity : ExchangeVipActivityBase() {
    /**
     * The activity-scoped model is read during composition and asked to refresh and to run the
     * exchange.
     */
    val viewModel: AGExchangeVipModel by viewModels()

    // Level of the chosen membership option, exchanged once login succeeds
    private var selectedLevel = 1
    /**
     * Built once when the activity object is constructed and reused for every exchange attempt, so
     * success and failure always route to the two handlers below.
     */
    private val loginCallback: LoginCallback = LoginActions.createCallback(
        this,
        ::onLoginSuccess,
        ::onLoginFailure,
    )

    /**
     * Runs from an option card click. The level is recorded first because the exchange is not
     * started here but later in onLoginSuccess. Only a strictly larger cost counts as
     * unaffordable: with a total of 30000, a 30000-point option reaches the confirm dialog, but a
     * 30001-point option shows the shortfall dialog.
     */
    private fun handleVipSelection(
        vip: ExchangeVip,
        integralTotal: Long,
        context: Context,
        item: ExchangeVip,
    ) {
        selectedLevel = vip.level
        if (vip.integral > integralTotal) {
            VipExchangeDialogs.showInsufficientPoints(context, vip.integral)
        } else {
            // The dialog gets the cost and the option's label resolved from its string resource,
            // and the trailing lambda continues to the login step.
            VipExchangeDialogs.showExchangeConfirm(context, vip.integral, context.resources.getString(vip.text)) {
                ensureLoggedInThenExchange()
            }
        }
    }

    /**
     * When login is unavailable, a toast is shown and nothing is exchanged. Otherwise the exchange
     * itself happens only through the callback's success path.
     */
    private fun ensureLoggedInThenExchange() {
        if (!LoginAvailability.isAvailable()) {
            ToastUtils.show(ResourceIds.login_unavailable)
            return
        }
        LoginActions.requireLogin(this, loginCallback::onSuccess, loginCallback::onFailure)
    }

    /**
     * Top bar navigation icon that closes this screen.
     */
    @Composable
    private fun BackNavigationButton() {
        IconButton(
            onClick = ::closeScreen,
            content = ExchangeVipComposables.iconLambdaValue
        )
    }

    private fun closeScreen() {
        finish()
    }

    /**
     * Top bar action that opens the membership purchase screen through ActivityNavigator.
     */
    @Composable
    private fun RowScope.TopBarActions() {
        IconButton(
            onClick = ::launchTopBarAction,
            content = ExchangeVipComposables.textLambdaValue
        )
    }

    private fun launchTopBarAction() {
        ActivityNavigator.startVipOpenActivity(this)
    }

    /**
     * The user info is not used; the level comes from the last option tapped, or 1 if none was
     * tapped.
     */
    private fun onLoginSuccess(info: AGV2UserInfo) {
        viewModel.integralExchangeVip(
            this,
            selectedLevel
        )
    }

    /**
     * Every failure status gives the same toast.
     */
    private fun onLoginFailure(status: LoginFailedStatus) {
        ToastUtils.show(ResourceIds.login_failed)
    }

    /**
     * Because it sits inside a composable, the edge-to-edge call repeats whenever ContentScreen
     * recomposes, not only once.
     */
    @Composable
    private fun ContentScreen() {
        EdgeToEdgeHelper.enable(this)
        PointsRedemptionScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { ContentScreen() }
    }

    /**
     * Refreshing on each resume lets the total and membership state shown here catch up after the
     * user comes back from another screen.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    /**
     * An unaffordable option is only coloured with the disabled colour. It still accepts clicks,
     * and handleVipSelection decides what to show.
     */
    @Composable
    fun MembershipOptionCard(
        optionText: ExchangeVip,
        onClick: (ExchangeVip) -> Unit,
        integralTotal: Long,
    ) {
        Button(
            onClick = { onClick(optionText) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = if (optionText.integral <= integralTotal) AppPalette.getPrimaryColor() else AppPalette.getDisabledColor(),
                contentColor = AppPalette.getBackgroundColor(),
            ),
            content = { OptionButtonContent(optionText) },
        )
    }

    /**
     * The label reads as the option name, two spaces, then the cost and unit in parentheses, for
     * example a name followed by "  (9900" plus the unit and ")".
     */
    @Composable
    private fun RowScope.OptionButtonContent(vip: ExchangeVip) {
        var buttonText: String =
            stringResource(vip.text) + "  (" + vip.integral + stringResource(ResourceIds.points_unit) + ")"
        Text(
            text = buttonText,
            color = AppPalette.getBackgroundColor(),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
    }

    /**
     * Chooses one of four layouts: a login button when signed out; a VIP notice plus the option
     * list when signed in and not permanent VIP; a permanent VIP notice; or the empty state when
     * membership info has not loaded.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun PointsRedemptionScreen() {
        val context = LocalContext.current

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppPalette.getBackgroundColor()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TopAppBar(
                title = ExchangeVipComposables.headerLambdaValue,
                navigationIcon = { BackNavigationButton() },
                actions = { TopBarActions() },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = AppPalette.getBackgroundColor(),
                    titleContentColor = AppPalette.getBackgroundColor(),
                ),
            )

            Spacer(modifier = Modifier.height(32.dp))
            // The raw total is appended straight after the label text with no separator.
            val integralTotalLong = viewModel.mIntegralTotal.value
            val integralTotal = stringResource(ResourceIds.current_points_label) + integralTotalLong;

            Text(
                text = integralTotal,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp),
                color = AppPalette.getTextColor(),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
            )

            Spacer(modifier = Modifier.height(5.dp))
            // The status line appears only once membership info is loaded, whether or not the user
            // is signed in.
            val vipInfo = viewModel.mVipInfo.value
            if (vipInfo != null) {
                Text(
                    text = vipInfo.vipStatusMessage,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp),
                    color = AppPalette.getTextColor(),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                )
            }

            // The login state is read at composition time, so this branch changes only when the
            // screen recomposes.
            if (!UserInfoManager.isLoggedIn()) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Button(
                            onClick = ::startLogin,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 40.dp),
                            content = ExchangeVipComposables.buttonLambdaValue,
                        )
                    }
                }
            } else {
                // The option list is also built for current non-permanent VIPs, below the notice,
                // so they can extend their membership.
                if (vipInfo != null && !vipInfo.isPermanentVIP) {
                    if (vipInfo.isVip) {
                        Text(
                            text = stringResource(ResourceIds.already_vip_notice),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 20.dp, top = 20.dp),
                            color = AppPalette.getTextColor(),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }

                    Spacer(modifier = Modifier.height(24.dp))

                    // No options are drawn until admin prices load. Prices become point costs by
                    // truncating after scaling: 9.9 gives 9900, and 9.9999 gives 9999.9, which
                    // becomes 9999. Levels 1 to 4 follow the one, three, twelve month and
                    // permanent entries in order.
                    val adminParams = viewModel.mAdminParams.value
                    if (adminParams != null) {
                        // Prices are converted to points at 1000 points per unit
                        val vips = listOf<ExchangeVip>(
                            ExchangeVip(
                                ResourceIds.vip_one_month,
                                (adminParams.month_price_1 * 1000).toLong(),
                                1,
                            ),
                            ExchangeVip(
                                ResourceIds.vip_three_months,
                                (adminParams.month_price_3 * 1000).toLong(),
                                2,
                            ),
                            ExchangeVip(
                                ResourceIds.vip_twelve_months,
                                (adminParams.month_price_12 * 1000).toLong(),
                                3,
                            ),
                            ExchangeVip(
                                ResourceIds.vip_permanent,
                                (adminParams.permanent_price * 1000).toLong(),
                                4,
                            ),
                        )

                        for (vip in vips) {
                            // The same total feeds both the card colour and the affordability
                            // check in the click handler, so both agree.
                            val integralTotal = viewModel.mIntegralTotal.value
                            MembershipOptionCard(
                                optionText = vip,
                                onClick = { item ->
                                    handleVipSelection(
                                        vip,
                                        integralTotal,
                                        context,
                                        item
                                    )
                                },
                                integralTotal = integralTotal
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                        }
                    }
                } else if (vipInfo != null && vipInfo.isPermanentVIP) {
                    Text(
                        text = stringResource(ResourceIds.permanent_vip_notice),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 20.dp, top = 20.dp),
                        color = AppPalette.getHighlightColor(),
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Bold,
                    )
                } else {
                    // Reached only when signed in but membership info is still null.
                    emptyState()
                }
            }

        }
    }

    /**
     * This login request passes no callbacks, so it never starts an exchange; any new state
     * appears through the refresh in onResume.
     */
    private fun startLogin() {
        LoginActions.requireLogin(this)
    }
}

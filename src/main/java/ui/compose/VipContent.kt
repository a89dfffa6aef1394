/*
 * Builds the VIP popup in Jetpack Compose: a close button, a title, a tab row over the
 * VipTableBean entries, and a body chosen by the selected entry's type. VipPopupContent lays
 * everything out and sends clicks to the caller's lambdas or the listener. VipTabs, VIPComposeUi,
 * AdComposeUi and IntegralComposeUi each draw one part, and every gradient pill button goes
 * through GradientButton. Tab selection is hoisted: the caller passes selectedTabIndex and updates
 * it from onTabSelected. Login, points and trial flags arrive as MutableState, so reading .value
 * here recomposes the popup when the caller changes them.
 */
package ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources.R
import com.norbelia.total.bean.VipTableBean
import com.norbelia.total.bean.VipType
import com.norbelia.total.interfacee.OpenVipTipsDialogListener
import com.norbelia.total.utils.ActivityNavigator
import com.norbelia.total.utils.AdminParamsUtils
import com.norbelia.total.utils.AppIcon
import vipdialog.DismissibleDialog

// 渐变画刷定义
private val vipGradient = Brush.horizontalGradient(
    colors = listOf(Color(0xFFF9A825), Color(0xFFFFD54F))
)

/**
 * vipGradient above is GradientButton's default brush; this purple one is passed only for the
 * one-day trial button.
 */
private val tryOutGradient = Brush.horizontalGradient(
    colors = listOf(Color(0xFF8E24AA), Color(0xFFAB47BC))
)

/**
 * Passed only by AdComposeUi for its watch-ad button.
 */
private val watchAdGradient = Brush.horizontalGradient(
    colors = listOf(Color(0xFF00BCD4), Color(0xFF4DD0E1))
)

/**
 * Expects a non-empty tabs list and selectedTabIndex in 0 until tabs.size, because
 * tabs[selectedTabIndex] below throws otherwise. Only the open-VIP path and the close button
 * dismiss the dialog here; the trial, ad, points and login callbacks leave dismissal to the
 * caller.
 */
@Composable
fun VipPopupContent(
    tabs: List<VipTableBean>,
    showTryOut: MutableState<Boolean>,
    selectedTabIndex: Int,
    onTabSelected: (Int) -> Unit,
    listener: OpenVipTipsDialogListener,
    dismissibleDialog: DismissibleDialog,
    integralTotal: MutableState<Long>,
    mIsLogin: MutableState<Boolean>,
    onReduceIntegralClick: (Int) -> Unit,
    onGetOneDayVipClick: () -> Unit,
    onWatchAdClick: () -> Unit,
    onLogin: () -> Unit
) {
    // A local copy seeded once from showTryOut; remember keeps it across recompositions, so
    // without the effect below it would keep its first value.
    val tryOutState = remember { mutableStateOf(showTryOut.value) }

    // Keyed on showTryOut.value, so it restarts and copies each new value in; the copy lands after
    // composition, one recomposition later than the source change.
    LaunchedEffect(showTryOut.value) {
        tryOutState.value = showTryOut.value
    }

    // Only the top corners are rounded, and the white surface casts a 12dp shadow.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp),
        color = Color.White,
        shadowElevation = 12.dp
    ) {
        // Light purple fading to white behind all content, with 16dp kept clear at the bottom.
        Column(
            modifier = Modifier
                .background(
                    Brush.verticalGradient(
                        colors = listOf(Color(0xFFF3E5F5), Color.White)
                    )
                )
                .padding(bottom = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The Box spans the full width so that aligning the IconButton to TopEnd puts it at
            // the right edge.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp, end = 8.dp)
            ) {
                // Closing calls no listener method; it only dismisses the dialog.
                IconButton(
                    onClick = { dismissibleDialog.dismiss() },
                    modifier = Modifier.align(Alignment.TopEnd)
                ) {
                    Icon(Icons.Default.Close, contentDescription = null)
                }
            }

            Text(
                "✨ ${stringResource(R.string.vip_popup_title)} ✨",
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(horizontal = 16.dp),
                color = Color(0xFF4A148C),
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(20.dp))

            // Tabs
            VipTabs(
                tabs = tabs,
                selectedIndex = selectedTabIndex,
                onTabSelected = onTabSelected
            )

            Spacer(modifier = Modifier.height(24.dp))

            // The selected entry drives the frequency line, description and body below; an
            // out-of-range index fails here.
            val currentType = tabs[selectedTabIndex]

            // 频率和描述
            Column(
                modifier = Modifier.padding(horizontal = 24.dp)
            ) {
                // frequency is a string resource id resolved here, while desc below is already
                // plain text.
                Text(
                    text = stringResource(currentType.frequency),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    color = Color.Black,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = currentType.desc,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    color = Color.Gray,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(24.dp))

                // 根据类型显示不同内容
                when (currentType.type) {
                    // Open-VIP first calls listener.onOpenVipClick and then dismisses, in that
                    // order; the trial click is passed straight through and does not dismiss.
                    VipType.VIP -> VIPComposeUi(
                        showTryOut = tryOutState,
                        onOpenVipClick = {
                            listener.onOpenVipClick(); dismissibleDialog.dismiss()
                        },
                        onGetOneDayVipClick = onGetOneDayVipClick
                    )

                    VipType.AD -> AdComposeUi(onWatchAdClick = onWatchAdClick)

                    // mIsLogin.value is read during composition, so when the caller flips it to
                    // true this branch switches from the login prompt to the points view.
                    VipType.INTEGRAL -> {
                        if (mIsLogin.value) {
                            // toInt keeps only the low 32 bits of the Long total, e.g. 2^32 + 5
                            // shows as 5. needIntegral is asked from the listener on each
                            // recomposition.
                            IntegralComposeUi(
                                integral = integralTotal.value.toInt(),
                                needIntegral = listener.costIntegral(),
                                onReduceIntegralClick = onReduceIntegralClick
                            )
                        } else {
                            // Shown to logged-out users: app icon, login prompt and a login button
                            // that only calls onLogin.
                            Column(
                                modifier = Modifier.padding(20.dp),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                val context = LocalContext.current
                                // The icon resource id is looked up at runtime from the context,
                                // then drawn at 80dp and clipped to a circle.
                                Image(
                                    painter = painterResource(AppIcon.getAppIconResId(context)),
                                    contentDescription = "App Icon",
                                    modifier = Modifier
                                        .size(80.dp)
                                        .clip(CircleShape)
                                )
                                Spacer(modifier = Modifier.height(16.dp))
                                Text(
                                    stringResource(R.string.login_tip),
                                    fontSize = 20.sp,
                                    fontWeight = FontWeight.Bold
                                )
                                Spacer(modifier = Modifier.height(16.dp))
                                GradientButton(
                                    text = stringResource(R.string.login),
                                    onClick = onLogin
                                )
                            }
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * Draws one Tab per entry and reports its index back through onTabSelected. The default indicator
 * and divider are replaced with empty lambdas, so only the selected tab's own gradient background
 * marks the selection.
 */
@Composable
fun VipTabs(
    tabs: List<VipTableBean>,
    selectedIndex: Int,
    onTabSelected: (Int) -> Unit
) {
    TabRow(
        selectedTabIndex = selectedIndex,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(12.dp)),
        containerColor = Color(0xFFF0E5FF),
        indicator = {},
        divider = {}
    ) {
        tabs.forEachIndexed { index, tab ->
            val selected = selectedIndex == index
            Tab(
                selected = selected,
                onClick = { onTabSelected(index) },
                modifier = if (selected) {
                    // Padding comes before clip and background, so the selected gradient pill sits
                    // 4dp inside the tab's bounds.
                    Modifier
                        .padding(4.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(
                            Brush
                                .verticalGradient(
                                    colors = listOf(Color(0xFFD6BFFD), Color(0xFFB39DDB))
                                )
                        )
                } else {
                    // Unselected tabs keep the same 4dp padding, so tab sizes stay the same when
                    // the selection changes.
                    Modifier.padding(4.dp)
                },
                text = {
                    Text(
                        text = tab.title,
                        fontSize = 16.sp,
                        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                        color = if (selected) Color.White else Color(0xFF4A148C)
                    )
                }
            )
        }
    }
}

/**
 * Shows the privileges text from admin params when there is some. The one-day trial button appears
 * only while showTryOut is true, and the open-VIP button always appears.
 */
@Composable
private fun VIPComposeUi(
    showTryOut: MutableState<Boolean>,
    onOpenVipClick: () -> Unit,
    onGetOneDayVipClick: () -> Unit
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // getAdminParams may return null; the safe call makes privileges null then, and the block
        // below is skipped.
        val adminParams = AdminParamsUtils.getAdminParams()
        val privileges = adminParams?.vip_membership_privileges
        // isNullOrEmpty also smart-casts privileges to non-null, so it can be passed straight to
        // Text.
        if (!privileges.isNullOrEmpty()) {
            Text(
                stringResource(R.string.vip_privileges),
                color = Color(0xFF4A148C),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                privileges,
                color = Color.Gray,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(24.dp))
        }

        // Reads the popup's local copy, so the trial button appears or disappears when the
        // caller's flag changes.
        if (showTryOut.value) {
            GradientButton(
                text = stringResource(R.string.get_one_day_vip),
                onClick = onGetOneDayVipClick,
                brush = tryOutGradient
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
        // Uses GradientButton's default gold brush.
        GradientButton(
            text = stringResource(R.string.open_vip),
            onClick = onOpenVipClick
        )
    }
}

/**
 * Only a large emoji and one cyan button; the click goes straight to onWatchAdClick.
 */
@Composable
fun AdComposeUi(
    onWatchAdClick: () -> Unit
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = "🎬",
            fontSize = 48.sp
        )
        Spacer(modifier = Modifier.height(16.dp))
        GradientButton(
            text = "🎬 ${stringResource(R.string.watch_ad)}",
            onClick = onWatchAdClick,
            brush = watchAdGradient
        )
    }
}

/**
 * The same test, integral >= needIntegral, picks both the label and the action. With 120 points
 * and a cost of 100, the label shows the cost and a click calls onReduceIntegralClick(100). With
 * 80 points, it shows the get-points text and opens the integral activity. An equal balance counts
 * as enough.
 */
@Composable
fun IntegralComposeUi(
    integral: Int,
    needIntegral: Int,
    onReduceIntegralClick: (Int) -> Unit
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The context is captured during composition because onClick runs outside composition,
        // where LocalContext cannot be read.
        val context = LocalContext.current
        Text(
            text = "${stringResource(R.string.my_integral)}: $integral",
            fontSize = 18.sp,
            fontWeight = FontWeight.Normal,
            color = Color(0xFF4A148C)
        )
        Spacer(modifier = Modifier.height(24.dp))
        GradientButton(
            text = if (integral >= needIntegral) {
                "${stringResource(R.string.reduce_integral)} $needIntegral"
            } else {
                stringResource(R.string.get_integral)
            },
            onClick = {
                if (integral >= needIntegral) {
                    onReduceIntegralClick(needIntegral)
                } else {
                    ActivityNavigator.startIntegralActivity(context)
                }
            }
        )
    }
}

/**
 * The container is transparent and the content padding is zero, so the inner Box's brush fills the
 * whole button. RoundedCornerShape(50) means 50 percent corners, giving a pill shape. The caller's
 * modifier is applied first, then full width, 50dp height and a circle-shaped shadow.
 */
@Composable
fun GradientButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    brush: Brush = vipGradient
) {
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(50.dp)
            .shadow(8.dp, CircleShape),
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
        contentPadding = PaddingValues()
    ) {
        // fillMaxSize lets the gradient cover the button, and the Button's rounded shape clips it
        // at the edges.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(brush),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = text,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                color = Color.White
            )
        }
    }
}

/*
 * Runs the VIP membership purchase screen. Admin parameters loaded from the network fill the plan
 * prices and pay-platform options. The user LiveData drives the header and decides whether a
 * purchase must first go through LoginActions. A chosen plan, platform and pay way are turned into
 * an order by the VIP view model, which is then paid in-app through PayUtils.pay2 or shown as a QR
 * code. onCreate loads the parameters and registers the plan and platform listeners once. Each
 * later onResume reloads the parameters without rebinding and, in QR mode, resubmits the order.
 */
package com.norbelia.total.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import com.norbelia.total.activity.integral.ExchangeVipActivity
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.AdminParams
import com.norbelia.total.bean.CourseSkuCodeDetail
import com.norbelia.total.databinding.ActivityOpenVipBinding
import com.norbelia.total.utils.AdminParamsUtils
import com.norbelia.total.utils.AppIcon
import com.norbelia.total.utils.ChannelUtils
import com.norbelia.total.utils.DeviceUtils
import com.norbelia.total.utils.EdgeToEdgeHelper
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.utils.LoginActions
import com.norbelia.total.utils.NavigationUtils
import com.norbelia.total.utils.QrCodeSaver
import com.norbelia.total.utils.QrCodeUtils
import com.norbelia.total.utils.StringResUtils
import com.norbelia.total.utils.UserInfoManager
import com.norbelia.total.utils.VipUtils
import com.norbelia.total.utils.WebPageUtils
import com.norbelia.total.viewmodel.AGUserViewModel
import com.norbelia.total.viewmodel.AGVIpViewModel
import com.norbelia.total.viewmodel.AGViewModel
import com.bumptech.glide.Glide
import com.tencent.mmkv.MMKV
import app.pay.PayUtils
import res.ColorResources
import res.DrawableResources
import app.resources.IdResources
import app.resources.ResourceIds
import toast.ToastUtils
import vipdialog.DialogUtils

class VipOpenActivity :
    BaseActivity3<ActivityOpenVipBinding>(
        ActivityOpenVipBinding::inflate,
    ) {
    /**
     * Hands the content layout to the base class as the flexible view for the edge-to-edge
     * handling enabled in onCreate.
     */
    override fun getEdgeToEdgeFlexView(): View? = binding.contentLayout

    /**
     * Used by the buy-button path: after a successful login it re-enters purchaseIfLoggedIn, and
     * on failure it shows the login-failed toast.
     */
    private val loginCallback = LoginActions.createCallback(
        activity = this,
        onSuccess = { purchaseIfLoggedIn() },
        onFailure = { ToastUtils.showMessageRes(ResourceIds.loginFailed) },
    )

    /**
     * Used by the QR "go login" action: after login it submits an order only if QR payment is
     * still the selected pay way.
     */
    private val vipLoginCallback = LoginActions.createCallback(
        activity = this,
        onSuccess = {
            if (!binding.rbPayApp.isChecked && binding.rbPayQr.isChecked) {
                submitOrder()
            }
        },
        onFailure = { ToastUtils.showMessageRes(ResourceIds.loginFailed) },
    )
    private val logTag = "VipOpenActivity"

    /**
     * agViewModel loads the admin price parameters, vipViewModel creates orders and userViewModel
     * supplies the LiveData whose null value is treated as logged out.
     */
    val agViewModel by viewModels<AGViewModel>()
    val vipViewModel by viewModels<AGVIpViewModel>()
    val userViewModel by viewModels<AGUserViewModel>()

    /**
     * 标记是否是第一次进入页面，非首次 onResume 时重新加载参数
     */
    private var firstResume : Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge is enabled before the views are wired, so the flexible view is in place
        // when the listeners first fire.
        EdgeToEdgeHelper.enable(this)
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // User info is refreshed on every resume so that a login or purchase completed on another
        // screen updates the header.
        userViewModel.getUserInfo()
        // The first resume is skipped because setupViews already called loadAdminParams(true).
        // Later resumes pass false, so the listeners are not registered again and the user's plan
        // choice is not reset to permanent.
        if (!firstResume) {
            loadAdminParams(false)
            if (binding.rbPayQr != null && binding.rbPayQr.isChecked) {
                // Returning to the screen in QR mode creates a fresh order, or shows the login
                // prompt again if the user is still logged out.
                showLoginOrPay()
            }
        }
        firstResume = false
    }

    private fun setupViews() {
        // Every emission, including null, rebinds the avatar, nickname, VIP status and login
        // button.
        userViewModel.getUserLiveData().observe(this) { userInfo ->
            LogUtils.logInfo(logTag, "userInfo:vip_expiry_time: ${userInfo?.vip_expiry_time}")
            bindUserInfo(userInfo)
        }

        binding.aboutEntry.setOnClickListener { NavigationUtils.openAbout(this) }
        binding.ivBack.setOnClickListener { finish() }
        // The avatar acts as a shortcut to the about page only when the user is logged in;
        // otherwise the tap is ignored.
        binding.ivAvatar.setOnClickListener {
            if (UserInfoManager.isLoggedIn()) {
                NavigationUtils.openAbout(this)
            }
        }

        // Passing true makes bindPriceParams attach the plan and platform listeners and preselect
        // the permanent plan.
        loadAdminParams(true)

        // App pay shows the buy button and hides the QR panel. QR pay hides the button and either
        // shows a login prompt or submits an order at once, so the QR code appears without a
        // button press.
        binding.rgPayWay.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == IdResources.payWayApp) {
                binding.llQrPay.visibility = View.GONE
                binding.tvBuyVip.visibility = View.VISIBLE
            } else if (checkedId == IdResources.payWayQr) {
                binding.tvBuyVip.visibility = View.GONE
                // This login prompt is the same as the one in showLoginOrPay and must be kept in
                // step with it.
                if (userViewModel.getUserLiveData().value == null) {
                    binding.llQrPay.visibility = View.VISIBLE
                    binding.ivQrCode.visibility = View.GONE
                    binding.tvQrTips.text = getString(ResourceIds.loginBeforePay)
                    binding.tvQrAction.visibility = View.VISIBLE
                    binding.tvRefresh.visibility = View.GONE
                    binding.tvQrAction.text = getString(ResourceIds.goLogin)
                    binding.tvQrAction.setOnClickListener {
                        LoginActions.requireLogin(
                            this,
                            vipLoginCallback::onSuccess,
                            vipLoginCallback::onFailure
                        )
                    }
                } else {
                    showLoginOrPay()
                }
            }
        }

        // Set after the listener is registered, so the listener runs once and sets the initial
        // app-pay visibility.
        binding.rbPayApp.isChecked = true

        binding.tvBuyVip.setOnClickListener {
            purchaseIfLoggedIn()
        }

        binding.tvExchangeVip.setOnClickListener {
            startActivity(Intent(this, ExchangeVipActivity::class.java))
        }

        binding?.tvExchangeVip?.setOnClickListener {
            startActivity(Intent(this, ExchangeVipActivity::class.java))
        }

        // On the Google channel the agreement UI is hidden and the box is pre-checked, so
        // startPurchase and showQrCode skip the confirmation dialog.
        if (ChannelUtils.isGoogleChannel()) {
            binding.llAgreement.visibility = View.GONE
            binding.tvTermsPermanent.visibility = View.GONE
            binding.cbAgreement.isChecked = true
        }
    }

    /**
     * Fills the price and platform controls from freshly loaded parameters. isNeedBind is true
     * only for the first load from setupViews.
     */
    private fun bindPriceParams(
        adminParams: AdminParams,
        isNeedBind: Boolean
    ) {
        binding.tvPrivileges.text = adminParams.vip_membership_privileges
        // An empty privileges text hides the view, and nothing in this method makes it visible
        // again.
        if (adminParams.vip_membership_privileges.isEmpty()) {
            binding.tvPrivileges.visibility = View.GONE
        }

        binding.tvLanguage.setOnClickListener { NavigationUtils.openLanguage(this) }
        binding.tvTheme.setOnClickListener { NavigationUtils.openTheme(this) }

        // All four plans are shown only when PayUtils reports a pay app id.
        binding.rbMonth1.visibility =
            if (PayUtils.hasPayAppId()) View.VISIBLE else View.GONE
        binding.rbMonth3.visibility =
            if (PayUtils.hasPayAppId()) View.VISIBLE else View.GONE
        binding.rbMonth12.visibility =
            if (PayUtils.hasPayAppId()) View.VISIBLE else View.GONE
        binding.rbPermanent.visibility =
            if (PayUtils.hasPayAppId()) View.VISIBLE else View.GONE

        // Each label is the plan name, a newline and the price. For example, month_price_1 = 30.0
        // gives "<name>\n￥30.0".
        binding.rbMonth1.text = "${getString(ResourceIds.vipMonth1)}\n￥${adminParams.month_price_1}"
        binding.rbMonth3.text = "${getString(ResourceIds.vipMonth3)}\n￥${adminParams.month_price_3}"
        binding.rbMonth12.text = "${getString(ResourceIds.vipMonth12)}\n￥${adminParams.month_price_12}"
        binding.rbPermanent.text = "${getString(ResourceIds.vipPermanent)}\n￥${adminParams.permanent_price}"

        val alipayAppId = PayUtils.getAlipayAppId()
        val wechatAppId = PayUtils.getWechatAppId()
        // With no Alipay or WeChat id, the platform group and the app-pay option are hidden. If
        // only one id exists, the other platform is hidden and the remaining one is checked. If
        // both exist, the selection is left unchanged.
        if (alipayAppId.isEmpty() && wechatAppId.isEmpty()) {
            binding.rgPayPlatform.visibility = View.GONE
            binding.rbPayApp.visibility = View.GONE
        } else if (alipayAppId.isEmpty()) {
            binding.rbAlipay.visibility = View.GONE
            binding.rbWechat.visibility = View.VISIBLE
            binding.rbWechat.isChecked = true
        } else if (wechatAppId.isEmpty()) {
            binding.rbWechat.visibility = View.GONE
            binding.rbAlipay.visibility = View.VISIBLE
            binding.rbAlipay.isChecked = true
        }

        binding.tvMembershipTerms.setOnClickListener { WebPageUtils.openMembershipTerms(this) }
        binding.tvTermsPermanent.setOnClickListener { WebPageUtils.openMembershipTerms(this) }

        if (isNeedBind) {
            // Every plan change updates the tips and button and, in QR mode with a logged-in user,
            // submits a new order for the new plan. The permanent plan looks its tips string up by
            // name instead of using a resource id.
            binding.rgVipPlan.setOnCheckedChangeListener { _, checkedId ->
                when {
                    checkedId == IdResources.planMonth1 -> {
                        binding.tvPayTips.text = getString(ResourceIds.vipPayTips)
                        updatePayButton()
                        startPayIfLoggedIn()
                    }
                    checkedId == IdResources.planMonth3 -> {
                        binding.tvPayTips.text = getString(ResourceIds.vipPayTips)
                        updatePayButton()
                        startPayIfLoggedIn()
                    }
                    checkedId == IdResources.planMonth12 -> {
                        binding.tvPayTips.text = getString(ResourceIds.vipPayTips)
                        updatePayButton()
                        startPayIfLoggedIn()
                    }
                    checkedId == IdResources.planPermanent -> {
                        binding.tvPayTips.text = StringResUtils.getStringResource(this, "vip_pay_tips_")
                        updatePayButton()
                        startPayIfLoggedIn()
                    }
                }
            }

            // Changing the platform swaps the QR scan hint and, in QR mode with a logged-in user,
            // submits a new order for that platform.
            binding.rgPayPlatform.setOnCheckedChangeListener { _, checkedId ->
                if (checkedId == IdResources.payPlatformAlipay) {
                    binding.tvQrTips.text = resources.getString(ResourceIds.alipayScanTips)
                    startPayIfLoggedIn()
                } else if (checkedId == IdResources.payPlatformWechat) {
                    binding.tvQrTips.text = resources.getString(ResourceIds.wechatScanTips)
                    startPayIfLoggedIn()
                }
            }
        }

        if (isNeedBind) {
            // Checking the plan after the listeners are attached fires the plan listener, which
            // sets up the tips and the pay button.
            binding.rbPermanent.isChecked = true
        }
    }

    /**
     * A non-null user fills the header and hides the login button. A null user shows the app icon
     * and a styled login button instead.
     */
    private fun bindUserInfo(agv2UserInfo: AGV2UserInfo?) {
        if (agv2UserInfo != null){
            val avatar = agv2UserInfo.avatar
            if (!TextUtils.isEmpty(avatar)) {
                // The avatar is loaded only when an app icon exists to serve as its placeholder
                // and error image.
                val centerDrawable = AppIcon.getAppIcon(this)
                if (centerDrawable != null) {
                    Glide.with(this)
                        .load(avatar)
                        .placeholder(centerDrawable)
                        .error(centerDrawable)
                        .into(binding.ivAvatar)
                }
            }

            val nickname = agv2UserInfo.nickname
            // An empty nickname falls back to the default nickname string.
            binding.idDeviceInfo.text = nickname.takeIf { it.isNotEmpty()} ?: getString(ResourceIds.defaultNickname)
            binding.idDeviceInfo.setTextColor(agv2UserInfo.getNickNameColor(true))

            binding.tvVipStatus.text = agv2UserInfo.getVipStatusMessage()

            // Permanent VIPs get no open-VIP section; the permanent-terms link is shown to them
            // instead.
            if (agv2UserInfo.isPermanentVIP) {
                binding.llOpenVip.visibility = View.GONE
                binding.tvTermsPermanent.visibility = View.VISIBLE
            } else {
                binding.llOpenVip.visibility = View.VISIBLE
                binding.tvTermsPermanent.visibility = View.GONE
            }

            if (agv2UserInfo.isVip) {
                binding.tvVipTitle.text = getString(ResourceIds.vipRenew)
            } else {
                binding.tvVipTitle.text = getString(ResourceIds.vipOpen)
            }

            // 已登录按钮隐藏，昵称显示
            binding.idLoginLogout.visibility = View.GONE
            binding.idDeviceInfo.visibility = View.VISIBLE
        } else {
            val centerDrawable = AppIcon.getAppIcon(this)
            if (centerDrawable != null) {
                Glide.with(this)
                    .load(centerDrawable)
                    .placeholder(centerDrawable)
                    .error(centerDrawable)
                    .into(binding.ivAvatar)
            }

            // The login button's size, colours and text are reset each time, because the same view
            // is hidden while logged in.
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            binding.idLoginLogout.layoutParams = lp
            binding.idLoginLogout.delegate.backgroundColor = resources.getColor(ColorResources.loginBackground)
            binding.idLoginLogout.delegate.strokeColor = ColorResources.loginText
            binding.idLoginLogout.delegate.strokeWidth = 0
            binding.idLoginLogout.setTextColor(resources.getColor(ColorResources.loginText))
            binding.idLoginLogout.text = getString(ResourceIds.login)
            binding.idLoginLogout.setOnClickListener { login() }

            // 未登录按钮显示，昵称隐藏
            binding.idLoginLogout.visibility = View.VISIBLE
            binding.idDeviceInfo.visibility = View.GONE
        }
    }

    private fun login() {
        // Called without callbacks, so nothing here continues after the login; the user observer
        // refreshes the header instead.
        LoginActions.requireLogin(this)
    }

    /**
     * Makes the platform group visible again and labels the button renew or open from
     * VipUtils.isVip, not from the user LiveData.
     */
    private fun updatePayButton() {
        binding.rgPayPlatform.visibility = View.VISIBLE
        if (VipUtils.isVip()) {
            binding.tvBuyVip.text = getString(ResourceIds.renewNow)
        } else {
            binding.tvBuyVip.text = getString(ResourceIds.openNow)
        }

        // Outside the Google channel, choosing a plan shows the agreement row and hides the
        // permanent-terms link.
        if (!ChannelUtils.isGoogleChannel()) {
            binding.tvTermsPermanent.visibility = View.GONE
            binding.llAgreement.visibility = View.VISIBLE
        }
    }

    /**
     * Reads the price from the parameters saved by loadAdminParams. It returns 199.0 when none are
     * saved or no plan is checked; for example, with rbMonth3 checked it returns month_price_3.
     */
    fun getPlanPrice(): Double {
        val adminParams = AdminParamsUtils.getAdminParams() ?: return 199.0
        return when {
            binding.rbMonth1.isChecked -> adminParams.month_price_1
            binding.rbMonth3.isChecked -> adminParams.month_price_3
            binding.rbMonth12.isChecked -> adminParams.month_price_12
            binding.rbPermanent.isChecked -> adminParams.permanent_price
            else -> 199.0
        }
    }

    private fun purchaseIfLoggedIn() {
        // A null user value starts login, and loginCallback re-runs this check on success.
        if (userViewModel.getUserLiveData().value == null) {
            LoginActions.requireLogin(this, onSuccess = loginCallback::onSuccess, onFailure = loginCallback::onFailure)
            return
        }
        startPurchase()
    }

    fun startPurchase() {
        // When the MMKV flag youth_mode is set, purchases are blocked and the youth mode screen
        // opens instead.
        if (MMKV.defaultMMKV().decodeBool("youth_mode")) {
            startActivity(Intent(this, YouthModActivity::class.java))
            return
        }
        // An accepted agreement submits the order directly. Otherwise a confirmation dialog is
        // shown; confirming checks the box and submits, and cancelling does nothing.
        if (binding.cbAgreement.isChecked) {
            submitOrder()
            return
        }
        // The format arguments are the level name for getSelect() plus the member suffix, followed
        // by the plan price.
        val arg = arrayOf(VipUtils.getVipLevelName(this, getSelect()) + getString(
            ResourceIds.vipMember),getPlanPrice())

        DialogUtils.showConfirmDialog(
            this,
            DrawableResources.vipDialogIcon,
            getString(ResourceIds.payConfirmTitle),
            String.format(getString(ResourceIds.payConfirmMessage), *arg),
            getString(ResourceIds.confirm),
            onConfirm = {
                binding.cbAgreement.isChecked = true
                submitOrder()
            }
        )
    }

    /**
     * Plan codes are 1 to 4 in display order, or -1 when no plan is checked. The code is sent as
     * the order's plan and also selects the level name and tips.
     */
    fun getSelect(): Int {
        return when {
            binding.rbMonth1.isChecked -> 1
            binding.rbMonth3.isChecked -> 2
            binding.rbMonth12.isChecked -> 3
            binding.rbPermanent.isChecked -> 4
            else -> -1
        }
    }

    private fun createVipOrder2(appName: String, payCode: String, tips: String) {
        showLoading()
        // The pay way is sent as "qr" or "app" and decides, in the success callback, whether the
        // order becomes a QR code or an in-app payment.
        val vipPayWay = if (binding.rbPayQr.isChecked) {
            "qr"
        } else {
            "app"
        }

        // The platform is 1 for Alipay and 2 otherwise, which covers WeChat and also the case
        // where neither is checked.
        val payPlatform = when {
            binding.rbAlipay.isChecked -> 1
            else -> 2
        }

        vipViewModel.createVipOrder(
            appName,
            getSelect().toString(),
            payPlatform.toString(),
            payCode,
            getPlanPrice(),
            tips,
            vipPayWay,
            {
                dismissLoading()
                // A null order only dismisses the loading indicator; the user sees no message.
                val order = it ?: return@createVipOrder

                // The radio state is read again when the response arrives, so a switch made during
                // the request takes effect.
                if (binding.rbPayQr.isChecked) {
                    showQrCode(order)
                } else {
                    PayUtils.pay2(
                        this, order, payPlatform, userViewModel
                    )
                }
            },
            { errorMessage ->
                dismissLoading()
                ToastUtils.showMessage(errorMessage)
            }
        )
    }

    /**
     * Shows loading until the request ends either way. On success the parameters are saved so
     * getPlanPrice can read them later; on failure the error message is shown as a toast.
     */
    private fun loadAdminParams(isNeedBind: Boolean) {
        showLoading()
        agViewModel.getNetWorkParams(
            { adminParams ->
                dismissLoading()

                AdminParamsUtils.saveAdminParams(adminParams)
                bindPriceParams(adminParams, isNeedBind)
            },
            { errorMessage ->
                dismissLoading()
                ToastUtils.showMessage(errorMessage)
            }
        )
    }

    private fun submitOrder() {
        val packageName = DeviceUtils.getAppName(this)
        // The pay code is the Alipay id when Alipay is checked, otherwise the WeChat id, and a
        // null id becomes an empty string.
        val payCode = if (binding.rbAlipay.isChecked) PayUtils.getAlipayAppId() else PayUtils.getWechatAppId()
        createVipOrder2(packageName, payCode ?: "", VipUtils.buildVipTips(this, getSelect(), packageName))
    }

    private fun showLoginOrPay() {
        // Logged-out users get the login prompt in the QR panel instead of an order.
        if (userViewModel.getUserLiveData().value == null) {
            binding.llQrPay.visibility = View.VISIBLE
            binding.ivQrCode.visibility = View.GONE
            binding.tvQrTips.text = getString(ResourceIds.loginBeforePay)
            binding.tvQrAction.visibility = View.VISIBLE
            binding.tvRefresh.visibility = View.GONE
            binding.tvQrAction.text = getString(ResourceIds.goLogin)
            binding.tvQrAction.setOnClickListener {
                LoginActions.requireLogin(
                    this,
                    vipLoginCallback::onSuccess,
                    vipLoginCallback::onFailure
                )
            }
            return
        }
        submitOrder()
    }

    private fun startPayIfLoggedIn() {
        // Orders are created automatically only in QR mode for a logged-in user; app pay waits for
        // the buy button.
        if (binding.rbPayQr != null && binding.rbPayQr.isChecked && userViewModel.getUserLiveData().value != null) {
            submitOrder()
        }
    }

    private fun showQrCode(courseSkuCodeDetail: CourseSkuCodeDetail) {
        // An order that arrives after the user has switched to app pay is dropped.
        if (binding.rbPayApp.isChecked) {
            return
        }

        // Without the agreement a dialog is shown. Confirming checks the box and re-enters this
        // method with the same order; cancelling closes the whole activity.
        if (!binding.cbAgreement.isChecked) {

            val arg = arrayOf(VipUtils.getVipLevelName(this, getSelect()) + getString(
                ResourceIds.vipMember),getPlanPrice())

            DialogUtils.showConfirmDialog(
                this,
                DrawableResources.vipDialogIcon,
                getString(ResourceIds.payConfirmTitle),
                String.format(getString(ResourceIds.payConfirmMessage), *arg),
                getString(ResourceIds.confirm),
                onConfirm = {
                    binding.cbAgreement.isChecked = true
                    showQrCode(courseSkuCodeDetail)
                },
                onCancel = {
                    finish()
                }
            )
            return
        }

        // The panel stays hidden while the QR code is built and loaded, and is shown again below
        // once the actions are wired.
        binding.llQrPay.visibility = View.GONE
        showLoading()

        // The QR code is created from the order's sku code. The result may be null, which the save
        // action checks before using it.
        val url = QrCodeUtils.createQrCode(courseSkuCodeDetail.courseSkuCode)

        binding.ivQrCode.visibility = View.VISIBLE
        val icon = AppIcon.getAppIcon(this)
        if (icon != null) {
            Glide.with(this)
                .load(url)
                .placeholder(icon)
                .error(icon)
                .into(binding.ivQrCode)
        }
        binding.tvQrAction.visibility = View.VISIBLE
        binding.tvRefresh.visibility = View.VISIBLE
        binding.tvQrAction.text = getString(ResourceIds.saveQrCode)
        binding.tvQrAction.setOnClickListener {
            if (url != null) {
                QrCodeSaver.saveQrCode(this, url)
            }
        }
        // Refresh recreates the activity, so setupViews runs again and the screen starts over from
        // its initial state.
        binding.tvRefresh.setOnClickListener { recreate() }

        dismissLoading()
        binding.llQrPay.visibility = View.VISIBLE
        // The scan hint matches the selected platform. If neither platform is checked, the
        // existing text is kept.
        if (binding.rbAlipay.isChecked) {
            binding.tvQrTips.setText(resources.getString(ResourceIds.alipayScanTips))
        } else if (binding.rbWechat.isChecked) {
            binding.tvQrTips.setText(resources.getString(ResourceIds.wechatScanTips))
        }
    }
}

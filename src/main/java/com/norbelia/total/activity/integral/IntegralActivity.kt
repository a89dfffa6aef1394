/*
 * Shows the signed-in user's avatar, nickname and points total, and lets them buy points with a
 * preset or custom amount or open the exchange, VIP, withdraw, detail and contact screens. Each
 * resume refreshes the user info, reloads the points total when logged in, and fetches admin
 * parameters. Most actions start a login through LoginManager with a callback, and that callback
 * carries the action on when login succeeds. Recharge flows into createRechargeOrder, where points
 * are money times 1000. The order request runs through the integral view model, and its result
 * becomes a QR code or goes to PayUtils.pay2. The cbNeedConfirm and cbConfirmed checkboxes are
 * shared state that decide when a confirmation dialog interrupts ordering or QR display.
 */
package com.norbelia.total.activity.integral

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import databinding.ActivityIntegralBinding
import app.pay.PayUtils
import res.ColorResources
import res.DialogIds
import app.resources.IdResources
import app.resources.ResourceIds
import vipdialog.DialogUtils
import toast.ToastUtils
import com.norbelia.total.activity.VipOpenActivity
import com.norbelia.total.activity.goods.GiftExchangeActivity
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.AdminParams
import com.norbelia.total.bean.CourseSkuCodeDetail
import com.norbelia.total.bean.IntegralTotal
import com.norbelia.total.bean.LoginCallback
import com.norbelia.total.bean.LoginFailedStatus
import com.norbelia.total.utils.EdgeToEdgeHelper
import com.norbelia.total.utils.UserInfoManager
import com.norbelia.total.utils.WebPageUtils
import com.norbelia.total.utils.ChannelUtils
import com.norbelia.total.utils.AdminParamsUtils
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.utils.AppIcon
import com.norbelia.total.utils.QrCodeSaver
import com.norbelia.total.utils.ActivityNavigator
import com.norbelia.total.utils.QrCodeUtils
import com.norbelia.total.utils.NavigationUtils
import com.norbelia.total.utils.LoginManager
import com.norbelia.total.viewmodel.AGIntegralViewModel
import com.norbelia.total.viewmodel.AGUserViewModel
import com.norbelia.total.viewmodel.AGViewModel

class IntegralActivity : IntegralActivityBase() {

    /**
     * Used only by the log line in userInfoLoginCallback's failure handler.
     */
    private val TAG = "IntegralActivity"

    /**
     * bill creates recharge orders and loads the points total, while viewModel fetches the admin
     * network parameters.
     */
    private val bill: AGIntegralViewModel by viewModels()
    private val viewModel: AGViewModel by viewModels()

    /**
     * Its userLiveData drives the header, and it is also handed to PayUtils.pay2 when an order is
     * paid in-app.
     */
    val userViewModel: AGUserViewModel by viewModels()

    /**
     * Assigned in onCreate; every handler and getEdgeToEdgeFlexView reads it, so none of them may
     * run before onCreate.
     */
    lateinit var mBinding: ActivityIntegralBinding

    /**
     * Reads mBinding, so the base class must call this only after onCreate has inflated the
     * binding.
     */
    override fun getEdgeToEdgeFlexView(): View? {
        return mBinding.contentLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and before the bind calls below, which all
        // dereference mBinding.
        mBinding = ActivityIntegralBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        EdgeToEdgeHelper.setup(this)
        bindListeners()
        bindAvatarClick()
    }

    /**
     * Runs on every return to the screen, so the header, points total and admin parameters are
     * refreshed after login, payment or other screens.
     */
    override fun onResume() {
        super.onResume()
        userViewModel.apply {
            getUserInfo()
        }

        // Called on each resume; it drops earlier observers first, so observers do not pile up.
        observeUserInfo()

        loadNetworkParams()
    }

    private fun loadNetworkParams() {
        // The loading indicator is closed by both the success and the error callbacks.
        showLoading()
        viewModel.getNetWorkParams(
            {
                handleNetworkParams(it)
            },
            ::handleNetworkError
        )
    }

    private fun handleNetworkParams(response: AdminParams) {
        dismissLoading()
        // Only stores the parameters through AdminParamsUtils; nothing on this screen changes.
        AdminParamsUtils.saveAdminParams(response)
    }

    private fun handleNetworkError(it: String) {
        dismissLoading()
        ToastUtils.showMessage(it)
    }


    /**
     * Shows a live preview of the points for the money typed in the custom-amount dialog. The text
     * is multiplied by 1000 and truncated by toLong, so "1.5" gives 1500 and "0.0005" gives 0.
     */
    class AmountTextWatcher(
        private val mAmountShowView: TextView,
        private val activity: IntegralActivity
    ) : TextWatcher {
        override fun beforeTextChanged(
            p0: CharSequence?,
            p1: Int,
            p2: Int,
            p3: Int
        ) {
        }

        override fun onTextChanged(
            p0: CharSequence?,
            p1: Int,
            p2: Int,
            p3: Int
        ) {
        }

        override fun afterTextChanged(editable: Editable?) {
            val amountStr = editable.toString().trim()
            // An empty field or a lone "." cannot be parsed as a number, so the preview resets to
            // 0 in the hint colour.
            if (amountStr.isEmpty() || amountStr == ".") {
                mAmountShowView.setText(activity.getString(ResourceIds.convertedIntegral) + " 0")
                mAmountShowView.setTextColor(activity.resources.getColor(ColorResources.hintText))
                return
            }

            try {
                val amount = (amountStr.toDouble() * 1000).toLong()
                mAmountShowView.setText(activity.getString(ResourceIds.convertedIntegral) + " " + amount)
                mAmountShowView.setTextColor(activity.resources.getColor(ColorResources.accent))
            } catch (e: Exception) {
                mAmountShowView.setText(activity.getString(ResourceIds.convertedIntegral) + " " + 0)
            }
        }
    }

    /**
     * Carries a custom amount through login; on success that amount is passed as the override, so
     * the preset radio buttons are ignored.
     */
    class RechargeLoginCallback(
        private val activity: IntegralActivity,
        private val amount: Long
    ) : LoginCallback {
        override fun onFailure(status: LoginFailedStatus) {
            ToastUtils.showResource(ResourceIds.loginFailed)
        }

        override fun onSuccess(userInfo: AGV2UserInfo) {
            activity.createRechargeOrder(amount)
        }
    }


    /**
     * Used by the login button and the pay button; success goes to checkAmountAndPay, which still
     * needs a preset amount to be checked.
     */
    private val userInfoLoginCallback = object : LoginCallback {
        override fun onSuccess(userInfo: AGV2UserInfo) {
            onLoginSuccessPay()
        }

        override fun onFailure(status: LoginFailedStatus) {
            LogUtils.logInfo(TAG, "onFailure login_cancel 1")
            ToastUtils.showResource(ResourceIds.loginFailed)
        }
    }

    /**
     * Used when the exchange type or pay method changes; success may create an order from the
     * preset selection.
     */
    private val rechargeLoginCallback = object : LoginCallback {
        override fun onSuccess(userInfo: AGV2UserInfo) {
            onLoginSuccessRecharge()
        }

        override fun onFailure(status: LoginFailedStatus) {
            ToastUtils.showResource(ResourceIds.loginFailed)
        }
    }

    /**
     * Opens the VIP exchange screen only after a successful login.
     */
    private val vipLoginCallback = object : LoginCallback {
        override fun onSuccess(userInfo: AGV2UserInfo) {
            val intent = Intent(this@IntegralActivity, ExchangeVipActivity::class.java)
            this@IntegralActivity.startActivity(intent)
        }

        override fun onFailure(status: LoginFailedStatus) {
            ToastUtils.showResource(ResourceIds.loginFailed)
        }
    }

    /**
     * Opens the gift exchange screen only after a successful login.
     */
    private val giftLoginCallback = object : LoginCallback {
        override fun onSuccess(userInfo: AGV2UserInfo) {
            val intent = Intent(this@IntegralActivity, GiftExchangeActivity::class.java)
            this@IntegralActivity.startActivity(intent)
        }

        override fun onFailure(status: LoginFailedStatus) {
            ToastUtils.showResource(ResourceIds.loginFailed)
        }
    }

    /**
     * Validates the custom amount in points: "0" gives 0 and is rejected as invalid, "0.5" gives
     * 500 and is rejected as too small, and "2" gives 2000 and proceeds to login. Text that is not
     * a number is caught and shown as invalid.
     */
    private fun onCustomAmountConfirmed(
        editText: EditText,
        activity: IntegralActivity,
        dialog: DialogInterface,
        which: Int
    ) {
        val amountStr = editText.text.toString().trim()
        if (TextUtils.isEmpty(amountStr)) {
            ToastUtils.showResource(ResourceIds.amountEmpty)
            return
        }
        try {
            val amount = (amountStr.toDouble() * 1000).toLong()
            if (amount <= 0) {
                ToastUtils.showResource(ResourceIds.amountInvalid)
                return
            }
            if (amount < 1000) {
                ToastUtils.showResource(ResourceIds.amountTooSmall)
                return
            }
            dialog.dismiss()
            // Unchecks the preset amounts so no preset stays selected while the custom override is
            // in use; the -1 change reaches onPayTypeChanged and does nothing there.
            activity.mBinding.rgAmount.clearCheck()
            LoginManager.forActivity(activity).setCallback(RechargeLoginCallback(activity, amount)).startLogin()
        } catch (e: Exception) {
            ToastUtils.showResource(ResourceIds.amountInvalid)
        }
    }

    /**
     * Shows no dialog: it reveals the pay-method and exchange-type groups and relabels the pay
     * button, and it is called when any preset amount is picked.
     */
    private fun showCustomAmountDialog() {
        mBinding.rgPayMethod.visibility = View.VISIBLE
        mBinding.rgExchangeType.visibility = View.VISIBLE
        mBinding.tvPay.text = getString(ResourceIds.payNow)
    }

    /**
     * Saves the QR bitmap through QrCodeSaver, and does nothing when the bitmap is null.
     */
    private fun closeOnCancel(
        bitmap: Bitmap?,
        activity: IntegralActivity,
        view: View
    ) {
        bitmap?.let {
            QrCodeSaver.saveQrCode(activity, it)
        }
    }

    /**
     * Recreates the activity, so onCreate and onResume run again and reload the header, total and
     * parameters.
     */
    private fun onRecreateClick(
        activity: IntegralActivity,
        it: View
    ) {

        activity.recreate()
    }
    /**
     * Builds the custom-amount dialog in code. The input takes decimal numbers of at most 8
     * characters, and padding and margins are in pixels.
     */
    private fun showCustomAmountView() {
        val container = LinearLayout(this)
        container.orientation = LinearLayout.VERTICAL
        container.setPadding(50, 40, 50, 20)
        container.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )

        val amountInput = EditText(this)
        amountInput.hint = getString(ResourceIds.hintCustomAmount)
        amountInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        amountInput.filters = arrayOf(InputFilter.LengthFilter(8))
        amountInput.textSize = 18f
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.bottomMargin = 20
        amountInput.layoutParams = layoutParams

        val mAmountShowView = TextView(this)
        mAmountShowView.text= getString(ResourceIds.convertedIntegral)+" " + "0"
        mAmountShowView.textSize = 14F
        mAmountShowView.setTextColor(mAmountShowView.resources.getColor(ColorResources.hintText))
        // The watcher rewrites the preview on each edit, so it always shows the current input
        // converted to points.
        amountInput.addTextChangedListener(AmountTextWatcher(mAmountShowView,this))
        container.addView(amountInput)
        container.addView(mAmountShowView)

        // The positive button sends the field to onCustomAmountConfirmed, while cancel just closes
        // the dialog.
        AlertDialog.Builder(this)
            .setTitle(ResourceIds.customAmountTitle)
            .setView(container)
            .setPositiveButton(ResourceIds.confirm) { dialog, which ->
                onCustomAmountConfirmed(amountInput, this, dialog, which)
            }
            .setNegativeButton(ResourceIds.cancel, null)
            .show()
    }


    private fun onLoginSuccessPay() {
        checkAmountAndPay()
    }

    /**
     * When cbNeedConfirm is checked, a successful login creates no order.
     */
    private fun onLoginSuccessRecharge() {
        if (mBinding.cbNeedConfirm.isChecked) return
        createRechargeOrder(null)
    }

    /**
     * The first checked preset wins and none gives 0; values are points, so 15000 stands for 15.0
     * money.
     */
    private fun getSelectedAmount(): Long = when {
        mBinding.rbAmount1000.isChecked -> 1000L
        mBinding.rbAmount5000.isChecked -> 5000L
        mBinding.rbAmount15000.isChecked -> 15000L
        mBinding.rbAmount50000.isChecked -> 50000L
        else -> 0L
    }

    private fun bindAvatarClick() {
        mBinding.ivAvatar.setOnClickListener { onAvatarClick(this@IntegralActivity, it) }
    }

    /**
     * Does nothing for a logged-out user, because the header then shows the login button instead.
     */
    private fun onAvatarClick(activity: IntegralActivity, view: View) {
        if (UserInfoManager.isLoggedIn()) {
            NavigationUtils.openPersonalInfo(activity)
        }
    }

    /**
     * A null user gives the logged-out header with a styled login button, and a non-null user
     * gives avatar and nickname. The avatar URL is loaded only when it is non-empty and an app
     * icon placeholder exists.
     */
    private fun updateUserInfo(userInfo: AGV2UserInfo?) {
        if (userInfo != null) {
            val avatarUrl = userInfo.avatar
            if (!avatarUrl.isNullOrEmpty()) {
                val placeholder = AppIcon.getAppIcon(this)
                placeholder?.let {
                    Glide.with(this).load(avatarUrl).placeholder(it).error(it)
                        .into(mBinding.ivAvatar)
                }
            }
            var nick = userInfo.nickname
            // An empty nickname falls back to the default nickname string.
            if (TextUtils.isEmpty(nick)) {
                nick = getString(ResourceIds.defaultNickname)
            }
            mBinding.idDeviceInfo.text = nick
            mBinding.idDeviceInfo.setTextColor(userInfo.getNickNameColor(true))
            mBinding.idLoginLogout.visibility = View.GONE
            mBinding.idDeviceInfo.visibility = View.VISIBLE
        } else {
            // Without a placeholder icon, no image request is made and the avatar keeps its
            // previous image.
            val placeholder = AppIcon.getAppIcon(this)
            placeholder?.let {
                Glide.with(this).load(it).placeholder(it).error(it).into(mBinding.ivAvatar)
            }
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            mBinding.idLoginLogout.layoutParams = params
            mBinding.idLoginLogout.delegate.setBackgroundColor(
                resources.getColor(ColorResources.loginBackground)
            )
            mBinding.idLoginLogout.delegate.setStrokeColor(ColorResources.accent)
            mBinding.idLoginLogout.delegate.setStrokeWidth(0)
            mBinding.idLoginLogout.setTextColor(
                resources.getColor(ColorResources.accent)
            )
            mBinding.idLoginLogout.text = resources.getString(ResourceIds.login)
            // The click handler is set again on each logged-out update; it replaces the previous
            // listener.
            mBinding.idLoginLogout.setOnClickListener { onLoginButtonClick(this@IntegralActivity, it) }

            mBinding.idLoginLogout.visibility = View.VISIBLE
            mBinding.idDeviceInfo.visibility = View.GONE
        }
    }

    private fun onLoginButtonClick(
        activity: IntegralActivity,
        it: View
    ) {
        // Success runs checkAmountAndPay, so logging in here while a preset is checked goes
        // straight on to creating an order.
        LoginManager.forActivity(activity).setCallback(activity.userInfoLoginCallback).startLogin()
    }



    /**
     * Replaces any earlier observer with one that rewrites the header on each user update.
     */
    private fun observeUserInfo() {
        userViewModel.userLiveData.removeObservers(this)
        userViewModel.userLiveData.observe(this) {
            updateUserInfo(it)
        }
        // The login state is read once per resume, so a login completed on this screen shows its
        // total only after the next resume.
        if (UserInfoManager.isLoggedIn()) {
            loadIntegralRank()
        }
    }

    private fun loadIntegralRank() {
        bill.integralRank({ data -> showIntegralTotal(this, data) }, ::showRankError)
    }

    private fun showIntegralTotal(activity: IntegralActivity, data: IntegralTotal) {
        // Shows the total_fraction field of the response as the points total.
        activity.mBinding.tvIntegralTotal.text = data.total_fraction.toString()
    }

    private fun showRankError(it: String) {
        ToastUtils.showMessage(it)
    }

    /**
     * Wires each control to its handler. The gift exchange entry is hidden for some channels,
     * tvPay logs in and then pays, and tvCustomAmount opens the custom-amount dialog.
     */
    private fun bindListeners() {
        mBinding.tvIntegralStore.setOnClickListener { navigateToIntegralStore(this@IntegralActivity) }
        mBinding.tvExchangeGift.apply {
            visibility = if (ChannelUtils.hideGiftExchange()) View.GONE else View.VISIBLE
        }.setOnClickListener { onGiftExchangeClick(this@IntegralActivity, it) }
        mBinding.tvExchangeVip.setOnClickListener { onExchangeVipClick(this@IntegralActivity, it) }
        mBinding.tvVipOpen.setOnClickListener { onVipOpenClick(this@IntegralActivity, it) }
        mBinding.tvCustomerService.setOnClickListener { onCustomerServiceClick(this@IntegralActivity, it) }
        mBinding.tvWithdraw.setOnClickListener { onWithdrawClick(this@IntegralActivity, it) }
        mBinding.ivBack.setOnClickListener { onBackClick(this@IntegralActivity, it) }
        mBinding.tvDetail.setOnClickListener { onDetailClick(this@IntegralActivity, it) }
        mBinding.rgAmount.setOnCheckedChangeListener { group, checkedId -> onPayTypeChanged(this@IntegralActivity, group, checkedId) }
        mBinding.rgExchangeType.setOnCheckedChangeListener { group, checkedId -> onExchangeTypeChanged(this@IntegralActivity, group, checkedId) }
        mBinding.tvPay.setOnClickListener { onCustomAmountClick(this@IntegralActivity, it) }
        mBinding.rgPayMethod.setOnCheckedChangeListener { group, checkedId -> onAmountTypeChanged(this@IntegralActivity, group, checkedId) }
        mBinding.tvCustomAmount.setOnClickListener { onQuickRechargeClick(this@IntegralActivity, it) }
    }

    private fun navigateToIntegralStore(activity: IntegralActivity) {
        NavigationUtils.openIntegral(activity)
    }

    /**
     * The first type hides the QR panel and shows the pay button. The second hides the pay button
     * and starts login with rechargeLoginCallback, and other ids do nothing.
     */
    private fun onExchangeTypeChanged(
        activity: IntegralActivity,
        radioGroup: RadioGroup,
        checkedId: Int
    ) {
        when (checkedId) {
            IdResources.exchangeTypeFirst -> {
                activity.mBinding.llQrCode.visibility = View.GONE
                activity.mBinding.tvPay.visibility = View.VISIBLE
            }
            IdResources.exchangeTypeSecond -> {
                activity.mBinding.tvPay.visibility = View.GONE
                LoginManager.forActivity(activity).setCallback(activity.rechargeLoginCallback).startLogin()
            }
            else -> {}
        }
    }

    private fun onCustomAmountClick(activity: IntegralActivity, it: View) {
        LoginManager.forActivity(activity).setCallback(activity.userInfoLoginCallback).startLogin()
    }

    /**
     * Updates the tip for the known ids, then starts a recharge login for any id, including -1
     * after clearCheck.
     */
    private fun onAmountTypeChanged(activity: IntegralActivity, radioGroup: RadioGroup, checkedId: Int) {
        when (checkedId) {
            IdResources.payMethodFirst -> activity.mBinding.tvPayTip.text =
                activity.resources.getString(ResourceIds.payTipFirst)
            IdResources.payMethodSecond -> activity.mBinding.tvPayTip.text =
                activity.resources.getString(ResourceIds.payTipSecond)
            else -> {}
        }
        LoginManager.forActivity(activity).setCallback(activity.rechargeLoginCallback).startLogin()
    }

    private fun onQuickRechargeClick(activity: IntegralActivity,it: View) {
        activity.showCustomAmountView()
    }

    private fun onGiftExchangeClick(activity: IntegralActivity,it: View) {
        LoginManager.forActivity(activity).setCallback(activity.giftLoginCallback).startLogin()
    }

    private fun onExchangeVipClick(activity: IntegralActivity, it: View) {
        LoginManager.forActivity(activity).setCallback(activity.vipLoginCallback).startLogin()

    }

    private fun onVipOpenClick(activity: IntegralActivity,it: View) {
        activity.startActivity(
            Intent(activity, VipOpenActivity::class.java)
        )
    }

    private fun onCustomerServiceClick(activity: IntegralActivity,it: View) {
        NavigationUtils.openContact(activity)
    }

    private fun onWithdrawClick(activity: IntegralActivity, it: View) {
        activity.startActivity(
            Intent(activity, WithDrawActivity::class.java)
        )
    }

    private fun onBackClick(activity: IntegralActivity, it: View) {
        activity.finish()
    }

    private fun onDetailClick(activity: IntegralActivity,it: View) {
        activity.startActivity(
            Intent(activity, IntegralDetailActivity::class.java)
        )
    }

    /**
     * Each of the four preset options reveals the same controls, and other ids, including -1, do
     * nothing.
     */
    private fun onPayTypeChanged(
        activity: IntegralActivity,
        radioGroup: RadioGroup,
        checkedId: Int
    ) {
        when (checkedId) {
            IdResources.amountOption1 -> activity.showCustomAmountDialog()
            IdResources.amountOption2 -> activity.showCustomAmountDialog()
            IdResources.amountOption3 -> activity.showCustomAmountDialog()
            IdResources.amountOption4 -> activity.showCustomAmountDialog()
            else -> {}
        }
    }

    /**
     * Checks for a preset before ordering; createRechargeOrder repeats the check for calls that
     * pass no override.
     */
    private fun checkAmountAndPay() {
        if (!mBinding.rbAmount1000.isChecked &&
            !mBinding.rbAmount5000.isChecked &&
            !mBinding.rbAmount15000.isChecked &&
            !mBinding.rbAmount50000.isChecked
        ) {
            ToastUtils.showResource(ResourceIds.selectAmount)
            return
        }
        createRechargeOrder(null)
    }

    /**
     * A non-null overrideAmount comes from the custom dialog, and null means the preset selection.
     * A logged-out user gets userId "0". Money is points/1000.0, so 5000 gives 5.0. rbPayTypeOne
     * selects payType 1 with the Alipay app id, and otherwise payType 2 with the WeChat app id is
     * used.
     */
    private fun createRechargeOrder(overrideAmount: Long?) {
        val userId = (UserInfoManager.getUserInfo()?.id ?: 0).toString()
        val amount = overrideAmount ?: getSelectedAmount()
        // The preset check applies only without an override, because a custom amount needs no
        // radio button.
        if (overrideAmount == null && !mBinding.rbAmount1000.isChecked &&
            !mBinding.rbAmount5000.isChecked &&
            !mBinding.rbAmount15000.isChecked &&
            !mBinding.rbAmount50000.isChecked
        ) {
            ToastUtils.showResource(ResourceIds.selectAmount); return
        }
        if (amount <= 0) {
            ToastUtils.showResource(ResourceIds.amountNotPositive); return
        }
        val money = amount / 1000.0
        // The description is the prefix string, then the amount in points, then the suffix string.
        val description =
            getString(ResourceIds.orderDescriptionPrefix) + amount + getString(ResourceIds.orderDescriptionSuffix)
        val channel = if (mBinding.rbQrCode.isChecked) "qr" else "app"
        val payType = if (mBinding.rbPayTypeOne.isChecked) 1 else 2
        val accountId = if (mBinding.rbPayTypeOne.isChecked) {
            PayUtils.getAlipayAppId()
        } else {
            PayUtils.getWechatAppId()
        }

        // Ask for confirmation first; confirming ticks the box and retries
        if (mBinding.cbNeedConfirm.isChecked && !mBinding.cbConfirmed.isChecked) {
            // The message is formatted with the points and the money, for example 5000 and 5.0.
            // Confirming re-enters this method with the same override, so a custom amount is kept.
            DialogUtils.showConfirmDialog(
                this,
                DialogIds.confirmIcon,
                title = getString(ResourceIds.confirmTitle),
                message = String.format(
                    getString(ResourceIds.confirmMessage),
                    amount,
                    amount / 1000.0
                ),
                positiveText = getString(ResourceIds.confirmPositive),
                onPositive = { confirmRechargeAmount(overrideAmount) }
            ); return
        }

        // The order callbacks close the loading indicator on both success and error.
        showLoading()
        bill.createIntegralOrder(userId, amount, payType.toString(), accountId, money, description, channel,
            { data -> onOrderCreated(description, amount, payType, data) },
            { error -> onOrderError(error) })
    }

    /**
     * Ticking cbConfirmed first lets the re-entry pass the confirmation check and go on to create
     * the order.
     */
    private fun confirmRechargeAmount(amount: Long?) {
        mBinding.cbConfirmed.isChecked = true
        createRechargeOrder(amount)
    }

    /**
     * rbQrCode decides between showing a QR code and paying in-app with the returned order data.
     */
    private fun onOrderCreated(description: String, amount: Long, payType: Int, data: CourseSkuCodeDetail) {
        dismissLoading()
        if (mBinding.rbQrCode.isChecked) {
            showOrderQrCode(data, description, amount)
        } else {
            PayUtils.pay2(this, data, payType, userViewModel)
        }
    }

    private fun onOrderError(error: String) {
        dismissLoading()
        ToastUtils.showMessage(error)
    }

    private fun showOrderQrCode(data: CourseSkuCodeDetail, description: String, amount: Long) {
        // While the confirmation box is ticked and the amount not yet confirmed, the order result
        // is not shown as a QR code.
        if (mBinding.cbNeedConfirm.isChecked && !mBinding.cbConfirmed.isChecked) return
        // Ask for confirmation before showing the QR code; cancelling closes the page
        if (!mBinding.cbConfirmed.isChecked) {
            // With cbNeedConfirm unchecked and cbConfirmed unchecked, the order is created and
            // then stops here. Confirming ticks cbConfirmed and re-enters to draw the code, and
            // cancelling finishes the activity. cbConfirmed stays ticked afterwards, so later
            // orders skip this dialog.
            DialogUtils.showConfirmDialog(
                this,
                DialogIds.confirmIcon,
                title = getString(ResourceIds.confirmTitle),
                message = String.format(
                    getString(ResourceIds.confirmMessage),
                    amount,
                    amount / 1000.0
                ),
                positiveText = getString(ResourceIds.confirmPositive),
                onPositive = { onPaymentConfirmed(data, description, amount) },
                onNegative = { onPaymentCancelled() }
            ); return
        }
        // The panel stays hidden while the code is built and becomes visible only at the end.
        mBinding.llQrCode.visibility = View.GONE
        showLoading()
        // The QR code encodes the order's courseSkuCode.
        val bitmap = QrCodeUtils.createQrCode(data.courseSkuCode)
        val placeholder = AppIcon.getAppIcon(this)
        // The code image is drawn only when an app icon placeholder is available.
        placeholder?.let {
            Glide.with(this).load(bitmap).placeholder(it).error(it).into(mBinding.ivQrCode)
        }
        // These listeners are set again on each display: save stores this code's bitmap, and
        // refresh recreates the page.
        mBinding.tvSaveQrCode.setOnClickListener { view -> closeOnCancel(bitmap, this@IntegralActivity, view) }
        mBinding.tvRefresh.setOnClickListener { onRecreateClick(this@IntegralActivity, it) }
        dismissLoading()
        mBinding.llQrCode.visibility = View.VISIBLE
    }

    private fun onPaymentConfirmed(data: CourseSkuCodeDetail, description: String, amount: Long) {
        // Ticking cbConfirmed makes the re-entry pass both guards and draw the code.
        mBinding.cbConfirmed.isChecked = true
        showOrderQrCode(data, description, amount)
    }

    private fun onPaymentCancelled() {
        // Cancelling the QR confirmation closes the whole screen, not just the dialog.
        finish()
    }
}

/*
 * Checks the refusals and limits around the VIP and points jobs: signed-out access, a VIP held to
 * points-only unlocks, exchanges and withdrawals with too few points, custom recharge amounts,
 * confirmation before ordering, the withdraw amount cap and the purchase agreement. Each test
 * starts the server, signs in a phone number of its own and opens the real screen under
 * Robolectric. Where a refusal leaves nothing to wait for, the test sleeps briefly and then checks
 * that the server recorded no order; elsewhere it waits through awaitMain for a value or an error
 * text. findEdit digs the input field out of the custom-amount dialog.
 */
package com.norbelia.total.vip

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import appserver.AppServerRunner
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.BaseDialog
import com.norbelia.total.account.press
import com.norbelia.total.account.nodes
import com.norbelia.total.account.type
import com.norbelia.total.activity.VipOpenActivity
import com.norbelia.total.activity.integral.ExchangeVipActivity
import com.norbelia.total.activity.integral.IntegralActivity
import com.norbelia.total.activity.integral.WithDrawActivity
import com.norbelia.total.bean.UnLockFunctionMode
import com.norbelia.total.utils.UserInfoManager
import com.norbelia.total.utils.VipUtils
import com.norbelia.total.viewmodel.AGUserViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The rules the VIP and points jobs rest on: sign-in, enough points, agreement, VIP modes. */
@RunWith(RobolectricTestRunner::class)
class VipRulesTest {

    @Test
    fun aSignedOutUserIsNotVipGetsNoPointsAndCannotWithdraw() {
        AppServerRunner.startAndPointApp()
        // No signIn here; logout clears the locally held login, so the screens open signed out.
        UserInfoManager.logout()
        val exchange = Robolectric.buildActivity(ExchangeVipActivity::class.java).setup().get()
        // The admin params mark the screen's load as done, and the balance must still be 0 at that
        // point.
        awaitMain { exchange.viewModel.mAdminParams.value }
        assertEquals(0L, exchange.viewModel.mIntegralTotal.value)
        assertFalse(VipUtils.isVip())
        var ran = false
        VipUtils.unlockFunction(exchange) { ran = true }
        assertFalse(ran)
        val withdraw = Robolectric.buildActivity(WithDrawActivity::class.java).setup().get()
        // The withdraw screen's own check must report that a login is needed.
        assertTrue(withdraw.viewModel.checkNeedLogin())
    }

    @Test
    fun aVipMustStillSpendPointsWhereOnlyPointsUnlock() {
        val server = AppServerRunner.startAndPointApp()
        signIn(server, "13900000011")
        // Only the server makes the user VIP; the user-info refresh below brings that into
        // VipUtils.
        server.testMakeVip("13900000011", 4)
        val activity = Robolectric.buildActivity(IntegralActivity::class.java).setup().get()
        ViewModelProvider(activity)[AGUserViewModel::class.java].getUserInfo()
        awaitMain { VipUtils.isVip().takeIf { it } }
        var ran = false
        // OnlyIntegral withholds the block even from a VIP, so the flag stays false.
        VipUtils.unlockFunction(activity, unLockMode = UnLockFunctionMode.OnlyIntegral) { ran = true }
        assertFalse(ran)
    }

    @Test
    fun exchangingVipWithTooFewPointsIsRefused() {
        val server = AppServerRunner.startAndPointApp()
        signIn(server, "13900000012")
        // 11,999 is one point short of the 12,000 that exchanging 1 spends in VipJobsTest.
        server.testAddPoints("13900000012", 11_999)
        val activity = Robolectric.buildActivity(ExchangeVipActivity::class.java).setup().get()
        val model = activity.viewModel
        awaitMain { model.mIntegralTotal.value.takeIf { it == 11_999L } }
        model.integralExchangeVip(activity, 1)
        // The error text is the refusal; after it the user must still not be VIP.
        awaitMain { model.netErText.value }
        assertFalse(VipUtils.isVip())
    }

    @Test
    fun withdrawingMoreThanThePointsCoverIsRefused() {
        val server = AppServerRunner.startAndPointApp()
        signIn(server, "13900000013")
        // 1,000 points cannot cover withdrawing 2, which takes 2,020 points in VipJobsTest.
        server.testAddPoints("13900000013", 1000)
        val activity = Robolectric.buildActivity(WithDrawActivity::class.java).setup().get()
        val model = activity.viewModel
        awaitMain { model.withDrawCheck.value }
        var bound = false
        model.bindAccount(activity, "13900000013", "李四", 1) { bound = true }
        awaitMain { bound.takeIf { it } }
        var asked = false
        model.withdraw(activity, 2f) { asked = true }
        // The refusal shows as error text, the success callback never runs and the balance is
        // awaited at the unchanged 1,000.
        awaitMain { model.netErText.value }
        assertFalse(asked)
        awaitMain { model.mIntegralTotal.value.takeIf { it == 1000L } }
    }

    @Test
    fun aCustomRechargeUnderOneYuanIsRefusedBeforeAnyOrder() {
        val server = AppServerRunner.startAndPointApp()
        signIn(server, "13900000014")
        val activity = Robolectric.buildActivity(IntegralActivity::class.java).setup().get()
        // tvCustomAmount opens an AlertDialog, and findEdit takes the first EditText inside its
        // window.
        activity.mBinding.tvCustomAmount.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val input = (dialog.window!!.decorView).let { findEdit(it) }
        // 0.5 is under the one-yuan minimum that the test name states.
        input.setText("0.5")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Nothing arrives to wait for, so a short sleep gives any order request time before the
        // check that none was made.
        Thread.sleep(200)
        assertTrue(server.ordersOf("13900000014").isEmpty())
    }

    @Test
    fun aCustomRechargeOfOneAndAHalfYuanIsConfirmedAtThatSum() {
        val server = AppServerRunner.startAndPointApp()
        signIn(server, "13900000016")
        val activity = Robolectric.buildActivity(IntegralActivity::class.java).setup().get()
        activity.mBinding.rbQrCode.isChecked = true
        activity.mBinding.tvCustomAmount.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        findEdit(dialog.window!!.decorView).setText("1.5")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits for the newest running MessageDialog whose message starts with the confirmation
        // prefix.
        val confirm = awaitMain {
            BaseDialog.getRunningDialogList().filterIsInstance<MessageDialog>().map { it.message.toString() }.lastOrNull { it.startsWith("确认使用") }
        }
        // 1.5 yuan shows as 1,500 points, which is 1,000 points per yuan.
        assertEquals("确认使用 1500 积分兑换 1.5 元？", confirm)
    }

    @Test
    fun aRechargeConfirmedBeforeOrderingShowsTheOrdersQrCode() {
        val server = AppServerRunner.startAndPointApp()
        signIn(server, "13900000018")
        val controller = Robolectric.buildActivity(IntegralActivity::class.java).setup()
        val activity = controller.get()
        // With cbNeedConfirm ticked, the order below appears only after the confirm dialog's
        // positive button is pressed.
        activity.mBinding.cbNeedConfirm.performClick()
        activity.mBinding.rbQrCode.performClick()
        activity.mBinding.tvCustomAmount.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        findEdit(dialog.window!!.decorView).setText("5")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Presses the positive button of the latest running MessageDialog through its dialogImpl.
        awaitMain { BaseDialog.getRunningDialogList().filterIsInstance<MessageDialog>().lastOrNull()?.dialogImpl }.btnSelectPositive.performClick()
        awaitMain { server.ordersOf("13900000018").firstOrNull() }
        awaitMain { activity.mBinding.llQrCode.takeIf { it.visibility == android.view.View.VISIBLE } }
        // The QR image still loads in the background: closing the screen keeps it out of the next test.
        controller.pause().stop().destroy()
    }

    @Test
    fun aWithdrawAmountOverWhatThePointsCoverIsHeldAtTheMinimum() {
        val server = AppServerRunner.startAndPointApp()
        signIn(server, "13900000017")
        // With 500 points, asking to withdraw 5 must be held at 1, which one of the editable
        // fields then shows.
        server.testAddPoints("13900000017", 500)
        val activity = Robolectric.buildActivity(WithDrawActivity::class.java).setup().get()
        type(activity, "Alipay account", "13900000017")
        type(activity, "Name", "李四")
        press(activity, "Bind")
        type(activity, "Amount", "5")
        // Collects the text of every editable field in the Compose semantics tree under the
        // window.
        val fields = nodes(activity.window.decorView).mapNotNull { it.config.getOrNull(SemanticsProperties.EditableText)?.text }
        // On failure the message lists the texts of all the fields.
        assertTrue(fields.toString(), "1" in fields)
    }

    @Test
    fun buyingVipWithoutTheAgreementAsksFirstAndOrdersNothing() {
        val server = AppServerRunner.startAndPointApp()
        signIn(server, "13900000015")
        val activity = Robolectric.buildActivity(VipOpenActivity::class.java).setup().get()
        awaitMain { activity.binding.rbPermanent.text.toString().takeIf { it.contains("168") } }
        // Unchecks the agreement only after the prices have loaded, then calls startPurchase
        // directly instead of tapping the buy button.
        activity.binding.cbAgreement.isChecked = false
        activity.startPurchase()
        // There is nothing to wait for, so a short sleep comes before the check that no order
        // reached the server.
        Thread.sleep(200)
        assertTrue(server.ordersOf("13900000015").isEmpty())
    }

    /**
     * Searches depth-first for the first EditText. A subtree without one throws, and runCatching
     * turns that into null so the next child is tried. If no child yields one, firstNotNullOf
     * throws NoSuchElementException up to the caller.
     */
    private fun findEdit(view: android.view.View): EditText = when (view) {
        is EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOf { i ->
            runCatching { findEdit(view.getChildAt(i)) }.getOrNull()
        }
        else -> throw NoSuchElementException()
    }
}

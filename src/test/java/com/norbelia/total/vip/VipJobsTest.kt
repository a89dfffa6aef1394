/*
 * Drives each VIP and points job end to end. startAndPointApp starts the server and points the app
 * at it, and signIn stores a token and user for a phone number that no other test here uses. Each
 * test then builds the real activity with Robolectric and works its views or view models. Server
 * test calls (testAddPoints, testMakeVip, testMarkOrderPaid, ordersOf) set up state or read back
 * what the app sent. Because the view models deliver on the main looper, every wait goes through
 * awaitMain, whose lambda returns null (often via takeIf) until the expected value appears.
 */
package com.norbelia.total.vip

import android.view.View
import androidx.lifecycle.ViewModelProvider
import appserver.AppServerRunner
import com.norbelia.total.activity.VipOpenActivity
import com.norbelia.total.activity.integral.ExchangeVipActivity
import com.norbelia.total.activity.integral.IntegralActivity
import com.norbelia.total.activity.integral.IntegralDetailActivity
import com.norbelia.total.activity.integral.WithDrawActivity
import com.norbelia.total.bean.IntegralTotal
import com.norbelia.total.utils.UserInfoManager
import com.norbelia.total.utils.VipUtils
import com.norbelia.total.viewmodel.AGIntegralViewModel
import com.norbelia.total.viewmodel.AGUserViewModel
import com.norbelia.total.viewmodel.AGVipTipsPopupWindowViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL
import java.net.URLDecoder

/** One test per VIP / points job, through the app's own screens and view models on the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class VipJobsTest {

    @Test
    fun aNonVipIsStoppedAtTheUnlockAndAUserMadeVipPasses() {
        val server = AppServerRunner.startAndPointApp()
        signIn(server, "13900000001")
        // IntegralActivity serves here as the activity passed to unlockFunction and as the owner
        // of the user view model below.
        val activity = Robolectric.buildActivity(IntegralActivity::class.java).setup().get()
        var ran = 0
        VipUtils.unlockFunction(activity) { ran++ }
        // Zero, because the freshly signed-in user is not VIP and unlockFunction withholds the
        // block.
        assertEquals(0, ran)

        // Only the server now holds the user as VIP; the loop below refreshes user info until
        // VipUtils.isVip turns true.
        server.testMakeVip("13900000001", 1)
        val users = ViewModelProvider(activity)[AGUserViewModel::class.java]
        // The app's own user-info refresh, asked again until an answer has landed.
        awaitMain { VipUtils.isVip().takeIf { it } ?: run { users.getUserInfo(); null } }
        VipUtils.unlockFunction(activity) { ran++ }
        // The first, stopped call may also go on once the user is VIP.
        assertTrue(ran >= 1)
    }

    @Test
    fun exchangePointsForVip() {
        val server = AppServerRunner.startAndPointApp()
        signIn(server, "13900000002")
        server.testAddPoints("13900000002", 12_000)
        val activity = Robolectric.buildActivity(ExchangeVipActivity::class.java).setup().get()
        val model = activity.viewModel
        // Waits for the screen's first balance load to show the 12,000 points before exchanging.
        awaitMain { model.mIntegralTotal.value.takeIf { it == 12_000L } }

        // Exchanging 1 here spends all 12,000 points (the balance is awaited at 0 below);
        // VipRulesTest shows that 11,999 is refused.
        model.integralExchangeVip(activity, 1)
        awaitMain { model.mVipInfo.value?.takeIf { it.isVip } }
        assertTrue(VipUtils.isVip())
        awaitMain { model.mIntegralTotal.value.takeIf { it == 0L } }
    }

    @Test
    fun aPickedPlanIsOrderedAtItsPriceAndStaysUnpaid() {
        val server = AppServerRunner.startAndPointApp()
        signIn(server, "13900000003")
        val activity = Robolectric.buildActivity(VipOpenActivity::class.java).setup().get()
        // The four plan radio buttons, whose prices the screen fills in; the wait ends once all
        // four are visible.
        val plans = with(activity.binding) { listOf(rbMonth1, rbMonth3, rbMonth12, rbPermanent) }
        awaitMain { plans.takeIf { list -> list.all { it.visibility == View.VISIBLE } } }
        // Each label is cut after the full-width ￥ and before the first dot, so a label holding
        // ￥30.00 yields 30.
        assertEquals(listOf("12", "30", "98", "168"), plans.map { it.text.toString().substringAfter("￥").substringBefore(".") })

        // The three-month plan, WeChat pay and the agreement are all picked before buying; without
        // the agreement no order is made (see VipRulesTest).
        activity.binding.rbMonth3.performClick()
        activity.binding.rbWechat.performClick()
        activity.binding.cbAgreement.performClick()
        activity.binding.tvBuyVip.performClick()
        // singleOrNull waits for exactly one order; a second order would also keep it null until
        // the timeout.
        awaitMain { server.ordersOf("13900000003").singleOrNull() }
        // WeChat pay goes through the order's pay page, which the server serves for the order.
        val portal = awaitMain { shadowOf(activity).nextStartedActivity }.data.toString()
        // The started activity's data carries the pay page address URL-encoded after h5_url=; it
        // is decoded and fetched over HTTP on the test thread.
        val page = URL(URLDecoder.decode(portal.substringAfter("h5_url="), "UTF-8")).readText()
        // The page is matched with the half-width ¥, while the plan labels are cut at the
        // full-width ￥; the message argument prints the whole page on failure.
        assertTrue(page, page.contains("¥30.00") && page.contains("待支付"))
        // A fresh user-info answer after ordering must still report no VIP, since the order is
        // never paid.
        ViewModelProvider(activity)[AGUserViewModel::class.java].getUserInfo()
        awaitMain { activity.userViewModel.userLiveData.value }
        assertFalse(VipUtils.isVip())
    }

    @Test
    fun pointsBalanceAndHistoryAreShown() {
        val server = AppServerRunner.startAndPointApp()
        signIn(server, "13900000004")
        server.testAddPoints("13900000004", 3000)
        val points = Robolectric.buildActivity(IntegralActivity::class.java).setup().get()
        // The text must equal 3000 exactly, so any grouping or unit added to the label would stop
        // the wait.
        awaitMain { points.mBinding.tvIntegralTotal.text.toString().takeIf { it == "3000" } }

        val detail = Robolectric.buildActivity(IntegralDetailActivity::class.java).setup().get()
        // Waits for one history entry, matching the single testAddPoints grant.
        awaitMain { detail.adapter.takeIf { it.itemCount == 1 } }
    }

    @Test
    fun aRechargeOrderStaysUnpaidUntilTheTestMarksItPaid() {
        val server = AppServerRunner.startAndPointApp()
        val phone = "13900000005"
        signIn(server, phone)
        val activity = Robolectric.buildActivity(IntegralActivity::class.java).setup().get()
        // The QR area starts hidden before an amount is chosen.
        assertEquals(View.GONE, activity.mBinding.llQrCode.visibility)
        // Setting isChecked fires the checked-change listeners; the amount, the confirmation and
        // the QR-code choice together lead the screen to place an order.
        activity.mBinding.rbAmount5000.isChecked = true
        activity.mBinding.cbConfirmed.isChecked = true
        activity.mBinding.rbQrCode.isChecked = true
        val order = awaitMain { server.ordersOf(phone).firstOrNull() }
        // Waiting for the save button's click listener lets the screen finish handling the order
        // before visibility is checked.
        awaitMain { activity.mBinding.tvSaveQrCode.takeIf { it.hasOnClickListeners() } }
        assertEquals(View.VISIBLE, activity.mBinding.llQrCode.visibility)

        val bill = ViewModelProvider(activity)[AGIntegralViewModel::class.java]
        // The balance is read from the server through integralRank: 0 while the order is unpaid,
        // then 5,000 once the 5,000 order is marked paid.
        assertEquals(0L, balance(bill))
        server.testMarkOrderPaid(order)
        assertEquals(5000L, balance(bill))
    }

    @Test
    fun withdrawAskedWithEnoughPointsIsRecorded() {
        val server = AppServerRunner.startAndPointApp()
        val phone = "13900000006"
        signIn(server, phone)
        server.testAddPoints(phone, 5000)
        val activity = Robolectric.buildActivity(WithDrawActivity::class.java).setup().get()
        val model = activity.viewModel
        // Waits for the screen's first withdraw check to load.
        awaitMain { model.withDrawCheck.value }
        var bound = false
        // The bind callback only sets a flag, which the next wait polls.
        model.bindAccount(activity, "13900000006", "张三", 1) { bound = true }
        awaitMain { bound.takeIf { it } }
        // The refreshed check must list accounts before the withdrawal is asked.
        awaitMain { model.withDrawCheck.value?.accounts }

        var asked = false
        // Withdrawing 2 takes 2,020 points, so the balance is awaited at 5,000 - 2,020 = 2,980.
        model.withdraw(activity, 2f) { asked = true }
        awaitMain { asked.takeIf { it } }
        awaitMain { model.mIntegralTotal.value.takeIf { it == 5000L - 2020L } }
    }

    @Test
    fun theOneDayTrialIsAnsweredAsNotAvailable() {
        val server = AppServerRunner.startAndPointApp()
        signIn(server, "13900000007")
        val activity = Robolectric.buildActivity(IntegralActivity::class.java).setup().get()
        val tips = ViewModelProvider(activity)[AGVipTipsPopupWindowViewModel::class.java]
        // Forces the trial flag on, so the test can see showTryOut turn it off.
        tips.mShowTriVip.value = true
        tips.showTryOut()
        awaitMain { tips.mShowTriVip.value.takeIf { !it } }

        var granted = false
        // The expected outcome is no callback, which awaitMain cannot wait for, so the test sleeps
        // 300 ms, runs the main looper once and checks that the flag is still false.
        tips.getOneDayVipByTryOut { granted = true }
        Thread.sleep(300)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(granted)
        assertFalse(VipUtils.isVip())
    }

    /**
     * Asks integralRank for the server's totals and returns total_fraction; the error callback is
     * empty, so a failed request shows only as awaitMain's timeout.
     */
    private fun balance(bill: AGIntegralViewModel): Long {
        var total: IntegralTotal? = null
        bill.integralRank({ total = it }, {})
        return awaitMain { total }.total_fraction
    }
}

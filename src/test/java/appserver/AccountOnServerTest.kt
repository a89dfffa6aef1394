/*
 * Drives the app's own repositories and Retrofit interfaces against the server that
 * AppServerRunner starts, and checks how VIP and points change for a signed-in user. Each test
 * asks for an SMS code and reads it back from the server to log in. It then puts the token in
 * TokenManager, so the clients built by AppServerTestApis send it, and clears the token at the end
 * so later tests start signed out. The server's test calls add points or mark an order paid
 * directly.
 */
package appserver

import android.app.Application
import com.norbelia.total.bean.TokenManager
import com.norbelia.total.interfacee.net.AGBottomApi
import com.norbelia.total.interfacee.net.AGIntegralApi
import com.norbelia.total.interfacee.net.AGUserApi
import com.norbelia.total.interfacee.net.AGVipApi
import com.norbelia.total.repository.AGBottomRepository
import com.norbelia.total.repository.AGUserRepository
import com.norbelia.total.repository.AGVipRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The manifest's App is not in the build yet (README, "Left out of the build").
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountOnServerTest {

    @Test
    fun vipComesOnlyFromPointsOrATestCallAndTheTrialIsNotOffered() = runBlocking {
        val server = AppServerRunner.startAndPointApp()
        val bottom = AGBottomRepository(AppServerTestApis.create(AGBottomApi::class.java))
        val vip = AGVipRepository(AppServerTestApis.create(AGVipApi::class.java))
        val vipApi = AppServerTestApis.create(AGVipApi::class.java)
        val user = AGUserRepository(AppServerTestApis.create(AGUserApi::class.java))
        val phone = "13800002222"
        bottom.getSms(phone, "86", "login")
        TokenManager.setToken(bottom.login(phone, server.lastSmsCode(phone)!!, "86").data.token)

        // The trial shows as already claimed, and the try-out call is answered with 40000, so the
        // one-day trial gives nothing.
        assertEquals(1, vip.isGetOneDayVip().data!!.has_claimed_free_vip)
        assertEquals(40000, vip.getOneDayVipByTryOut().code)
        // Creating an order is answered with 20000 but leaves the user without VIP. Exchanging
        // points with none on the account is answered with 40000.
        val order = vip.createVipOrder("私密相册", "1", "1", "", 12.0, "会员", "qr")
        assertEquals(20000, order.code)
        assertEquals(0, user.userInfo().data.is_vip)
        assertEquals(40000, vipApi.integralExchangeVip(1).code)

        // After 12,000 points are added, the same exchange returns 20000 and the user reads back
        // as VIP.
        server.testAddPoints(phone, 12_000)
        assertEquals(20000, vipApi.integralExchangeVip(1).code)
        assertTrue(user.userInfo().data.isVip)
        TokenManager.clearToken()
    }

    @Test
    fun aRechargeOrderStaysUnpaidUntilATestMarksItPaid() = runBlocking {
        val server = AppServerRunner.startAndPointApp()
        val bottom = AGBottomRepository(AppServerTestApis.create(AGBottomApi::class.java))
        val points = AppServerTestApis.create(AGIntegralApi::class.java)
        val phone = "13800003333"
        bottom.getSms(phone, "86", "login")
        TokenManager.setToken(bottom.login(phone, server.lastSmsCode(phone)!!, "86").data.token)

        val order = points.createIntegralOrder("", 5000, "1", "", 5.0, "积分充值", "qr").data
        assertEquals(0L, points.integralRank().data.total_fraction)
        server.testMarkOrderPaid(order.courseSkuCode)
        assertEquals(5000L, points.integralRank().data.total_fraction)
        // Marking the order paid credits its 5000 points. Spending 1200 then leaves 5000 - 1200 =
        // 3800 in the newest history entry.
        assertEquals(20000, points.integralReduce(1200, "兑换礼品").code)
        assertEquals(3800L, points.integralHistory(1).data.list.first().total_fraction)
        TokenManager.clearToken()
    }
}

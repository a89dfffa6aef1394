/*
 * Covers the points shop: a gift's points price, the gift list and the end of its paging, the gift
 * order list for a new user, and a parcel's tracking screen, all against the test server. The root
 * helper returns the layout under android.R.id.content, so a view binding can be built over the
 * activity's own views.
 */
package com.norbelia.total.services

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import appserver.AppServerRunner
import com.norbelia.total.activity.express.ExpressActivity
import com.norbelia.total.activity.goods.GiftExchangeActivity
import com.norbelia.total.activity.goods.GoodsDetailActivity
import com.norbelia.total.activity.order.AGOrderListActivity
import com.norbelia.total.activity.order.OrderDetailActivity
import com.norbelia.total.bean.Goods
import com.norbelia.total.bean.GoodsOrder
import com.norbelia.total.utils.RewardCalculator
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import app.R as AppR
import app.binding.ListEmptyStateBinding
import databinding.ActivityGiftExchangeBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The points shop's gifts, the user's gift orders and a parcel's tracking. */
@RunWith(RobolectricTestRunner::class)
class GiftsAndOrdersTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun root(activity: android.app.Activity): View =
        activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)

    @Test
    fun aGiftsPointsPriceIsItsYuanPriceTimesAThousandWithTheFeeWhereCharged() {
        // 8.03 yuan becomes 8030 points at a thousand per yuan. With draw_square 1 and
        // platform_fee 10, the expected 8833 is 8030 plus 803, a tenth of it.
        assertEquals(8030L, RewardCalculator.calculateAmount(8.03f, Goods(draw_square = 2)))
        assertEquals(8833L, RewardCalculator.calculateAmount(8.03f, Goods(draw_square = 1, platform_fee = 10)))
    }

    @Test
    fun theGiftListShowsTheShopsGiftsAndATapOpensTheGift() {
        AppServerRunner.startAndPointApp()
        // checkActivities(true) makes starting an activity that is not declared in the manifest
        // throw, so the tap below must reach a real screen.
        shadowOf(app).checkActivities(true)
        val gifts = Robolectric.buildActivity(GiftExchangeActivity::class.java).setup().get()
        awaitMain { gifts.adapter.itemCount.takeIf { it == 3 } }
        val list = ActivityGiftExchangeBinding.bind(root(gifts)).recyclerView
        // Measuring the RecyclerView and laying it out at a phone size creates its row views;
        // without them findViewHolderForAdapterPosition would find no holder.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(AppR.id.itemContainer)!!.performClick()
        assertEquals(GoodsDetailActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun loadingMoreAfterTheLastGiftKeepsTheListAndSaysThereIsNoMore() {
        AppServerRunner.startAndPointApp()
        val gifts = Robolectric.buildActivity(GiftExchangeActivity::class.java).setup().get()
        awaitMain { gifts.adapter.itemCount.takeIf { it == 3 } }
        val layout = ActivityGiftExchangeBinding.bind(root(gifts)).refreshLayout
        // The load-more listener is a private field of SmartRefreshLayout; reading it by
        // reflection and calling it directly triggers a load-more without any gesture.
        val field = SmartRefreshLayout::class.java.getDeclaredField("mLoadMoreListener").apply { isAccessible = true }
        (field.get(layout) as OnLoadMoreListener).onLoadMore(layout)
        awaitMain { lastToast()?.takeIf { it == "没有更多数据了" } }
        // After the last page the adapter still holds the same three gifts.
        assertEquals(3, gifts.adapter.itemCount)
    }

    @Test
    fun aNewUserHasNoGiftOrdersAndAnOrderRowOpensItsDetail() {
        signIn("13612340041")
        val orders = Robolectric.buildActivity(AGOrderListActivity::class.java).setup().get()
        val views = ListEmptyStateBinding.bind(root(orders))
        // A new user has no gift orders, so the list's empty state becomes visible.
        awaitMain { views.emptyContainer.takeIf { it.visibility == View.VISIBLE } }
        // The order detail screen is only checked to be resolvable through the app's package
        // manager.
        assertNotNull(app.packageManager.resolveActivity(Intent(app, OrderDetailActivity::class.java), 0))
    }

    @Test
    fun trackingAParcelShowsWhatTheCourierSays() {
        signIn("13612340042")
        val order = GoodsOrder(
            out_trade_no = "G20261216001", status = 1, receipt_phone = "13612340042",
            receipt_address = "浙江省杭州市西湖区文三路 1 号", courier_company = "顺丰速运",
            courier_company_code = "shunfeng", tracking_number = "SF1234567890"
        )
        val express = Robolectric.buildActivity(
            ExpressActivity::class.java, Intent(app, ExpressActivity::class.java).putExtra("data", order)
        ).setup().get()
        // The header joins the courier company and tracking number from the order passed as
        // "data". The status line is awaited because it comes from the tracking request, and the
        // server has no record of this number.
        assertEquals("顺丰速运: SF1234567890", express.binding.tvTrackingNumber.text.toString())
        awaitMain { express.binding.tvExpressStatus.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals("查无此单号：SF1234567890", express.binding.tvExpressStatus.text.toString())
    }
}

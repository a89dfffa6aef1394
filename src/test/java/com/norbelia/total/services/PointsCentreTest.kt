/*
 * Walks the points centre from the album's menu through each of its entry cards. It also checks
 * the points detail list's pull-down refresh and pull-up paging using real touch gestures. Privacy
 * consent is recorded before every test. texts collects the visible words under a view. drag sends
 * a down, move and up sequence through the window root, so the refresh layout receives an actual
 * swipe.
 */
package com.norbelia.total.services

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.binding.ListEmptyStateBinding
import app.resources.IdResources
import com.norbelia.album.photo.activity.MainActivity
import com.norbelia.album.photo.activity.agreeToPrivacy
import com.norbelia.album.photo.activity.await
import com.norbelia.total.activity.AGWeatherComposeActivity
import com.norbelia.total.activity.goods.GiftExchangeActivity
import com.norbelia.total.activity.integral.ExchangeVipActivity
import com.norbelia.total.activity.integral.IntegralActivity
import com.norbelia.total.activity.integral.IntegralDetailActivity
import com.norbelia.total.activity.integral.IntegralSystemActivity
import com.norbelia.total.activity.integral.WithdrawHistoryActivity
import com.norbelia.total.activity.jutuike.JutuikeActivity
import com.norbelia.total.activity.order.AGOrderListActivity
import com.norbelia.total.activity.receipt.ReceiptListActivity
import com.norbelia.total.activity.tts.AGTTSActivity
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The points centre, opened from the album's menu 积分, and the lists it leads to. */
@RunWith(RobolectricTestRunner::class)
class PointsCentreTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun agree() = agreeToPrivacy(app)

    /** The words a view shows. */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown && view.text.isNotBlank()) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A finger put on view and moved dy pixels down (up when negative), then lifted. */
    private fun drag(view: View, dy: Int) {
        // The drag starts at the view's horizontal centre, 10 pixels inside the edge the finger
        // moves away from: the top for a downward drag, the bottom for an upward one.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + if (dy > 0) 10f else view.height - 10f
        val t = SystemClock.uptimeMillis()
        // Each step is 16 ms later and a tenth of dy further on. For dy 300, step 5 is 150 pixels
        // down at 80 ms, and the lift comes at 160 ms, 300 pixels from the start.
        fun send(action: Int, step: Int) = view.rootView.dispatchTouchEvent(
            MotionEvent.obtain(t, t + step * 16L, action, x, y + dy * step / 10f, 0))
        send(MotionEvent.ACTION_DOWN, 0)
        (1..10).forEach { send(MotionEvent.ACTION_MOVE, it) }
        send(MotionEvent.ACTION_UP, 10)
    }

    @Test
    fun theAlbumMenuOpensThePointsCentreWhoseEntriesShowAndOpenTheirScreens() {
        signIn("13612340091")
        val album = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(album).clickMenuItem(IdResources.menuIntegral)
        val centre = Robolectric.buildActivity(IntegralSystemActivity::class.java, shadowOf(album).nextStartedActivity)
            .setup().get()
        val b = centre.binding
        // The last card's label is awaited, so the centre's entries are loaded before any of them
        // is checked.
        awaitMain { b.textThree.text.toString().takeIf { it == "外卖红包" } }
        val entries = listOf(
            Triple(b.cardTen, "积分充值", IntegralActivity::class.java),
            Triple(b.cardFour, "积分明细", IntegralDetailActivity::class.java),
            Triple(b.cardOne, "积分兑换会员", ExchangeVipActivity::class.java),
            Triple(b.cardTwo, "礼品兑换", GiftExchangeActivity::class.java),
            Triple(b.cardThree, "我的兑换订单", AGOrderListActivity::class.java),
            Triple(b.cardFive, "收货地址", ReceiptListActivity::class.java),
            Triple(b.cardEight, "提现记录", WithdrawHistoryActivity::class.java),
            Triple(b.cardSix, "文字转语音", AGTTSActivity::class.java),
            Triple(b.cardSeven, "天气", AGWeatherComposeActivity::class.java),
            Triple(b.cardTwelve, "外卖红包", JutuikeActivity::class.java),
        )
        for ((card, words, screen) in entries) {
            // Each card must be shown and laid out before its text is read and it is tapped. The
            // tap must start the listed screen, taken one at a time from the centre's started
            // intents.
            await { card.takeIf { it.isShown && it.height > 0 } }
            assertEquals(listOf(words), texts(card))
            card.performClick()
            assertEquals(screen.name, shadowOf(centre).nextStartedActivity.component!!.className)
        }
        // The remaining image and the banner must also be visible and have a height.
        assertTrue(b.imageThree.isShown && b.imageThree.height > 0 && b.banner.isShown && b.banner.height > 0)
    }

    @Test
    fun thePointsDetailListRefreshesWhenPulledDownAndLoadsMoreWhenPulledUp() {
        // Signing in with 100 points leaves one row in the detail list, which is awaited below.
        val server = signIn("13612340092", points = 100)
        val detail = Robolectric.buildActivity(IntegralDetailActivity::class.java).setup().get()
        val views = ListEmptyStateBinding.bind(detail.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        await { detail.adapter.itemCount.takeIf { it == 1 } }

        // Adding 200 points on the server gives a second row, which only a pull-down refresh
        // brings in.
        server.testAddPoints("13612340092", 200)
        drag(views.recyclerView, 300)
        await { detail.adapter.itemCount.takeIf { it == 2 } }

        // Waits for the refresh to settle before the upward drag, so that drag starts from an idle
        // layout.
        await { views.refreshLayout.state.takeIf { it == RefreshState.None } }
        drag(views.recyclerView, -300)
        await { lastToast()?.takeIf { it == "没有更多数据了" } }
        // The pull-up finds nothing more: a toast says so, and the two rows stay.
        assertEquals(2, detail.adapter.itemCount)
    }
}

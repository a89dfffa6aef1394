// Stand-in replacement for BannerLayout (com.github.7449:BannerLayout, androidx.banner), which the
// registry does not serve: a plain FrameLayout holding a ViewPager that shows one page per item,
// built by the ViewFactory, and moves to the next page every few seconds while attached.
package androidx.banner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import banner.BLItem
import banner.ViewFactory

class BannerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val viewPager = ViewPager(context)
    private val handler = Handler(Looper.getMainLooper())
    private val items = mutableListOf<BLItem>()
    private var viewFactory: ViewFactory<BLItem>? = null
    private var delayTime = 3000L
    private var autoPlay = true

    private val next = object : Runnable {
        override fun run() {
            if (items.size > 1) {
                viewPager.currentItem = (viewPager.currentItem + 1) % items.size
            }
            handler.postDelayed(this, delayTime)
        }
    }

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : BLItem> setViewFactory(factory: ViewFactory<T>): BannerLayout = apply {
        viewFactory = factory as ViewFactory<BLItem>
    }

    /** Shows the items, one page each; needs the ViewFactory first. */
    fun resource(list: List<BLItem>): BannerLayout = apply {
        val factory = requireNotNull(viewFactory) { "setViewFactory must be called before resource" }
        items.clear()
        items.addAll(list)
        viewPager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = items.size
            override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = factory.instantiateItem(container, items[position])
                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        restart()
    }

    fun delayTime(millis: Long): BannerLayout = apply {
        delayTime = millis
        restart()
    }

    fun start() {
        autoPlay = true
        restart()
    }

    fun stop() {
        autoPlay = false
        handler.removeCallbacks(next)
    }

    val itemCount: Int
        get() = items.size

    private fun restart() {
        handler.removeCallbacks(next)
        if (autoPlay && isAttachedToWindow && items.size > 1) {
            handler.postDelayed(next, delayTime)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        restart()
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacks(next)
        super.onDetachedFromWindow()
    }
}

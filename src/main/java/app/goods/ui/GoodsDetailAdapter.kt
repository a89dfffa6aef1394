/*
 * Shows a product's pictures as ViewPager pages, one page per entry of the "|"-separated
 * publicity_map string. setGoodsList rebuilds items from a GoodsList: each segment becomes one
 * entry, and any sub entry whose publicity_map_index is non-negative lends its name to the entry
 * at that index. instantiateItem then builds each page from items, and notifyDataSetChanged makes
 * the pager request pages again.
 */
package app.goods.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.binding.ItemGoodsdetailPagerBinding
import com.norbelia.total.bean.GoodsImageAndName
import com.norbelia.total.bean.GoodsList
import com.norbelia.total.utils.AppIcon
import com.bumptech.glide.Glide

class GoodsDetailAdapter(private val activity: Activity) : PagerAdapter() {
    private val logTag = "GoodsDetailAdapter"
    private var items = mutableListOf<GoodsImageAndName>()

    override fun getCount(): Int {
        return items!!.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val viewBinding = ItemGoodsdetailPagerBinding.inflate(
            LayoutInflater.from(container.getContext())
        )
        val item_goodsdetail_pager =
                ItemGoodsdetailPagerBinding.bind(viewBinding.getRoot())
        val s = items!![position]

        // The image loads only when the URL is non-empty and AppIcon returns an icon, which serves
        // as both placeholder and error image.
        if (!s.imageUrl.isNullOrEmpty()) {
            val appIcon = AppIcon.getAppIcon(activity)
            appIcon?.let {
                Glide.with(activity).load(s.imageUrl).placeholder(appIcon).error(it)
                    .into(item_goodsdetail_pager.goodsImage)
            }
        }

        if (!s.name.isNullOrEmpty()) {
            item_goodsdetail_pager.goodsName.visibility = View.VISIBLE
            item_goodsdetail_pager.goodsName.text = s.name
        } else {
            item_goodsdetail_pager.goodsName.visibility = View.GONE
        }

        // For example, position 0 of three items shows "1/3".
        item_goodsdetail_pager.pageIndex.text = (position + 1).toString() + "/" + items.size
        container.addView(viewBinding.getRoot())
        return viewBinding.getRoot()
    }

    /**
     * instantiateItem returns the page's root view as its key, so an identity check suffices.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    private var goodsList: GoodsList? = null
    fun setGoodsList(goodsList: GoodsList?) {
        this.goodsList = goodsList
        // 商品主图
        // 商品主图的 image 卡片
        val mainPics: MutableList<Int> = mutableListOf<Int>()
        val mainPicSubs: MutableList<Int> = mutableListOf<Int>()
        // Clearing first stops repeated calls from piling up pages; a null goodsList or
        // publicity_map leaves items empty and the count at 0.
        items.clear()
        val map =
            this.goodsList?.main?.publicity_map?.split("|")
        map?.forEachIndexed { i, s ->
            val subIndex = this.goodsList
                ?.sub
                ?.getOrNull(
                    i
                )?.publicity_map_index ?: -1

            // Records the pair for the second pass, since names can only be assigned once every
            // segment has its entry.
            if (subIndex >= 0) {
                mainPics.add(subIndex)
                mainPicSubs.add(i)
            }
            // Appends to items, which was cleared at the start of this call.
            items.add(
                element = GoodsImageAndName(
                    "",
                    s.ifEmpty { "" }
                )
            )
        }

        // For example, if sub[0].publicity_map_index is 2, items[2] takes sub[0]'s name.
        mainPics.forEachIndexed { index, position ->
            val name = this.goodsList?.sub
                ?.getOrNull(
                    mainPicSubs[index]
                )?.name ?: ""
            items[position].name = name
        }

        notifyDataSetChanged()
    }


}

/*
 * Fills a detail screen from the Goods extra, with no request of its own. The pager adapter
 * receives a GoodsList holding that one goods as main, and the text views show its name, its
 * points price and its exchange count. A missing extra, or one of another type, falls back to an
 * empty Goods().
 */
package com.norbelia.total.activity.goods

import android.os.Bundle
import android.view.View
import app.goods.ui.GoodsDetailAdapter
import app.resources.ResourceIds
import com.norbelia.total.bean.Goods
import com.norbelia.total.bean.GoodsList
import com.norbelia.total.utils.RewardCalculator
import com.norbelia.total.utils.ToolbarUtils
import databinding.ActivityGoodsDetailBinding

/**
 * 商品详情: the gift given as extra "data" (Goods), with its pictures in a pager, its name, its
 * price in points and how many were exchanged.
 */
class GoodsDetailActivity : GoodsBaseActivity() {

    private lateinit var binding: ActivityGoodsDetailBinding

    override fun getEdgeToEdgeFlexView(): View = binding.llGoodsDetail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGoodsDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val goods = intent.getSerializableExtra("data") as? Goods ?: Goods()
        ToolbarUtils.setupToolbar(this, goods.name, binding.tbAGD)
        val adapter = GoodsDetailAdapter(this)
        adapter.setGoodsList(GoodsList(main = goods))
        binding.vpGoods.adapter = adapter
        binding.tvGoodsName.text = goods.name
        // The price is the points label, a space, and whatever RewardCalculator derives from
        // lowest_price and the goods.
        binding.tvPrice.text = getString(ResourceIds.integral) + " " +
            RewardCalculator.calculateAmount(goods.lowest_price, goods)
        // The label and the count are joined with no space, so any separator has to come from the
        // string resource.
        binding.tvBuyCount.text = getString(ResourceIds.sold_count) + goods.buy_count
    }
}

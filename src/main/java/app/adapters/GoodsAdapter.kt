/*
 * Lists Goods in a RecyclerView with an image, a name, a computed price and a sold count, and
 * passes row taps to one callback. setItems replaces the list and redraws every row; until it runs
 * the count is zero.
 */
package app.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.GoodsItemBinding
import app.holder.ItemViewHolder
import app.resources.ResourceIds
import com.norbelia.total.bean.Goods
import com.norbelia.total.utils.AppIcon
import com.norbelia.total.utils.RewardCalculator
import com.bumptech.glide.Glide

class GoodsAdapter(private val activity: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: ArrayList<Goods>? = null
    private var listener: ((Int, Goods) -> Unit)? = null
    fun setItems(mNoteList: ArrayList<Goods>) {
        this.items = mNoteList
        notifyDataSetChanged()
    }

    fun setListener(listener: (Int, Goods) -> Unit) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        if (items == null) {
            return 0
        }
        return items!!.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val bind = GoodsItemBinding.bind(viewHolder.itemView)
        val goods = items!![position]
        // The callback is invoked with !!, so setListener must be called before rows can be
        // tapped.
        bind.itemContainer.setOnClickListener { v: View? -> listener!!.invoke(position, goods) }
        // Drops any pending load on this reused view. When publicity_map is empty or
        // AppIcon.getAppIcon gives null, no new load starts.
        Glide.with(activity).clear(bind.ivGoods)
        if (!goods.publicity_map.isNullOrEmpty()) {
            // publicity_map holds '|'-separated entries and only the first is shown: "a.jpg|b.jpg"
            // loads "a.jpg", and text without '|' is used whole.
            val split = goods.publicity_map!!.split("|")
            val thumb = split[0]
            val appIcon = AppIcon.getAppIcon(activity)
            if (appIcon != null) {
                Glide.with(activity).load(thumb)
                    .placeholder(appIcon)
                    .error(appIcon)
                    .into(bind.ivGoods)
            }
        }
        bind.tvGoodsName.text = goods.name
        // The shown price is whatever RewardCalculator.calculateAmount returns for lowest_price
        // and this item.
        val amount = RewardCalculator.calculateAmount(goods.lowest_price, goods)
        bind.tvPrice.text = amount.toString()
        // The label and buy_count are joined with no separator between them.
        bind.tvBuyCount.text =
            activity.resources.getString(ResourceIds.sold_count) + goods.buy_count
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val inflate = GoodsItemBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        return ItemViewHolder(inflate.root)
    }
}

/*
 * Lists GoodsOrder entries with an icon, names, points and a count, and routes each of four
 * buttons on a row to its own optional callback. The order's status decides which buttons are
 * visible and which status text appears. setItems replaces the list and redraws all rows; the
 * count is zero until then. Each callback receives the bound position and the order.
 */
package app.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.GoodsOrderItemBinding
import app.holder.ItemViewHolder
import app.resources.ResourceIds
import com.norbelia.total.bean.GoodsOrder
import com.norbelia.total.utils.AppIcon
import com.norbelia.total.utils.LogUtils
import com.bumptech.glide.Glide

class GoodsOrderAdapter(private val activity: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Entries are typed nullable, but onBindViewHolder reads each one with !!, so every entry must
     * be non-null when it is bound.
     */
    private var items: ArrayList<GoodsOrder?>? = null
    /**
     * Each of the four callbacks is optional: its button's click calls it with ?. and does nothing
     * while it is unset.
     */
    private var primaryActionListener: ((Int, GoodsOrder?) -> Unit)? = null
    private var secondaryActionListener: ((Int, GoodsOrder?) -> Unit)? = null
    private var tertiaryActionListener: ((Int, GoodsOrder?) -> Unit)? = null
    private var quaternaryActionListener: ((Int, GoodsOrder?) -> Unit)? = null

    override fun getItemCount(): Int {
        if (items == null) {
            return 0
        }
        return items!!.size
    }

    fun setItems(mNoteList: ArrayList<GoodsOrder?>) {
        this.items = mNoteList
        notifyDataSetChanged()
    }

    fun setPrimaryActionListener(listener: (Int, GoodsOrder?) -> Unit) {
        this.primaryActionListener = listener
    }

    fun setSecondaryActionListener(listener: (Int, GoodsOrder?) -> Unit) {
        this.secondaryActionListener = listener
    }

    fun setQuaternaryActionListener(listener: (Int, GoodsOrder?) -> Unit) {
        this.quaternaryActionListener = listener
    }

    fun setTertiaryActionListener(listener: (Int, GoodsOrder?) -> Unit) {
        this.tertiaryActionListener = listener
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val bind = GoodsOrderItemBinding.bind(viewHolder.itemView)
        val orders = items!![position]
        bind.btnPrimary.setOnClickListener { v: View? ->
            primaryActionListener?.invoke(position, orders)
        }
        bind.btnTertiary.setOnClickListener { v: View? ->
            tertiaryActionListener?.invoke(
                position,
                orders
            )
        }
        bind.btnSecondary.setOnClickListener { v: View? ->
            secondaryActionListener?.invoke(
                position,
                orders
            )
        }
        bind.btnQuaternary.setOnClickListener { v: View? ->
            quaternaryActionListener?.invoke(
                position,
                orders
            )
        }
        // Status 1 hides the secondary and tertiary buttons, 2 shows both, and 3 shows only the
        // tertiary one; btnPrimary and btnQuaternary are never changed here. Any other value
        // leaves visibility and status text as they were on the reused view.
        when (orders!!.status) {
            1 -> {
                bind.btnTertiary.visibility = View.GONE
                bind.btnSecondary.visibility = View.GONE
                bind.tvStatus.text =
                    activity.resources.getString(ResourceIds.order_processing)
            }

            2 -> {
                bind.btnTertiary.visibility = View.VISIBLE
                bind.btnSecondary.visibility = View.VISIBLE
                bind.tvStatus.text = activity.resources.getString(ResourceIds.order_failed)
            }

            3 -> {
                bind.btnTertiary.visibility = View.VISIBLE
                bind.btnSecondary.visibility = View.GONE
                bind.tvStatus.text = activity.resources.getString(ResourceIds.order_success)
            }
        }
        // The icon is loaded only when AppIcon.getAppIcon gives a drawable to serve as placeholder
        // and error image.
        val appIcon = AppIcon.getAppIcon(activity)
        if (appIcon != null) {
            Glide.with(activity).load(orders.goods_icon_key)
                .placeholder(appIcon)
                .error(appIcon)
                .into(bind.ivGoodsIcon)
        }
        LogUtils.logInfo(
            TAG,
            " orders.deal_integral:" + orders.goods_icon_key + " "
        )
        bind.tvName.text = orders.name
        bind.tvSubName.text = orders.sub_name
        // Reads as the integral label, a space, then deal_integral, e.g. "<label> 500" for 500.
        bind.tvIntegral.text =
            activity.resources.getString(ResourceIds.integral) + " " + orders.deal_integral
        // A count of 2 shows as "x 2".
        bind.tvCount.text = "x " + orders.count
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val inflate = GoodsOrderItemBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        return ItemViewHolder(inflate.root)
    }

    /**
     * Log tag for the bind-time logging above.
     */
    private val TAG = "OrderAdapter"
}

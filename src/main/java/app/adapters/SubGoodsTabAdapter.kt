/*
 * Shows SubGoods as checkbox tabs with one selected at a time, tracked by selectedPosition.
 * Tapping an in-stock tab records its position, calls the optional listener and rebinds every row
 * so only that tab is checked; tapping a tab with stock 0 only shows a toast. Out-of-stock rows
 * get disabled colours, while other rows get back the text colours and background captured from
 * the first inflated view. setData replaces the list but keeps selectedPosition.
 */
package app.adapters

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.RelativeCheckBoxBinding
import app.holder.ItemViewHolder
import app.resources.ResourceColors
import app.resources.ResourceDrawables
import app.resources.ResourceIds
import toast.ToastUtils
import com.norbelia.total.bean.SubGoods
import com.norbelia.total.utils.LogUtils

/**
 * 每项中只包含一个选项卡
 * 使用RecyclerView来显示多个选项卡
 */
class SubGoodsTabAdapter(private val activity: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<SubGoods>? = null
    private var listener: ((Int, SubGoods) -> Unit)? = null
    private val TAG = "FlowSingleTextAdapter"
    /**
     * -1 means no tab is selected.
     */
    private var selectedPosition = -1
    private var defaultTextColors: ColorStateList? = null
    /**
     * Stored as a ConstantState so each row gets its own Drawable through newDrawable instead of
     * sharing one instance between views.
     */
    private var defaultBackground: Drawable.ConstantState? = null
    fun setListener(listener: (Int, SubGoods) -> Unit) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        if (items == null) {
            return 0
        }
        return items!!.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val bind = RelativeCheckBoxBinding.bind(viewHolder.itemView)
        val subGoods = items!![position]
        bind.checkBox.text = subGoods.name
        bind.checkBox.setOnClickListener { view ->
            if (subGoods.stock == 0) {
                ToastUtils.show(activity.getString(ResourceIds.out_of_stock))
                return@setOnClickListener
            }
            selectedPosition = position
            if (listener != null) {
                listener!!.invoke(position, subGoods)
            }
            // Rebinding all rows is what unchecks the tab that was selected before.
            notifyDataSetChanged()
        }
        // Set on every bind because views are reused across positions.
        bind.checkBox.isChecked = position == selectedPosition

        // Stock 0 rows get the disabled colour and background. Other rows get the defaults back.
        if (subGoods.stock == 0) {
            bind.checkBox.setTextColor(activity.resources.getColor(ResourceColors.disabled_text))
            bind.checkBox.background =
                activity.resources.getDrawable(ResourceDrawables.disabled_background)
        } else {
            defaultTextColors?.let { bind.checkBox.setTextColor(it) }
            // If the layout's checkbox had no background, this leaves the row with none.
            bind.checkBox.background = defaultBackground?.newDrawable(activity.resources)
        }
        LogUtils.logInfo(
            TAG,
            " bind.itemtab.isEnabled: " + bind.checkBox.isEnabled + ",position:" + position
        )
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val inflate = RelativeCheckBoxBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        // Captured once, from the first view created, before any row could have been greyed out by
        // binding.
        if (defaultTextColors == null) {
            defaultTextColors = inflate.checkBox.textColors
            defaultBackground = inflate.checkBox.background?.constantState
        }
        return ItemViewHolder(inflate.root)
    }

    fun setData(mNoteList: List<SubGoods>) {
        this.items = mNoteList
        notifyDataSetChanged()
    }
}

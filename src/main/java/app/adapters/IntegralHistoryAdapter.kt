/*
 * Lists IntegralHistory records, showing the subject, the time, a signed and coloured change and
 * the running total. Row taps go to an optional OnItemClickListener. setItems replaces the list
 * and redraws all rows; the count is zero until then.
 */
package app.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.IntegralHistoryItemBinding
import app.holder.ItemViewHolder
import app.resources.ResourceColors
import com.norbelia.total.bean.IntegralHistory

class IntegralHistoryAdapter(private val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Entries are nullable in type but are read with !! when bound, so each one must be non-null
     * by then.
     */
    private var items: ArrayList<IntegralHistory?>? = null
    private var listener: OnItemClickListener? = null

    fun setItems(mNoteList: ArrayList<IntegralHistory?>) {
        this.items = mNoteList
        notifyDataSetChanged()
    }

    /**
     * A null argument is ignored, so once a listener is set it cannot be cleared through this
     * method.
     */
    fun setListener(listener: OnItemClickListener?) {
        if (null != listener) {
            this.listener = listener
        }
    }

    override fun getItemCount(): Int {
        if (items == null) {
            return 0
        }
        return items!!.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val bind = IntegralHistoryItemBinding.bind(viewHolder.itemView)
        val history = items!![position]
        bind.tvSubject.text = history!!.subject
        bind.tvCreatedTime.text = history.created_time.toString()
        var dcolor: Int
        var prevs = ""

        // Operation 1 gets the add colour and "+", 2 gets the subtract colour and "-", and
        // anything else gets the default colour and no sign. A fraction of 30 with operation 2
        // shows "- 30"; with operation 0 it shows " 30".
        when (history.operation) {
            1 -> {
                dcolor = ResourceColors.integral_add
                prevs = "+"
            }

            2 -> {
                dcolor = ResourceColors.integral_subtract
                prevs = "-"
            }

            else -> dcolor = ResourceColors.integral_default
        }
        bind.tvFraction.setTextColor(activity.resources.getColor(dcolor))
        bind.tvFraction.text = prevs + " " + history.fraction
        bind.tvTotalFraction.text = history.total_fraction.toString()
        // The whole row takes the tap; while no listener is set, tapping does nothing.
        viewHolder.itemView.setOnClickListener {
            listener?.onItemClick(position, history)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val inflate = IntegralHistoryItemBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        return ItemViewHolder(inflate.root)
    }

    companion object {
        const val DEFAULT_COUNT = 8
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, integralHistory: IntegralHistory?)
    }
}

/*
 * Lists JutuikeActivity entries in a RecyclerView. Each row shows an image, a name and a
 * description, and a tap on it goes to one callback. setItems swaps in a whole list and redraws
 * every row; before its first call the count is zero.
 */
package app.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityItemBinding
import app.holder.ItemViewHolder
import com.norbelia.total.bean.JutuikeActivity
import com.norbelia.total.utils.AppIcon
import com.bumptech.glide.Glide

class ActivityAdapter(private val activity: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the caller's list itself, not a copy, and stays null until setItems runs.
     */
    private var items: ArrayList<JutuikeActivity>? = null
    private var listener: ((Int, JutuikeActivity?) -> Unit)? = null
    fun setItems(mNoteList: ArrayList<JutuikeActivity>) {
        this.items = mNoteList
        notifyDataSetChanged()
    }

    fun setListener(listener: (Int, JutuikeActivity?) -> Unit) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        if (items == null) {
            return 0
        }
        return items!!.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val activityItemBinding = ActivityItemBinding.bind(viewHolder.itemView)
        val jutuikeActivity = items!![position]
        // The callback is read with !!, so setListener must have run before any row is tapped. It
        // receives the position captured when this row was bound.
        activityItemBinding.itemContainer.setOnClickListener { v: View? ->
            listener!!.invoke(position, jutuikeActivity)
        }
        val thumb: String
        // A non-empty icon wins over img: with icon "" and img "a.png" the row loads "a.png".
        thumb = if (jutuikeActivity.icon.isEmpty()) {
            jutuikeActivity.img
        } else {
            jutuikeActivity.icon
        }
        // Cancels any load still aimed at this reused view and blanks it, so the previous row's
        // picture is not left showing.
        Glide.with(activity).clear(activityItemBinding.ivIcon)
        activityItemBinding.ivIcon.setImageDrawable(null)
        // Nothing is loaded when both icon and img are empty, or when AppIcon.getAppIcon gives
        // null.
        if (thumb.isNotEmpty()) {
            val appIcon = AppIcon.getAppIcon(activity)
            if (appIcon != null) {
                Glide.with(activity).load(thumb)
                    .placeholder(appIcon)
                    .error(appIcon)
                    .into(activityItemBinding.ivIcon)
            }
        }
        activityItemBinding.tvActName.text = jutuikeActivity.act_name
        activityItemBinding.tvDesc.text = jutuikeActivity.desc
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val inflate = ActivityItemBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        return ItemViewHolder(inflate.root)
    }

}

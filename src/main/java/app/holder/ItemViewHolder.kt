package app.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of one list row whose views the adapter reads through the row's binding.
 */
class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

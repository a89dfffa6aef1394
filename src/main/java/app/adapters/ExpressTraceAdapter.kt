/*
 * Shows a list of trace entries as rows, each with a time and a text, plus a line view and a dot
 * view. The constructor's init block keeps a layout inflater and the given list. getItemViewType
 * gives position 0 its own type and every other position the normal type. onBindViewHolder first
 * styles the row by that type (line visibility, text colors, dot background), then copies the
 * entry's time and context into the holder's cached views.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.norbelia.total.bean.ExpressSubData

import app.resources.IdResources
import app.resources.LayoutResources
import app.resources.DrawableResources

class ExpressTraceAdapter(context: Context, traceList: List<ExpressSubData>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater

    /**
     * Starts as an empty list and is replaced by the constructor's list in the init block below,
     * which runs after this initializer.
     */
    private var traces: List<ExpressSubData> = ArrayList()
    /**
     * viewType is ignored, so both row types share one layout and differ only in the styling set
     * at bind time.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TraceViewHolder {
        val view = inflater.inflate(LayoutResources.item_express_trace, parent, false)
        return TraceViewHolder(view)
    }

    override fun getItemCount(): Int {
        return traces.size
    }

    /**
     * With three traces the types come out as TYPE_FIRST, TYPE_NORMAL, TYPE_NORMAL.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            TYPE_FIRST
        } else {
            TYPE_NORMAL
        }
    }

    /**
     * Each branch sets all four styled properties because holders are recycled: a holder last used
     * for row 0 would otherwise keep its hidden line and first-row colors.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val b_ = holder as TraceViewHolder
        if (getItemViewType(position) == TYPE_FIRST) {
            b_.getLineView().visibility = View.INVISIBLE
            b_.getTimeView().setTextColor(-0xaaaaab)
            b_.getContextView().setTextColor(-0xaaaaab)
            b_.getDotView().setBackgroundResource(DrawableResources.dot_first)
        } else if (getItemViewType(position) == TYPE_NORMAL) {
            b_.getLineView().visibility = View.VISIBLE
            b_.getTimeView().setTextColor(-0x666667)
            b_.getContextView().setTextColor(-0x666667)
            b_.getDotView().setBackgroundResource(DrawableResources.dot_normal)
        }
        // RecyclerView only asks for positions below getItemCount, so this index stays inside
        // traces.
        val trace = traces[position]
        b_.bind(trace)
    }

    /**
     * An inner class, so each holder keeps a reference to the adapter; the four views are looked
     * up once here rather than on every bind.
     */
    inner class TraceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val timeView: TextView
        private val contextView: TextView
        private val lineView: TextView
        private val dotView: TextView

        /**
         * Each cast requires the layout to supply these ids as TextViews; a missing id or a
         * different view type throws here, when the holder is created.
         */
        init {
            timeView = itemView.findViewById<View>(IdResources.tv_time) as TextView
            contextView = itemView.findViewById<View>(IdResources.tv_context) as TextView
            lineView = itemView.findViewById<View>(IdResources.view_line) as TextView
            dotView = itemView.findViewById<View>(IdResources.view_dot) as TextView
        }

        fun bind(trace: ExpressSubData) {
            timeView.text = trace.time
            contextView.text = trace.context
        }

        fun getContextView(): TextView {
            return contextView
        }

        fun getTimeView(): TextView {
            return timeView
        }

        fun getDotView(): TextView {
            return dotView
        }

        fun getLineView(): TextView {
            return lineView
        }
    }

    init {
        inflater = LayoutInflater.from(context)
        traces = traceList
    }

    companion object {
        private const val TYPE_FIRST = 0

        private const val TYPE_NORMAL = 1
    }
}

/*
 * Adapter for a grid of media files: every row uses the media item layout and MediaViewHolder,
 * which receives the whole list plus the position so it can read and mark selection on the shared
 * FileBean objects.
 */
package album.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.files.FileBean
import res.LayoutIds

class MediaAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var data: List<FileBean>

    init {
        data = ArrayList()
    }

    private var currentHolder: MediaViewHolder?= null

    /**
     * Takes the list by reference; the holders change its items' isSelected flags in place.
     */
    fun updateData(data: List<FileBean>) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.mediaItem, parent, false)
        return MediaViewHolder(itemView)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        currentHolder  = holder as MediaViewHolder
        currentHolder?.bind(position,data)
    }

}

/*
 * Presents folders as album tiles in a RecyclerView; binding passes each folder and both click
 * callbacks to AlbumViewHolder, which attaches them to the row it fills.
 */
package album.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.files.FolderBean
import res.LayoutIds

class AlbumAdapter(
    private var data: List<FolderBean> = ArrayList(),
    private val onClick: (FolderBean) -> Unit,
    private val onLongClick: (FolderBean) -> Unit,
) : RecyclerView.Adapter<AlbumViewHolder>() {

    /**
     * Replaces the list by reference and redraws every row, without computing a diff.
     */
    fun updateFolders(data: List<FolderBean>) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.albumItem, parent, false)
        return AlbumViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        holder.bind(data[position], onClick, onLongClick)
    }

    override fun getItemCount(): Int = data.size
}

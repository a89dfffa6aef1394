/*
 * Lists folders in a RecyclerView with only a tap callback; each row is filled by
 * FolderViewHolder, which shows the folder's name, its file count and its cover.
 */
package album.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.files.FolderBean
import res.LayoutIds

class FolderAdapter(
    private var data: List<FolderBean>,
    private val onClick: (FolderBean) -> Unit
) : RecyclerView.Adapter<FolderViewHolder>() {

    /**
     * Takes the new list by reference and redraws all rows, with no diff computed.
     */
    fun updateFolders(data: List<FolderBean>) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.folderItem, parent, false)
        return FolderViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        holder.bind(data[position], onClick)
    }

    override fun getItemCount(): Int = data.size
}

/*
 * Shows a fixed list of folders with their names and a formatted file count, binding directly in
 * the adapter rather than through a bind method on the holder. The list is taken once in the
 * constructor and no method replaces it, so a different list needs a new adapter.
 */
package album.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.files.FolderBean
import res.Ids
import res.LayoutIds
import res.StringIds

class FolderCountAdapter(
    private val folders: List<FolderBean>,
    private val onFolderClick: (FolderBean) -> Unit
) : RecyclerView.Adapter<FolderCountAdapter.FolderCountViewHolder>() {

    companion object {
        private fun invokeClick(folderClickListener: (FolderBean) -> Unit, folder: FolderBean, it: View) = folderClickListener(folder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderCountViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.folderCountItem, parent, false)
        return FolderCountViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: FolderCountViewHolder, position: Int) {
        val folder = folders[position]
        holder.title.text = folder.folderName
        // The string resource is a format pattern filled with fileCount, so a folder with 12 files
        // has 12 substituted into that pattern.
        holder.count.text = holder.itemView.context.getString(StringIds.fileCountFormat, folder.fileCount)
        // Reset on every bind so a recycled row reports the folder it currently shows.
        holder.itemView.setOnClickListener { invokeClick(onFolderClick, folder, it) }
    }

    override fun getItemCount(): Int = folders.size

    class FolderCountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: ImageView = itemView.findViewById(Ids.folderCountCover)!!
        val title: TextView = itemView.findViewById(Ids.folderCountTitle)!!
        val count: TextView = itemView.findViewById(Ids.folderCountCount)!!
    }
}

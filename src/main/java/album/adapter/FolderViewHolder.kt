/*
 * Binds one folder row: the name, the file count formatted through a string resource, and a cover
 * loaded with Glide or the default drawable. Taps on the whole row call back with the bound
 * folder.
 */
package album.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.files.FolderBean
import com.bumptech.glide.Glide
import res.DrawableIds
import res.Ids
import res.StringIds

class FolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val cover: ImageView = itemView.findViewById(Ids.cover)!!
    private val name: TextView = itemView.findViewById(Ids.title)!!
    private val count: TextView = itemView.findViewById(Ids.count)!!

    fun bind(folder: FolderBean, onClick: (FolderBean) -> Unit) {
        name.text = folder.folderName
        count.text = itemView.context.getString(StringIds.fileCountFormat, folder.fileCount)

        if (folder.firstThumbnail != null) {
            // If Glide throws while building the request, the row falls back to the default cover
            // instead of failing the bind.
            try {
                Glide.with(itemView.context)
                    .load(folder.firstThumbnail)
                    .placeholder(DrawableIds.defaultCover)
                    .error(DrawableIds.defaultCover)
                    .centerCrop()
                    .into(cover)
            } catch (e: Exception) {
                cover.setImageResource(DrawableIds.defaultCover)
            }
        } else {
            // Cancels a load still running for this recycled view, so an earlier folder's image
            // cannot replace the default cover.
            Glide.with(itemView.context).clear(cover)
            cover.setImageResource(DrawableIds.defaultCover)
        }

        itemView.setOnClickListener { invokeClick(onClick, folder, it) }
    }

    companion object {
        private fun invokeClick(clickListener: (FolderBean) -> Unit, folder: FolderBean, it: View) = clickListener(folder)
    }
}

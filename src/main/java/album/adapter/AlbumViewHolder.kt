/*
 * Fills one album tile with a folder's name and cover image, and routes taps and long presses on
 * the whole row to the supplied callbacks. The cover is loaded with Glide when the folder has a
 * thumbnail; otherwise the default cover is shown.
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

class AlbumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val cover: ImageView = itemView.findViewById(Ids.cover)!!
    private val title: TextView = itemView.findViewById(Ids.title)!!

    companion object {
        private fun invokeClick(clickListener: (FolderBean) -> Unit, folder: FolderBean, it: View) = clickListener(folder)
        /**
         * Returning true consumes the long press, so Android fires no ordinary click after it.
         */
        private fun invokeLongClick(longClickListener: (FolderBean) -> Unit, folder: FolderBean, it: View): Boolean {
            longClickListener(folder)
            return true
        }
    }

    fun bind(folder: FolderBean, onClick: (FolderBean) -> Unit, onLongClick: (FolderBean) -> Unit) {
        title.text = folder.folderName

        if (folder.firstThumbnail != null) {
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
            // Clearing cancels any load still pending from the row's earlier folder, so that load
            // cannot later overwrite the default cover.
            Glide.with(itemView.context).clear(cover)
            cover.setImageResource(DrawableIds.defaultCover)
        }

        itemView.setOnClickListener { invokeClick(onClick, folder, it) }

        itemView.setOnLongClickListener { invokeLongClick(onLongClick, folder, it) }
    }
}

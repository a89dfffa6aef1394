/*
 * Shows one media tile with a thumbnail, a video badge and a selection checkbox, and keeps
 * selection state on the FileBean objects of the list shared by the adapter. Tapping the select
 * area or the checkbox toggles isSelected, subject to a limit for users who are not VIP, and then
 * publishes the whole list to one of two LiveData selections. Tapping the thumbnail opens a full
 * image or video screen for the item's path.
 */
package album.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.files.FileBean
import app.files.LiveDataHolder
import com.norbelia.album.photo.activity.BigImageActivity
import com.norbelia.album.photo.activity.VideoActivity
import com.norbelia.total.utils.VipUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import media.MediaType2
import res.Ids
import res.ImageIds
import transform.ImageTransform
import transform.ThumbnailSignature

class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var checkBox: CheckBox? = itemView.findViewById(Ids.checkBox)
    private var selectArea: RelativeLayout? = itemView.findViewById(Ids.selectArea)
    private var videoIcon: ImageView? = itemView.findViewById(Ids.videoIcon)
    private var thumbnail: ImageView? = itemView.findViewById(Ids.thumbnail)
    private var itemArea: RelativeLayout? = itemView.findViewById(Ids.itemArea)


    val checkBox1
        get() = checkBox


    companion object {

        private fun onCheckChanged(holder: MediaViewHolder, data: List<FileBean>, position: Int, it: View) {
            // By the time a CheckBox click listener runs, Android has already toggled it, so
            // checked is the new state; a null checkbox ends the handler.
            val checked = holder.checkBox?.isChecked ?: return
            if (checked) {
                if (holder.canSelectMore(data)) {
                    data[position].isSelected = true
                    holder.updateSelection(data, position)
                } else {
                    // Undoes the toggle the platform already applied when the limit is reached.
                    holder.checkBox?.isChecked = false
                }
            } else {
                data[position].isSelected = false
                holder.updateSelection(data, position)
            }
        }

        private fun onItemClicked(data: List<FileBean>, position: Int, holder: MediaViewHolder, it: View) {
            // Types other than IMAGE and VIDEO open nothing.
            when {
                data[position].type == MediaType2.IMAGE -> {
                    val intent = Intent(holder.itemView.context, BigImageActivity::class.java).apply {
                        putExtra("path", data[position].filePath)
                    }
                    holder.itemView.context.startActivity(intent)
                }
                data[position].type == MediaType2.VIDEO -> {
                    val intent = Intent(holder.itemView.context, VideoActivity::class.java).apply {
                        putExtra("path", data[position].filePath)
                    }
                    holder.itemView.context.startActivity(intent)
                }
            }
        }
    }

    private fun loadThumbnail(context: Context?, path: String, sizeDp: Int, imageView: ImageView?) {
        // A finishing or destroyed activity gets no load, since Glide refuses requests for a
        // destroyed activity.
        val activity = context as Activity?
        if (isActivityGone(activity)) return

        // ALL stores both the source data and the transformed result in Glide's disk cache.
        val options = com.bumptech.glide.request.RequestOptions()
            .error(ImageIds.placeholder)
            .transform(ImageTransform(), ThumbnailSignature(sizeDp))
            .diskCacheStrategy(DiskCacheStrategy.ALL)

        Glide.with(context!!).load(path).apply(options).into(imageView!!)
    }

    fun isActivityGone(activity: Activity?): Boolean =
        activity == null || activity.isFinishing || activity.isDestroyed

    fun bind(position: Int, data: List<FileBean>) {
        if (data[position].type == MediaType2.VIDEO) {
            videoIcon?.visibility = View.VISIBLE
        } else {
            videoIcon?.visibility = View.GONE
        }

        loadThumbnail(
            itemView.context,
            data[position].filePath,
            15,
            thumbnail
        )

        // Restores the checkbox from the model because this holder may have been recycled from
        // another item.
        checkBox?.isChecked = data[position].isSelected

        // Handles the check state itself: unchecking is always allowed, while checking first needs
        // canSelectMore.
        selectArea?.setOnClickListener {
            val checked = checkBox?.isChecked!!
            if (checked) {
                data[position].isSelected = false
                checkBox?.isChecked = false
                updateSelection(data, position)
            } else {
                if (canSelectMore(data)) {
                    data[position].isSelected = true
                    checkBox?.isChecked = true
                    updateSelection(data, position)
                }
            }
        }

        checkBox?.setOnClickListener { onCheckChanged(this, data, position, it) }

        // The listeners capture the position at bind time, so the index they use stays fixed until
        // the next bind.
        thumbnail?.setOnClickListener { onItemClicked(data, position, this, it) }

    }

    private fun canSelectMore(data: List<FileBean>): Boolean {
        val isVip = VipUtils.isVip()

        if(isVip){
            return true
        }

        // Free users may select at most three files
        var count = 0
        // Counts across the whole list passed in: with two items selected a third is allowed, but
        // with three selected a fourth is refused and a short toast appears.
        data.forEach { item -> if (item.isSelected) count++ }

        if(count >= 3) {
            val ctx = itemView.context
            // The toast is shown only when the row's context is an Activity.
            if (ctx is Activity) {
                Toast.makeText(
                    ctx,
                    "免费用户最多只能选择3个文件，升级VIP解锁更多功能",
                    Toast.LENGTH_SHORT
                ).show()
            }
            return false
        }

        return true
    }

    private fun updateSelection(data: List<FileBean>, position: Int) {
        // Items carrying the -99999 size marker report to a separate selection
        if (data[position].fileSize != -99999) {
            LiveDataHolder.fileSelection().value = data
        } else {
            LiveDataHolder.markedFileSelection().value = data
        }
    }
}

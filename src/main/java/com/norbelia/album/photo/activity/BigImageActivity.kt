/*
 * Full-screen activity that shows one image and has a close button that finishes it. Glide loads
 * the image from the "path" string extra into the photo view.
 */
package com.norbelia.album.photo.activity

import android.widget.ImageView
import com.norbelia.album.photo.common.BaseActivity
import com.norbelia.total.bean.ActionBarAndStatusBar
import com.bumptech.glide.Glide
import qb.Ids
import qb.LayoutIds

class BigImageActivity : BaseActivity() {

    override fun getActionBarAndStatusBar() =
        ActionBarAndStatusBar.FullScreen

    private var mPhotoView: ImageView? = null
    private var mCloseView: ImageView? = null

    override fun getLayoutId(): Int {
        return LayoutIds.activity_big_image
    }

    override fun init() {
        mPhotoView = findViewById(Ids.photo_view)
        mCloseView = findViewById(Ids.close_view)

        val intent = intent
        if (intent != null) {
            val url = intent.getStringExtra("path")
            // A missing "path" extra closes the activity at once. A null intent loads nothing but
            // leaves the screen open.
            if (url == null) {
                // 没有图片路径，直接关闭
                finish()
            } else {
                // The non-null assertion relies on Ids.photo_view existing in the layout.
                Glide.with(this).load(url).into(mPhotoView!!)
            }
        }

        mCloseView?.setOnClickListener {
            finish()
        }
    }
}

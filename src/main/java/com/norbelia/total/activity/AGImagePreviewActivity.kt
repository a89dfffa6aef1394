/*
 * Shows one image full screen from a URI given as the "image_uri" string extra, with a close view
 * that finishes the activity. onCreate calls initViews, which reads the extra and passes it to
 * loadImage. Glide then loads the image into the binding's image view, using the app icon as both
 * placeholder and error image.
 */
package com.norbelia.total.activity

import android.graphics.drawable.Drawable
import android.os.Bundle
import com.norbelia.total.activity.base.ViewBindingActivity
import com.norbelia.total.bean.ActionBarAndStatusBar
import app.binding.ActivityAgimagePreviewBinding
import com.norbelia.total.utils.AppIcon
import com.norbelia.total.utils.LogUtils
import com.bumptech.glide.Glide

class AGImagePreviewActivity :
    ViewBindingActivity<ActivityAgimagePreviewBinding>(ActivityAgimagePreviewBinding::inflate) {
    private val tag = "AGImagePreviewActivity"

    private fun initViews() {
        binding.closeView.setOnClickListener { finish() }
        val uriString = intent.getStringExtra("image_uri")
        // With no extra, nothing is loaded and the image view stays empty.
        uriString?.let {
            try {
                loadImage(uriString)
            } catch (error: OutOfMemoryError) {
                LogUtils.logInfo(tag, "内存溢出")
            }
        }
    }

    private fun loadImage(uri: String) {
        // 使用应用图标作为占位图和加载失败图
        val drawable: Drawable? = AppIcon.getAppIcon(this)
        // If no app icon can be obtained, the image is not loaded at all.
        if (drawable != null) {
            Glide.with(this)
                .load(uri)
                .placeholder(drawable)
                .error(drawable)
                .into(binding.imageView)
        }
    }

    override fun getActionBarAndStatusBar(): ActionBarAndStatusBar
    {
        return ActionBarAndStatusBar.FullScreen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }
}

// Stand-in replacement for the gallery picker library the app carries in com.norbelia.total.image
// (7449 Album / Gallery), which the registry does not serve. It lists the device's images or
// videos through MediaStore, lets the user pick up to the allowed count and hands the picks back.
// This is the sample's settings panel for the picker screen's look: its title.
package com.norbelia.total.image.sample.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import com.norbelia.total.image.material.args.MaterialGalleryConfig

class GalleryUiSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    private val titleInput = EditText(context).apply { hint = "标题" }

    init {
        orientation = VERTICAL
        addView(titleInput)
    }

    fun createConfig(): MaterialGalleryConfig = MaterialGalleryConfig(title = titleInput.text.toString())
}

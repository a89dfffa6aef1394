// Stand-in replacement for the gallery picker library the app carries in com.norbelia.total.image
// (7449 Album / Gallery), which the registry does not serve. It lists the device's images or
// videos through MediaStore, lets the user pick up to the allowed count and hands the picks back.
// This is the sample's settings panel for what the picker lists: videos or images, and how many.
package com.norbelia.total.image.sample.widget

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import com.norbelia.total.image.compat.args.GalleryConfigs

class GalleryConfigsSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    private val videoSwitch = Switch(context).apply { text = "视频" }
    private val countInput = EditText(context).apply {
        hint = "最多选择数量"
        inputType = InputType.TYPE_CLASS_NUMBER
        setText("1")
    }

    init {
        orientation = VERTICAL
        addView(videoSwitch)
        addView(countInput)
    }

    fun createConfigs(): GalleryConfigs = GalleryConfigs(
        video = videoSwitch.isChecked,
        maxCount = countInput.text.toString().toIntOrNull()?.coerceAtLeast(1) ?: 1,
    )
}

// Stand-in replacement for the gallery picker library the app carries in com.norbelia.total.image
// (7449 Album / Gallery), which the registry does not serve. It lists the device's images or
// videos through MediaStore, lets the user pick up to the allowed count and hands the picks back.
package com.norbelia.total.image.material.args

import android.os.Bundle

/** How the picker screen looks: its title and colours. */
data class MaterialGalleryConfig(
    val title: String = "",
    val toolbarColor: Int = 0xFF333333.toInt(),
    val toolbarTextColor: Int = 0xFFFFFFFF.toInt(),
    val confirmText: String = "完成",
) {
    fun toBundle(): Bundle = Bundle().apply {
        putString(KEY_TITLE, title)
        putInt(KEY_TOOLBAR_COLOR, toolbarColor)
        putInt(KEY_TOOLBAR_TEXT_COLOR, toolbarTextColor)
        putString(KEY_CONFIRM_TEXT, confirmText)
    }

    companion object {
        private const val KEY_TITLE = "material.title"
        private const val KEY_TOOLBAR_COLOR = "material.toolbarColor"
        private const val KEY_TOOLBAR_TEXT_COLOR = "material.toolbarTextColor"
        private const val KEY_CONFIRM_TEXT = "material.confirmText"

        @JvmStatic
        fun fromBundle(bundle: Bundle?): MaterialGalleryConfig {
            val default = MaterialGalleryConfig()
            return MaterialGalleryConfig(
                title = bundle?.getString(KEY_TITLE) ?: default.title,
                toolbarColor = bundle?.getInt(KEY_TOOLBAR_COLOR, default.toolbarColor) ?: default.toolbarColor,
                toolbarTextColor = bundle?.getInt(KEY_TOOLBAR_TEXT_COLOR, default.toolbarTextColor)
                    ?: default.toolbarTextColor,
                confirmText = bundle?.getString(KEY_CONFIRM_TEXT) ?: default.confirmText,
            )
        }
    }
}

// Stand-in replacement for the gallery picker library the app carries in com.norbelia.total.image
// (7449 Album / Gallery), which the registry does not serve. It lists the device's images or
// videos through MediaStore, lets the user pick up to the allowed count and hands the picks back.
package com.norbelia.total.image.compat

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.norbelia.total.image.compat.args.GalleryConfigs
import com.norbelia.total.image.material.args.MaterialGalleryConfig

object Gallery {
    const val EXTRA_CONFIGS = "gallery.configs"
    const val EXTRA_CONFIGS_MATERIAL = "gallery.configs.material"
    const val EXTRA_RESULT = "gallery.result"

    /** Opens the picker screen clazz with the given settings; the picks come back to launcher. */
    @JvmStatic
    fun startGallery(
        activity: Activity,
        configs: GalleryConfigs,
        configsMaterial: MaterialGalleryConfig,
        clazz: Class<out Activity>,
        launcher: ActivityResultLauncher<Intent>,
    ) {
        val intent = Intent(activity, clazz)
            .putExtra(EXTRA_CONFIGS, configs.toBundle())
            .putExtra(EXTRA_CONFIGS_MATERIAL, configsMaterial.toBundle())
        launcher.launch(intent)
    }
}

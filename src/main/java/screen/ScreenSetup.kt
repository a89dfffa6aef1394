/*
 * Lets the activity's window draw into display cutouts on the short edges.
 */
package screen

import android.app.Activity
import android.os.Build
import android.view.WindowManager

/**
 * 全屏页面（开屏广告）的窗口设置：内容铺进刘海区域，广告可以占满整个屏幕。
 */
object ScreenSetup {

    fun setup(activity: Activity) {
        val window = activity.window
        // layoutInDisplayCutoutMode exists only from API 28 (P), so older devices are left as they
        // are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attributes = window.attributes
            attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attributes
        }
    }
}

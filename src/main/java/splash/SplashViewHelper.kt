package splash

import android.view.View
import android.view.ViewGroup

/**
 * 开屏广告 View 放入容器前的准备：一个 View 只能有一个父布局，先从原父布局移除。
 */
object SplashViewHelper {

    fun prepare(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }
}

/*
 * Returns false when DialogX has no top activity, or when that activity is finishing or destroyed.
 */
package guard

import com.kongzue.dialogx.interfaces.BaseDialog

/**
 * 对话框显示守卫：DialogX 记录的顶层 Activity 存在且未结束、未销毁时才可显示对话框。
 */
object DialogGuard {
    fun canShow(): Boolean {
        val activity = BaseDialog.getTopActivity() ?: return false
        return !activity.isFinishing && !activity.isDestroyed
    }
}

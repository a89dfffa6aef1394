package toast

import androidx.annotation.StringRes
import com.hjq.toast.Toaster

/**
 * The app's one toast helper: every form its callers use shows the text, or the string resource,
 * through Toaster, which AppSetup.init initialises.
 */
object ToastUtils {
    fun show(text: CharSequence?) = Toaster.show(text)
    fun show(@StringRes id: Int) = Toaster.show(id)
    fun showToast(text: CharSequence?) = show(text)
    fun showToast(@StringRes id: Int) = show(id)
    fun showText(text: CharSequence?) = show(text)
    fun showMessage(text: CharSequence?) = show(text)
    fun showMessageRes(@StringRes id: Int) = show(id)
    fun showRes(@StringRes id: Int) = show(id)
    fun showResource(@StringRes id: Int) = show(id)
    fun showShort(@StringRes id: Int) = show(id)
    fun showToastRes(@StringRes id: Int) = show(id)
    fun showSuccess(@StringRes id: Int) = show(id)
    fun showError(text: CharSequence?) = show(text)
    fun showError(@StringRes id: Int) = show(id)
    fun showWarning(text: CharSequence?) = show(text)
    fun showUpdateError(error: Throwable) = show(error.message)
}

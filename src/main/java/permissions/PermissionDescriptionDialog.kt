/*
 * Implements the permission library's description callbacks to explain a request to the user. The
 * library calls askWhetherRequestPermission before the request, then onRequestPermissionStart, and
 * onRequestPermissionEnd when the request finishes. Both the dialog and the popup show text built
 * by buildMessage from PermissionTexts, plus the optional function and purpose lines. Each
 * instance holds at most one dialog and one popup, while the main-thread handler is shared through
 * the companion object.
 */
package permissions

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.hjq.permissions.OnPermissionDescription
import com.hjq.permissions.permission.base.IPermission
import app.resources.IdResources
import app.resources.LayoutResources
import app.resources.ResourceIds

/**
 * With showRationale set, a blocking dialog asks before the request and onRequestPermissionStart()
 * does nothing. Without it, the request proceeds at once and onRequestPermissionStart() shows a top
 * popup instead.
 */
class PermissionDescriptionDialog(
    private val specificFunction: String,
    private val purpose: String,
    private val showRationale: Boolean = false
) : OnPermissionDescription {
    /**
     * Holds the popup currently shown, if any. showPopup replaces it and dismissPopup clears it.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Holds the rationale dialog. It is set only while a dialog built by showAlertDialog exists.
     */
    private var dialog: Dialog? = null
    /**
     * This token is per instance, so onRequestPermissionEnd() cancels only this instance's pending popup even though
     * mainHandler is shared.
     */
    private val handlerToken = Any()

    override fun askWhetherRequestPermission(
        activity: Activity,
        requestPermissions: List<IPermission>,
        continueRequestRunnable: Runnable,
        breakRequestRunnable: Runnable
    ) {
        if (!showRationale) {
            continueRequestRunnable.run()
            return
        }
        // The dialog cannot be cancelled, so the request waits until a button runs either the
        // continue or the break runnable. If the activity is finishing, no dialog is shown and
        // neither runnable runs.
        showAlertDialog(
            activity,
            activity.getString(ResourceIds.TITLE),
            buildMessage(activity, requestPermissions),
            activity.getString(ResourceIds.POSITIVE_BUTTON),
            { d, _ ->
                d.dismiss()
                continueRequestRunnable.run()
            },
            activity.getString(ResourceIds.NEGATIVE_BUTTON),
            { d, _ ->
                d.dismiss()
                breakRequestRunnable.run()
            }
        )
    }

    override fun onRequestPermissionStart(activity: Activity, requestPermissions: List<IPermission>) {
        if (showRationale) return
        // The popup appears 350 ms later unless onRequestPermissionEnd() removes it first.
        mainHandler.postAtTime({
            val message = buildMessage(activity, requestPermissions)
            showPopup(activity, message)
        }, handlerToken, SystemClock.uptimeMillis() + 350)
    }

    override fun onRequestPermissionEnd(activity: Activity, requestPermissions: List<IPermission>) {
        // The order matters: the pending show is removed first, so a popup that had not appeared
        // yet cannot appear after this end callback has dismissed everything.
        mainHandler.removeCallbacksAndMessages(handlerToken)
        dismissPopup()
        dismissDialog()
    }

    /**
     * For example, if the base text is "Camera: …", specificFunction is "Scan" and purpose is
     * blank, the result is the base text, a blank line, then the function label, "：" and "Scan".
     * The purpose line is omitted. The extra 32 characters are only a capacity hint.
     */
    private fun buildMessage(activity: Activity, requestPermissions: List<IPermission>): String {
        val baseText = PermissionTexts.joinPermissionTexts(activity, requestPermissions)
        return buildString(baseText.length + 32) {
            append(baseText)
            if (specificFunction.isNotBlank()) {
                append("\n\n")
                append(activity.getString(ResourceIds.FUNCTION_LABEL))
                append("：")
                append(specificFunction)
            }
            if (purpose.isNotBlank()) {
                append("\n")
                append(activity.getString(ResourceIds.PURPOSE_LABEL))
                append("：")
                append(purpose)
            }
        }
    }

    companion object {
        /**
         * A single main-looper handler is shared by all instances. Because of this, removal is
         * keyed by each instance's own token rather than by clearing the whole handler.
         */
        private val mainHandler = Handler(Looper.getMainLooper())
    }

    private fun showAlertDialog(
        activity: Activity,
        title: String?,
        message: String?,
        positiveText: String?,
        positiveListener: DialogInterface.OnClickListener?,
        negativeText: String?,
        negativeListener: DialogInterface.OnClickListener?
    ) {
        // Replaces any earlier dialog so only one is ever tracked.
        if (dialog != null) dismissDialog()
        // When the activity is going away, the method returns with dialog still null after the
        // dismiss above.
        if (activity.isFinishing || activity.isDestroyed) return

        // The AppCompat builder is used only for AppCompatActivity; any other activity uses the
        // framework builder with identical settings.
        dialog = if (activity is AppCompatActivity) {
            AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .create()
        } else {
            android.app.AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .create()
        }
        dialog?.show()
    }

    private fun dismissDialog() {
        // Only a showing dialog is dismissed, but the reference is dropped in either case.
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }

    private fun showPopup(activity: Activity, text: String) {
        if (popupWindow != null) dismissPopup()
        if (activity.isFinishing || activity.isDestroyed) return

        // The decor view is passed as the parent only so the layout parameters resolve.
        // attachToRoot is false, so the PopupWindow, not the decor view, hosts the view.
        val decorView = activity.window.decorView as ViewGroup
        val contentView = LayoutInflater.from(activity)
            .inflate(LayoutResources.POPUP_LAYOUT, decorView, false)

        // The popup is full width and wrap-content height, with a transparent background. Because
        // it is outside-touchable, a tap outside it can dismiss it before onRequestPermissionEnd
        // runs.
        popupWindow = PopupWindow(activity).apply {
            this.contentView = contentView
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            animationStyle = android.R.style.Animation_Dialog
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isTouchable = true
            isOutsideTouchable = true
        }

        // The text is set only if the inflated layout contains MESSAGE_VIEW; otherwise the popup
        // shows the layout without the message.
        popupWindow?.contentView?.findViewById<TextView>(IdResources.MESSAGE_VIEW)?.text = text
        // The popup is anchored to the decor view at the top edge with no offset.
        popupWindow?.showAtLocation(decorView, Gravity.TOP, 0, 0)
    }

    private fun dismissPopup() {
        popupWindow?.takeIf { it.isShowing }?.dismiss()
        popupWindow = null
    }
}

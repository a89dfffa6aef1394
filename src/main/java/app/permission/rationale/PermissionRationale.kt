/*
 * Implements the permission library's description callback by showing a blocking AlertDialog
 * before a request, with usage as the title and detailFunction as the message. The positive button
 * runs continueRequestRunnable and the negative button runs breakRequestRunnable.
 */
package app.permission.rationale

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.hjq.permissions.OnPermissionDescription
import com.hjq.permissions.permission.base.IPermission
import app.strings.StringIds

class PermissionRationale(
    private val usage: String,
    private val detailFunction: String,
) : OnPermissionDescription {
    override fun askWhetherRequestPermission(activity: Activity, requestList: List<IPermission>, continueRequestRunnable: Runnable, breakRequestRunnable: Runnable) {
            // setCancelable(false) stops back presses and outside taps from closing the dialog, so
            // the user has to choose one of the two buttons to continue or stop the request.
            AlertDialog.Builder(activity)
                .setTitle(usage)
                .setMessage(detailFunction)
                .setPositiveButton(
                    activity.getString(StringIds.positiveText)
                ) { _, _ ->
                    continueRequestRunnable.run()
                }
                .setNegativeButton(
                    activity.getString(StringIds.negativeText)
                ) { _, _ ->
                    breakRequestRunnable.run()
                }
                .setCancelable(false)
                .show()
    }

    override fun onRequestPermissionEnd(activity: Activity, requestList: List<IPermission>) {

    }

    override fun onRequestPermissionStart(activity: Activity, requestList: List<IPermission>) {

    }
}

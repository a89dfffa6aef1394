// Stand-in replacement for XXPermissions (com.github.getActivity:XXPermissions, v26 API), which the
// registry does not serve: the hooks that explain a permission request to the user.
package com.hjq.permissions;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

public interface OnPermissionDescription {
    /** Asked first; the request goes on only if continueRequestRunnable runs. */
    void askWhetherRequestPermission(@NonNull Activity activity, @NonNull List<IPermission> requestList,
                                     @NonNull Runnable continueRequestRunnable,
                                     @NonNull Runnable breakRequestRunnable);

    /** Called when the system dialogs are about to show. */
    void onRequestPermissionStart(@NonNull Activity activity, @NonNull List<IPermission> requestList);

    /** Called when the request has finished. */
    void onRequestPermissionEnd(@NonNull Activity activity, @NonNull List<IPermission> requestList);
}

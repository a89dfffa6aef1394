// Stand-in replacement for XXPermissions (com.github.getActivity:XXPermissions, v26 API), which the
// registry does not serve: one permission as the app's callers see it.
package com.hjq.permissions.permission.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import java.util.List;

public interface IPermission {
    /** The manifest name, e.g. android.permission.CAMERA. */
    @NonNull
    String getPermissionName();

    /** The Android version from which the permission exists. */
    int getFromAndroidVersion();

    /** Whether the permission is held on this device (through Android's own checks). */
    boolean isGrantedPermission(@NonNull Context context);

    /** Whether the system will no longer show its request dialog for it. */
    boolean isDoNotAskAgainPermission(@NonNull Activity activity);

    /** The runtime permissions that stand for this one on the running Android version. */
    @NonNull
    List<String> getRuntimePermissionNames(@NonNull Context context);

    /** A settings page that grants it, for permissions the system grants only there; null otherwise. */
    Intent getSettingIntent(@NonNull Context context);
}

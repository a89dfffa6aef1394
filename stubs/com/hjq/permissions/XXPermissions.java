// Stand-in replacement for XXPermissions (com.github.getActivity:XXPermissions, v26 API), which the
// registry does not serve. Requests go through Android's own permission API: the system's request
// dialog (ActivityCompat.requestPermissions through the activity's result registry) and, for
// permissions granted only on a settings page, that page; the result is read back with
// ContextCompat.checkSelfPermission and the system's own state.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    /**
     * checkMode starts false, so misuse is silently ignored until setCheckMode(true) is called.
     * XXPermissions itself, when the mode was never set, follows whether the app is debuggable, so
     * a debug build throws there but not in this stub.
     */
    private static boolean checkMode;

    private final Context context;
    private final List<IPermission> permissions = new ArrayList<>();
    @Nullable
    private OnPermissionDescription description;

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(@NonNull Context context) {
        return new XXPermissions(context);
    }

    /** In check mode, misuse (no permission given, no Activity) throws instead of being ignored. */
    public static void setCheckMode(boolean enabled) {
        checkMode = enabled;
    }

    public XXPermissions permission(@NonNull IPermission permission) {
        if (!permissions.contains(permission)) {
            permissions.add(permission);
        }
        return this;
    }

    public XXPermissions permissions(@NonNull List<IPermission> list) {
        for (IPermission permission : list) permission(permission);
        return this;
    }

    public XXPermissions permissions(@NonNull IPermission... list) {
        return permissions(Arrays.asList(list));
    }

    public XXPermissions description(@Nullable OnPermissionDescription description) {
        this.description = description;
        return this;
    }

    public void request(@Nullable OnPermissionCallback callback) {
        if (permissions.isEmpty()) {
            if (checkMode) throw new IllegalArgumentException("The requested permission cannot be empty");
            return;
        }
        final List<IPermission> requestList = new ArrayList<>(permissions);
        final Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            if (checkMode) throw new IllegalArgumentException("The context must be a live Activity");
            // Nothing can be asked without an Activity: report what is held now.
            deliver(context, requestList, callback);
            return;
        }
        if (isGrantedPermissions(activity, requestList)) {
            deliver(activity, requestList, callback);
            return;
        }
        final OnPermissionDescription desc = description;
        final Runnable start = () -> {
            if (desc != null) desc.onRequestPermissionStart(activity, requestList);
            PermissionRequest.start(activity, requestList, () -> {
                if (desc != null) desc.onRequestPermissionEnd(activity, requestList);
                deliver(activity, requestList, callback);
            });
        };
        if (desc == null) {
            start.run();
        } else {
            desc.askWhetherRequestPermission(activity, requestList, start,
                    () -> deliver(activity, requestList, callback));
        }
    }

    private static void deliver(Context context, List<IPermission> requestList, @Nullable OnPermissionCallback callback) {
        if (callback == null) return;
        List<IPermission> granted = new ArrayList<>();
        List<IPermission> denied = new ArrayList<>();
        for (IPermission permission : requestList) {
            if (permission.isGrantedPermission(context)) granted.add(permission);
            else denied.add(permission);
        }
        callback.onResult(granted, denied);
    }

    public static boolean isGrantedPermission(@NonNull Context context, @NonNull IPermission permission) {
        return permission.isGrantedPermission(context);
    }

    public static boolean isGrantedPermissions(@NonNull Context context, @NonNull List<IPermission> list) {
        for (IPermission permission : list) {
            if (!permission.isGrantedPermission(context)) return false;
        }
        return true;
    }

    public static boolean isGrantedPermissions(@NonNull Context context, @NonNull IPermission[] list) {
        return isGrantedPermissions(context, Arrays.asList(list));
    }

    public static List<IPermission> getDeniedPermissions(@NonNull Context context, @NonNull List<IPermission> list) {
        List<IPermission> denied = new ArrayList<>();
        for (IPermission permission : list) {
            if (!permission.isGrantedPermission(context)) denied.add(permission);
        }
        return denied;
    }

    public static boolean isDoNotAskAgainPermission(@NonNull Activity activity, @NonNull IPermission permission) {
        return permission.isDoNotAskAgainPermission(activity);
    }

    /** True when any of the permissions can no longer be asked for through the system dialog. */
    public static boolean isDoNotAskAgainPermissions(@NonNull Activity activity, @NonNull List<IPermission> list) {
        for (IPermission permission : list) {
            if (permission.isDoNotAskAgainPermission(activity)) return true;
        }
        return false;
    }

    /** Opens the settings page where the user grants the permissions by hand. */
    public static void startPermissionActivity(@NonNull Context context, @NonNull List<IPermission> list) {
        Intent intent = null;
        if (list.size() == 1) {
            intent = list.get(0).getSettingIntent(context);
        }
        if (intent == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
        }
        if (findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Intent fallback = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
            if (findActivity(context) == null) fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(fallback);
        }
    }

    public static void startPermissionActivity(@NonNull Context context, @NonNull IPermission permission) {
        List<IPermission> list = new ArrayList<>();
        list.add(permission);
        startPermissionActivity(context, list);
    }

    @Nullable
    static Activity findActivity(Context context) {
        Context current = context;
        while (current != null) {
            if (current instanceof Activity) return (Activity) current;
            if (!(current instanceof ContextWrapper)) return null;
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == current) return null;
            current = base;
        }
        return null;
    }
}

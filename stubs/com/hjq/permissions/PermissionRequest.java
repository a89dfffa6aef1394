// Stand-in replacement for XXPermissions (com.github.getActivity:XXPermissions), which the registry
// does not serve: one request on a ComponentActivity, through its ActivityResultRegistry (the
// system dialog via ActivityCompat.requestPermissions for runtime permissions, then the settings
// page of each special permission); other activities go through PermissionRequestFragment.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

final class PermissionRequest {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final ActivityResultRegistry registry;
    private final List<Intent> pendingSettings = new ArrayList<>();
    private final Runnable onFinished;

    private PermissionRequest(ComponentActivity activity, Runnable onFinished) {
        this.registry = activity.getActivityResultRegistry();
        this.onFinished = onFinished;
    }

    static void start(Activity activity, List<IPermission> requestList, Runnable onFinished) {
        if (!(activity instanceof ComponentActivity)) {
            PermissionRequestFragment.launch(activity, requestList, onFinished);
            return;
        }
        PermissionRequest request = new PermissionRequest((ComponentActivity) activity, onFinished);
        Set<String> runtimeNames = new LinkedHashSet<>();
        for (IPermission permission : requestList) {
            if (permission.isGrantedPermission(activity)) continue;
            Intent setting = permission.getSettingIntent(activity);
            if (setting != null) request.pendingSettings.add(setting);
            else runtimeNames.addAll(permission.getRuntimePermissionNames(activity));
        }
        if (runtimeNames.isEmpty()) {
            request.nextSetting();
        } else {
            request.askRuntime(runtimeNames.toArray(new String[0]));
        }
    }

    private void askRuntime(String[] names) {
        final List<ActivityResultLauncher<String[]>> holder = new ArrayList<>(1);
        holder.add(registry.register(key(), new ActivityResultContracts.RequestMultiplePermissions(), result -> {
            holder.get(0).unregister();
            nextSetting();
        }));
        holder.get(0).launch(names);
    }

    private void nextSetting() {
        if (pendingSettings.isEmpty()) {
            onFinished.run();
            return;
        }
        Intent intent = pendingSettings.remove(0);
        final List<ActivityResultLauncher<Intent>> holder = new ArrayList<>(1);
        holder.add(registry.register(key(), new ActivityResultContracts.StartActivityForResult(), result -> {
            holder.get(0).unregister();
            nextSetting();
        }));
        try {
            holder.get(0).launch(intent);
        } catch (RuntimeException e) {
            // No such settings page on this device: go on with the next one.
            holder.get(0).unregister();
            nextSetting();
        }
    }

    private static String key() {
        return "XXPermissions#" + NEXT_KEY.incrementAndGet();
    }
}

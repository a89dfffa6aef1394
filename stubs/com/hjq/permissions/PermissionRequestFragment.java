// Stand-in replacement for XXPermissions (com.github.getActivity:XXPermissions), which the registry
// does not serve: the headless fragment that asks the system for the permissions and waits for the
// answer (the system dialog for runtime permissions, the settings page for the special ones),
// for activities that are not ComponentActivity.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings("deprecation")
public final class PermissionRequestFragment extends Fragment {
    private static final int REQUEST_RUNTIME = 0x5A01;
    private static final int REQUEST_SETTING = 0x5A02;

    private final List<Intent> pendingSettings = new ArrayList<>();
    private List<IPermission> requestList = new ArrayList<>();
    private Runnable onFinished;
    private boolean started;

    static void launch(Activity activity, List<IPermission> requestList, Runnable onFinished) {
        PermissionRequestFragment fragment = new PermissionRequestFragment();
        fragment.requestList = requestList;
        fragment.onFinished = onFinished;
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction().add(fragment, "XXPermissions-" + System.identityHashCode(fragment))
                .commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (started || onFinished == null) return;
        started = true;
        Context context = getActivity();
        Set<String> runtimeNames = new LinkedHashSet<>();
        for (IPermission permission : requestList) {
            if (permission.isGrantedPermission(context)) continue;
            Intent setting = permission.getSettingIntent(context);
            if (setting != null) {
                pendingSettings.add(setting);
            } else {
                runtimeNames.addAll(permission.getRuntimePermissionNames(context));
            }
        }
        if (!runtimeNames.isEmpty() && Build.VERSION.SDK_INT >= 23) {
            requestPermissions(runtimeNames.toArray(new String[0]), REQUEST_RUNTIME);
        } else {
            nextSetting();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_RUNTIME) nextSetting();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SETTING) nextSetting();
    }

    private void nextSetting() {
        while (!pendingSettings.isEmpty()) {
            Intent intent = pendingSettings.remove(0);
            try {
                startActivityForResult(intent, REQUEST_SETTING);
                return;
            } catch (RuntimeException e) {
                // No such settings page on this device: go on with the next one.
            }
        }
        finish();
    }

    private void finish() {
        Runnable done = onFinished;
        onFinished = null;
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        if (done != null) done.run();
    }
}

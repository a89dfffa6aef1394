// Stand-in replacement for XXPermissions (com.github.getActivity:XXPermissions, v26 API), which the
// registry does not serve: the permissions the app asks for, each checked through Android's own
// permission API (ContextCompat.checkSelfPermission and, for the special ones, the system's own
// state and settings pages).
package com.hjq.permissions.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PermissionLists {
    private static final String GET_INSTALLED_APPS = "com.android.permission.GET_INSTALLED_APPS";
    private static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    private static final String POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";
    private static final String READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES";
    private static final String READ_MEDIA_VIDEO = "android.permission.READ_MEDIA_VIDEO";
    private static final String READ_MEDIA_AUDIO = "android.permission.READ_MEDIA_AUDIO";

    private PermissionLists() {
    }

    public static IPermission getAccessCoarseLocationPermission() {
        return new StandardPermission(Manifest.permission.ACCESS_COARSE_LOCATION, 23);
    }

    public static IPermission getAccessFineLocationPermission() {
        return new StandardPermission(Manifest.permission.ACCESS_FINE_LOCATION, 23);
    }

    /** The vendor permission for reading the installed app list; where the system has none, apps are listed freely. */
    public static IPermission getGetInstalledAppsPermission() {
        return new StandardPermission(GET_INSTALLED_APPS, 23) {
            @NonNull
            @Override
            public List<String> getRuntimePermissionNames(@NonNull Context context) {
                try {
                    context.getPackageManager().getPermissionInfo(GET_INSTALLED_APPS, 0);
                    return Collections.singletonList(GET_INSTALLED_APPS);
                } catch (PackageManager.NameNotFoundException e) {
                    return Collections.emptyList();
                }
            }
        };
    }

    /** All-files access: a settings page from Android 11; read and write storage before it. */
    public static IPermission getManageExternalStoragePermission() {
        return new StandardPermission(MANAGE_EXTERNAL_STORAGE, 30) {
            @Override
            public boolean isGrantedPermission(@NonNull Context context) {
                if (Build.VERSION.SDK_INT >= 30) {
                    return Environment.isExternalStorageManager();
                }
                return super.isGrantedPermission(context);
            }

            @NonNull
            @Override
            public List<String> getRuntimePermissionNames(@NonNull Context context) {
                if (Build.VERSION.SDK_INT >= 30) {
                    return Collections.emptyList();
                }
                List<String> names = new ArrayList<>();
                names.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                names.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                return names;
            }

            @Override
            public Intent getSettingIntent(@NonNull Context context) {
                if (Build.VERSION.SDK_INT >= 30) {
                    return new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                            Uri.parse("package:" + context.getPackageName()));
                }
                return null;
            }
        };
    }

    /** Notifications: a runtime permission from Android 13; before it, the app's notification switch. */
    public static IPermission getPostNotificationsPermission() {
        return new StandardPermission(POST_NOTIFICATIONS, 33) {
            @Override
            public boolean isGrantedPermission(@NonNull Context context) {
                if (Build.VERSION.SDK_INT >= 33) {
                    return super.isGrantedPermission(context);
                }
                return NotificationManagerCompat.from(context).areNotificationsEnabled();
            }

            @Override
            public Intent getSettingIntent(@NonNull Context context) {
                if (Build.VERSION.SDK_INT >= 33) {
                    return null;
                }
                if (Build.VERSION.SDK_INT >= 26) {
                    return new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                }
                return appDetailsIntent(context);
            }
        };
    }

    /** Reading shared storage: the three media permissions from Android 13. */
    public static IPermission getReadExternalStoragePermission() {
        return new StandardPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 23) {
            @NonNull
            @Override
            public List<String> getRuntimePermissionNames(@NonNull Context context) {
                if (Build.VERSION.SDK_INT >= 33) {
                    List<String> names = new ArrayList<>();
                    names.add(READ_MEDIA_IMAGES);
                    names.add(READ_MEDIA_VIDEO);
                    names.add(READ_MEDIA_AUDIO);
                    return names;
                }
                return super.getRuntimePermissionNames(context);
            }
        };
    }

    public static IPermission getReadMediaImagesPermission() {
        return new StandardPermission(READ_MEDIA_IMAGES, 33, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static IPermission getReadMediaVideoPermission() {
        return new StandardPermission(READ_MEDIA_VIDEO, 33, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static IPermission getReadPhoneStatePermission() {
        return new StandardPermission(Manifest.permission.READ_PHONE_STATE, 23);
    }

    /** Writing shared storage: from Android 11 apps write through MediaStore and the system grants nothing more. */
    public static IPermission getWriteExternalStoragePermission() {
        return new StandardPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 23) {
            @NonNull
            @Override
            public List<String> getRuntimePermissionNames(@NonNull Context context) {
                if (Build.VERSION.SDK_INT >= 30) {
                    return Collections.emptyList();
                }
                return super.getRuntimePermissionNames(context);
            }
        };
    }

    static Intent appDetailsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
    }

    /** A runtime permission that exists from fromVersion; olderName (if any) stands for it before. */
    static class StandardPermission implements IPermission {
        private final String name;
        private final int fromVersion;
        private final String olderName;

        StandardPermission(String name, int fromVersion) {
            this(name, fromVersion, null);
        }

        StandardPermission(String name, int fromVersion, String olderName) {
            this.name = name;
            this.fromVersion = fromVersion;
            this.olderName = olderName;
        }

        @NonNull
        @Override
        public String getPermissionName() {
            return name;
        }

        @Override
        public int getFromAndroidVersion() {
            return fromVersion;
        }

        @NonNull
        @Override
        public List<String> getRuntimePermissionNames(@NonNull Context context) {
            if (Build.VERSION.SDK_INT >= fromVersion) {
                return Collections.singletonList(name);
            }
            if (olderName != null) {
                return Collections.singletonList(olderName);
            }
            return Collections.emptyList();
        }

        @Override
        public boolean isGrantedPermission(@NonNull Context context) {
            for (String runtimeName : getRuntimePermissionNames(context)) {
                if (ContextCompat.checkSelfPermission(context, runtimeName) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public boolean isDoNotAskAgainPermission(@NonNull Activity activity) {
            if (isGrantedPermission(activity)) {
                return false;
            }
            // Here an ungranted permission that has a settings page counts as never asked again,
            // so isDoNotAskAgainPermissions returns true for it. XXPermissions itself reports
            // false for permissions that are granted only on a settings page, since the system
            // dialog never offers a do-not-ask-again choice for them.
            if (getSettingIntent(activity) != null) {
                // Granted only on a settings page: the system never asks for it.
                return true;
            }
            for (String runtimeName : getRuntimePermissionNames(activity)) {
                if (ContextCompat.checkSelfPermission(activity, runtimeName) != PackageManager.PERMISSION_GRANTED
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, runtimeName)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public Intent getSettingIntent(@NonNull Context context) {
            return null;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof IPermission && name.equals(((IPermission) o).getPermissionName());
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }

        @NonNull
        @Override
        public String toString() {
            return name;
        }
    }
}

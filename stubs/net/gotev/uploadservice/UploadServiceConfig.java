// Stand-in replacement for net.gotev:uploadservice 4.x's UploadServiceConfig (the registry serves
// only 3.3, which lacks it): keeps the settings the app gives at start-up.
package net.gotev.uploadservice;

import android.app.Application;

public final class UploadServiceConfig {
    private static Application context;
    private static String defaultNotificationChannel;
    private static boolean debug;

    private UploadServiceConfig() {
    }

    public static void initialize(Application context, String defaultNotificationChannel, boolean debug) {
        UploadServiceConfig.context = context;
        UploadServiceConfig.defaultNotificationChannel = defaultNotificationChannel;
        UploadServiceConfig.debug = debug;
    }

    public static Application getContext() {
        if (context == null) throw new IllegalStateException("UploadServiceConfig.initialize() has not been called");
        return context;
    }

    public static String getDefaultNotificationChannel() {
        return defaultNotificationChannel;
    }

    public static boolean isDebug() {
        return debug;
    }
}

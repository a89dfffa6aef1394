// Stand-in replacement for Android_CN_OAID (com.github.gzu-liyujiang:Android_CN_OAID), which the
// registry does not serve. Reads the device identifiers through Android's own APIs; the vendors'
// OAID services are not reached, so getOAID answers "" (as the library does where none is found).
package com.github.gzuliyujiang.oaid;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class DeviceIdentifier {
    private static volatile String oaid;
    private static volatile String androidId;

    private DeviceIdentifier() {
    }

    /** Called in Application.onCreate; starts nothing beyond remembering the result slots. */
    public static void register(Application application) {
        if (oaid == null) oaid = "";
    }

    /** The OAID; "" where no vendor service answered. */
    public static String getOAID(Context context) {
        return oaid == null ? "" : oaid;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getIMEI(Context context) {
        // Android 10 and later give the IMEI to system apps only.
        if (Build.VERSION.SDK_INT >= 29) return "";
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager == null) return "";
            String imei = Build.VERSION.SDK_INT >= 26 ? manager.getImei() : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context context) {
        if (androidId == null) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            androidId = (id == null || "9774d56d682e549c".equals(id)) ? "" : id;
        }
        return androidId;
    }

    /** An id made from the build properties: the same on devices of one build. */
    public static String getPseudoID() {
        String source = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.ID
                + Build.MODEL + Build.PRODUCT + Build.SERIAL;
        return UUID.nameUUIDFromBytes(source.getBytes(StandardCharsets.UTF_8)).toString();
    }
}

// Stand-in replacement for Toaster (com.github.getActivity:Toaster), which the registry does not
// serve: init once, then show text through Android's own Toast on the main thread.
package com.hjq.toast;

import android.app.Application;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class Toaster {
    private static Application application;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast current;

    private Toaster() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static boolean isInit() {
        return application != null;
    }

    public static void show(int id) {
        CharSequence text;
        try {
            text = checkInit().getResources().getText(id);
        } catch (Resources.NotFoundException e) {
            text = String.valueOf(id);
        }
        show(text);
    }

    public static void show(Object object) {
        show(object != null ? object.toString() : "null");
    }

    public static void show(CharSequence text) {
        showToast(text, text != null && text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static void showShort(CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    public static void cancel() {
        MAIN.post(() -> {
            if (current != null) current.cancel();
        });
    }

    private static void showToast(CharSequence text, int duration) {
        // Empty text is not shown, as in Toaster.
        if (text == null || text.length() == 0) return;
        final Application app = checkInit();
        Runnable task = () -> {
            if (current != null) current.cancel();
            current = Toast.makeText(app, text, duration);
            current.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) task.run();
        else MAIN.post(task);
    }

    private static Application checkInit() {
        if (application == null) {
            throw new IllegalStateException("Toaster has not been initialized");
        }
        return application;
    }
}

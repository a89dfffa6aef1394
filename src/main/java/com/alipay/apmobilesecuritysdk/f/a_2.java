package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;

import ja.b_2;
import ja.e_2;
import fa.c_2;

import java.util.HashMap;

import org.json.JSONObject;

public class a_2 {
    /**
     * Returns null for a rejected name or key, a missing entry, or any thrown error, so callers
     * cannot tell these cases apart.
     */
    public static String a(String name, String key) {
        // Locks on the class so this read never interleaves with the read-modify-write in the
        // name-based setter.
        synchronized (a_2.class) {
            if (da.a_2.c(name) || da.a_2.c(key)) {
                return null;
            }
            try {
                String content = b_2.a(name);
                if (da.a_2.c(content)) {
                    return null;
                }
                String encrypted = new JSONObject(content).getString(key);
                if (da.a_2.c(encrypted)) {
                    return null;
                }
                return c_2.g(c_2.a(), encrypted);
            } catch (Throwable e) {
                return null;
            }
        }
    }

    public static void a(String name, String key, String value) {
        synchronized (a_2.class) {
            if (da.a_2.c(name) || da.a_2.c(key)) {
                return;
            }
            try {
                String content = b_2.a(name);
                JSONObject jSONObject = new JSONObject();
                // If stored content is rejected or unparseable, the write starts from an empty
                // object and replaces every key kept under that name.
                if (da.a_2.f(content)) {
                    try {
                        jSONObject = new JSONObject(content);
                    } catch (Exception e) {
                        // Stored content is not valid JSON: start over with an empty object
                        jSONObject = new JSONObject();
                    }
                }
                jSONObject.put(key, c_2.b(c_2.a(), value));
                b_2.b(name, jSONObject.toString());
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Unlike the name-based overloads, this pair is not synchronized on the class.
     */
    public static String a(Context context, String name, String key) {
        if (context == null || da.a_2.c(name) || da.a_2.c(key)) {
            return null;
        }
        try {
            String encrypted = e_2.c(context, name, key, "");
            if (da.a_2.c(encrypted)) {
                return null;
            }
            return c_2.g(c_2.a(), encrypted);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Only this key is handed to e_2.b; any error is swallowed, so a failed write goes unnoticed.
     */
    public static void a(Context context, String name, String key, String value) {
        if (da.a_2.c(name) || da.a_2.c(key) || context == null) {
            return;
        }
        try {
            String encrypted = c_2.b(c_2.a(), value);
            HashMap hashMap = new HashMap();
            hashMap.put(key, encrypted);
            e_2.b(context, name, hashMap);
        } catch (Throwable e) {
        }
    }
}

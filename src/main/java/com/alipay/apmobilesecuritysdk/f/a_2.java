/*
 * Reads and writes single string values under a name and a key, along two paths. The first pair of
 * methods keeps every key of a name in one JSON object: it loads the object with g0.b.a(name) and
 * saves it back whole with g0.b.a(name, text). The second pair goes through g0.e with a Context.
 * Each write passes the value through e0.c.a, with e0.c.a() as the first argument, and each read
 * passes the stored text through e0.c.b with that same first argument. Any failure ends as a null
 * return or as a silent no-op.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;


import java.util.HashMap;

import org.json.JSONObject;

public class a_2 {
    public static String a(String name, String key) {
        // Locking on the class makes this read and the read-modify-write in the JSON setter
        // exclusive of each other; the Context-based pair takes no lock.
        synchronized (a_2.class) {
            if (com.alipay.sdk.m.d0.a.a(name) || com.alipay.sdk.m.d0.a.a(key)) {
                return null;
            }
            try {
                String content = com.alipay.sdk.m.g0.b.a(name);
                if (com.alipay.sdk.m.d0.a.a(content)) {
                    return null;
                }
                // getString throws when the key is absent, and the catch turns that into null.
                String encrypted = new JSONObject(content).getString(key);
                if (com.alipay.sdk.m.d0.a.a(encrypted)) {
                    return null;
                }
                return com.alipay.sdk.m.e0.c.b(com.alipay.sdk.m.e0.c.a(), encrypted);
            } catch (Throwable e) {
                return null;
            }
        }
    }

    public static void a(String name, String key, String value) {
        synchronized (a_2.class) {
            if (com.alipay.sdk.m.d0.a.a(name) || com.alipay.sdk.m.d0.a.a(key)) {
                return;
            }
            try {
                String content = com.alipay.sdk.m.g0.b.a(name);
                JSONObject jSONObject = new JSONObject();
                // Stored text is parsed only when d0.a.b(content) is true; otherwise, or on a
                // parse failure, the object holds just this key and overwrites the stored text, so
                // earlier keys under that name are lost.
                if (com.alipay.sdk.m.d0.a.b(content)) {
                    try {
                        jSONObject = new JSONObject(content);
                    } catch (Exception e) {
                        // Stored content is not valid JSON: start over with an empty object
                        jSONObject = new JSONObject();
                    }
                }
                jSONObject.put(key, com.alipay.sdk.m.e0.c.a(com.alipay.sdk.m.e0.c.a(), value));
                com.alipay.sdk.m.g0.b.a(name, jSONObject.toString());
            } catch (Throwable e) {
            }
        }
    }

    public static String a(Context context, String name, String key) {
        if (context == null || com.alipay.sdk.m.d0.a.a(name) || com.alipay.sdk.m.d0.a.a(key)) {
            return null;
        }
        try {
            String encrypted = com.alipay.sdk.m.g0.e.b(context, name, key, "");
            if (com.alipay.sdk.m.d0.a.a(encrypted)) {
                return null;
            }
            return com.alipay.sdk.m.e0.c.b(com.alipay.sdk.m.e0.c.a(), encrypted);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Only this key is handed to e.a; any error is swallowed, so a failed write goes unnoticed.
     */
    public static void a(Context context, String name, String key, String value) {
        if (com.alipay.sdk.m.d0.a.a(name) || com.alipay.sdk.m.d0.a.a(key) || context == null) {
            return;
        }
        try {
            String encrypted = com.alipay.sdk.m.e0.c.a(com.alipay.sdk.m.e0.c.a(), value);
            HashMap hashMap = new HashMap();
            hashMap.put(key, encrypted);
            com.alipay.sdk.m.g0.e.a(context, name, hashMap);
        } catch (Throwable e) {
        }
    }
}

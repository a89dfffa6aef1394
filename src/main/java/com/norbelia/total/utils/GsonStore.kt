/*
 * Stores objects as JSON strings in the default MMKV instance: saveObject serializes with Gson
 * under a key, and loadObject reads that string back and parses it into the given class.
 */
package com.norbelia.total.utils

import com.google.gson.Gson
import com.tencent.mmkv.MMKV

object GsonStore {

    fun saveObject(key: String, bean: Any?): Boolean {
        val sp = MMKV.defaultMMKV()
        val beanString = Gson().toJson(bean)
        return sp.encode(key, beanString)
    }

    fun <T> loadObject(key: String?, clazz: Class<T>?): T? {
        val sp = MMKV.defaultMMKV()
        val beanSting = sp.decodeString(key)
        // A missing key and a stored empty string both give null without calling Gson.
        if (beanSting.isNullOrEmpty()) return null
        // Generic type arguments are not recoverable from a Class.
        return Gson().fromJson(beanSting, clazz)
    }

}

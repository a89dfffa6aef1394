/*
 * Keeps a single AppPackageMapping under the key PACKAGE_MAPPING. Saving goes through GsonStore,
 * and loading reads that key from the default MMKV instance as JSON and parses it with Gson.
 */
package com.norbelia.total.utils

import com.norbelia.total.bean.AppPackageMapping
import com.google.gson.Gson
import com.tencent.mmkv.MMKV

object PackageMappingStore {
    fun saveMapping(data: AppPackageMapping) {
        GsonStore.saveObject("PACKAGE_MAPPING", data)
    }

    fun loadMapping(): AppPackageMapping? {
        val s = MMKV.defaultMMKV().decodeString("PACKAGE_MAPPING")
        return if (s.isNullOrEmpty()) null else Gson().fromJson(s, AppPackageMapping::class.java)
    }

    fun getAppKey(): String {
        // Falls back to an empty string when nothing is stored or app_key is null.
        return loadMapping()?.app_key ?: ""
    }
}

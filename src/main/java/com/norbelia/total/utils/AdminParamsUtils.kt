/*
 * Stores admin parameters under the "ag_net_params" key: saving goes through GsonStore, and
 * reading parses the string in the default MMKV instance with Gson.
 */
package com.norbelia.total.utils

import com.norbelia.total.bean.AdminParams
import com.google.gson.Gson
import com.tencent.mmkv.MMKV

object AdminParamsUtils {

    /**
     * 获取管理员参数
     */
    fun getAdminParams(): AdminParams? {
        val objectStr = MMKV.defaultMMKV().decodeString("ag_net_params")
        // Missing or empty stored text returns null without any parse.
        if (objectStr.isNullOrEmpty()) return null
        val adminParams = Gson().fromJson(objectStr, AdminParams::class.java)
        return adminParams
    }

    /**
     * 保存管理员参数
     */
    fun saveAdminParams(adminParams: AdminParams) {
        GsonStore.saveObject("ag_net_params", adminParams)
    }

}

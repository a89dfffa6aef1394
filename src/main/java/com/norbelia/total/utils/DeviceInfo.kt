/*
 * Exposes two lookups on the companion object: the OS release string, and the device model, which
 * falls back to a fixed text if reading Build.MODEL throws.
 */
package com.norbelia.total.utils

import android.content.Context
import android.os.Build

abstract class DeviceInfo {
    companion object DeviceInfoProvider {


        /**
         * 获取手机的系统版本（无需Context）
         */
        fun getOsVersion(): String {
            return Build.VERSION.RELEASE
        }

        /**
         * 获取手机型号
         */
        fun getDeviceModel(context: Context): String {
            var model: String
            try {
                model = Build.MODEL
            } catch (e: Exception) {
                model = "未知！"
            }
            return model
        }

    }
}

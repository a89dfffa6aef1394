/*
 * Reads app metadata from the package manager and works out a device identifier. getDeviceId first
 * returns an ID cached in MMKV under "DeviceId". Otherwise, once privacy is agreed, it tries OAID,
 * then Android ID, then a pseudo ID, and finally IMEI if phone-state permission is granted. The
 * first valid one is stored through saveDeviceId. getStoredDeviceId and saveDeviceId share that
 * single key.
 */
package com.norbelia.total.utils

import com.github.gzuliyujiang.oaid.DeviceIdentifier

import android.Manifest.permission
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager

import androidx.annotation.RequiresPermission

import app.resources.AppSetup

import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.tencent.mmkv.MMKV

object DeviceUtils {
    /**
     * 判断设备ID是否有效
     */
    private fun isValidDeviceId(id: String?): Boolean {
        // An ID counts as valid only if it is non-empty and matches no entry of
        // getInvalidDeviceIds. A rejected source makes getDeviceId move on to the next one.
        return !id.isNullOrEmpty() && !getInvalidDeviceIds().contains(id)
    }

    /**
     * 获取androidId
     */
    @SuppressLint("HardwareIds")
    @RequiresPermission(permission.READ_PHONE_STATE)
    fun getAndroidId(context: Context): String? {
        return DeviceIdentifier.getAndroidID(context)
    }

    /**
     * 无效的设备ID列表
     */
    fun getInvalidDeviceIds(): ArrayList<String> {
        // A new list is built on each call. Adding an entry here makes getDeviceId skip any source
        // that returns that value.
        return arrayListOf("00000000-0000-0000-0000-000000000000")
    }


    /**
     * 获取应用名称
     */
    fun getAppName(context: Context): String {
        return try {
            val packageInfo = context.packageManager.getApplicationInfo(
                context.packageName,
                0
            )
            context.packageManager.getApplicationLabel(packageInfo).toString()
        } catch (_: PackageManager.NameNotFoundException) {
            ""
        }
    }

    /*
     * 获取版本号
     */
    fun getVersionCode(context: Context): Int {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (_: PackageManager.NameNotFoundException) {
            0
        }
    }

    /**
     * 获取版本名称
     */
    fun getVersionName(context: Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName.toString()
        } catch (_: PackageManager.NameNotFoundException) {
            ""
        }
    }

    /**
     * 获取IMEI
     */
    fun getImei(context: Context): String {
        return DeviceIdentifier.getIMEI(context)
    }

    /**
     * 获取MMKV中存储的设备ID
     * @return 存储的设备ID，如果没有则返回null
     */
    fun getStoredDeviceId(): String? {
        val mmkv = MMKV.defaultMMKV()
        return mmkv.decodeString("DeviceId")
    }

    /**
     * 获取设备ID
     */
    @RequiresPermission(permission.READ_PHONE_STATE)
    fun getDeviceId(context: Context): String {
        // 1. 先检查MMKV中是否已有存储的设备ID
        val storedDeviceId = getStoredDeviceId()
        if (!storedDeviceId.isNullOrEmpty()) {
            // A stored ID is returned before the privacy check, so a cached ID is served without
            // consent being checked again.
            return storedDeviceId
        }

        // 未同意隐私前，不采集任何设备标识
        if (!AppSetup.isPrivacyAgreed()) {
            // Nothing is saved on this path, so a call made after consent still gathers and caches
            // an ID.
            return ""
        }

        // 2. 优先获取设备标识
        var imeiId = DeviceIdentifier.getOAID(context)
        if (isValidDeviceId(imeiId)) {
            saveDeviceId(imeiId)
            return imeiId
        }

        // 3. 降级使用ANDROID_ID
        val androidId = getAndroidId(context)
        if (isValidDeviceId(androidId)) {
            LogUtils.logInfo("DeviceUtils", "androidId = $androidId")
            // isValidDeviceId already rules out null, but the compiler cannot see that, hence the
            // !! here.
            saveDeviceId(androidId!!)
            return androidId
        }

        // 4. 备用方案
        val fallbackId = DeviceIdentifier.getPseudoID()
        if (isValidDeviceId(fallbackId)) {
            saveDeviceId(fallbackId)
            return fallbackId
        }

        // 5. 如果有权限，尝试使用IMEI
        if (XXPermissions.isGrantedPermissions(
                context, mutableListOf(
            PermissionLists.getReadPhoneStatePermission())
            )
        ) {
            // Reached only when XXPermissions.isGrantedPermissions accepts the permission list.
            imeiId = getImei(context)
            if (isValidDeviceId(imeiId)) {
                saveDeviceId(imeiId)
                return imeiId
            }
        }

        // Every source failed. The empty result is not stored, so each later call runs the whole
        // chain again.
        return ""
    }


    /**
     * 保存设备ID到MMKV
     */
    fun saveDeviceId(deviceId: String) {
        val mmkv = MMKV.defaultMMKV()
        // Overwrites any earlier value. From then on, getDeviceId's early return serves this ID on
        // every call.
        mmkv.encode("DeviceId", deviceId)
    }
}

package com.norbelia.total.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

object AppLauncher {

    /**
     * 创建启动应用的 Intent
     * @param context 上下文
     * @param packageName 要启动的应用的包名
     * @return Intent 或 null（如果无法创建）
     */
    fun createLaunchIntent(context: Context, packageName: String): Intent? {
        // Returns null when the package has no MAIN/LAUNCHER activity in the query result. If
        // several match, the first one wins.
        val packageManager = context.packageManager

        // 构建查询包名的 Intent
        val resolveIntent = Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
            // NEW_TASK is needed because launchApp starts this intent from a package context, not
            // from an Activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        }

        // 查询所有可以启动的应用
        val resolveInfoList = packageManager.queryIntentActivities(resolveIntent, PackageManager.GET_ACTIVITIES)

        // 找到对应包名的 ResolveInfo
        val targetActivity = resolveInfoList.find {
            it.activityInfo.packageName == packageName
        }?.activityInfo?.name
        if (targetActivity.isNullOrEmpty()) return null

        // 为查询用的 Intent 指定目标组件
        resolveIntent.component = ComponentName(packageName, targetActivity)

        return resolveIntent
    }

    /**
     * 获取指定包名的上下文
     * @param context 调用上下文
     * @param packageName 目标应用的包名
     * @return Context 或 null（如果包名不存在）
     */
    fun getPackageContext(context: Context, packageName: String): Context? {
        // For the caller's own package the caller's context is reused. For any other package,
        // NameNotFoundException yields null, which makes launchApp return false.
        return if (context.packageName == packageName) {
            context
        } else {
            try {
                context.createPackageContext(packageName, Context.CONTEXT_INCLUDE_CODE or Context.CONTEXT_IGNORE_SECURITY)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * 启动指定包名的应用
     * @param context 调用上下文
     * @param packageName 要启动的应用包名
     * @return true 启动成功，false 启动失败
     */
    fun launchApp(context: Context, packageName: String): Boolean {
        val targetContext = getPackageContext(context, packageName)
        // The intent is resolved with the caller's package manager but started from the target
        // context. true only means startActivity returned without throwing.
        val intent = createLaunchIntent(context, packageName)
        if (targetContext == null || intent == null) return false

        targetContext.startActivity(intent)
        return true
    }
}

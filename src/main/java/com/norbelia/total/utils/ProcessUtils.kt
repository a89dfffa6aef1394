/*
 * Finds the current process name by matching its pid among the running app processes. On Android P
 * and later, it uses that name as the WebView data directory suffix for any process whose name
 * differs from the package name.
 */
package com.norbelia.total.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Process
import android.webkit.WebView

object ProcessUtils {
    /**
     * 获取进程名称。
     *
     * @param context 上下文
     * @return 进程名称
     */
    fun getProcessName(context: Context?): String? {
        if (context == null) return null
        val manager = context
            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Returns null when no running process has this pid.
        for (processInfo in manager.runningAppProcesses) {
            if (processInfo.pid == Process.myPid()) {
                return processInfo.processName
            }
        }
        return null
    }

    /**
     * 非主进程时，为 WebView 设置以进程名为后缀的数据目录
     */
    fun setWebViewDataSuffix(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName(context)
            // Matching this condition, a process named like "com.example.app:push" gets its own
            // suffix, while the main process, named after the package, keeps the default
            // directory.
            if (processName != null && context.packageName != processName) {
                WebView.setDataDirectorySuffix(processName)
            }
        }
    }
}

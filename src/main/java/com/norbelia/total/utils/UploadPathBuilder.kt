/*
 * Builds a unique storage object key from the user id, the current time and a random UUID.
 */
package com.norbelia.total.utils

import app.resources.AppContext
import java.util.UUID

/**
 * 文件上传路径拼接工具
 *
 */
object UploadPathBuilder {
    fun buildObjectKey(preFix: String, endFix: String, appendPackage: Boolean): String {
        // 获取用户ID
        val userInfo = UserInfoManager.getUserInfo()
        val userId = userInfo?.id ?: "guest"
        // 生成当前时间戳，格式为 "yyyy-MM-dd-HH-mm-ss"
        val now = System.currentTimeMillis()
        val timestamp = DateUtils.format(now, "yyyy-MM-dd-HH-mm-ss")
        // 生成UUID
        val uuid = UUID.randomUUID().toString()
        // 获取包名并用下划线替换点
        val packageName = AppContext.context.packageName?.replace('.', '_') ?: "default_package"
        // With appendPackage false, preFix "img/", endFix "png" and no logged-in user, the key is
        // "img/user_guest/<timestamp>/<uuid>.png"; trailing slashes of preFix are trimmed first.
        val packagePath = if (appendPackage) "/$packageName" else ""
        // 拼接完整路径
        return "${preFix.trimEnd('/')}${packagePath}/user_${userId}/${timestamp}/${uuid}.${endFix}"
    }
}

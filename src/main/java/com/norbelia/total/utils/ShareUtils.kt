package com.norbelia.total.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.content.FileProvider

import app.resources.AppContext
import app.resources.ResourceIds

import com.hjq.toast.Toaster

import java.io.File

object ShareUtils {
    /**
     * grantPackagesUriPermission grants read access on a URI to each of these packages, so adding
     * a package here widens who can read files passed to it.
     */
    private val shareTargetPackages = arrayListOf(
        "com.tencent.mm",           // 微信
        "com.tencent.mobileqq",     // QQ
        "com.sina.weibo",           // 微博
        "com.alibaba.android.rimet", // 钉钉
        "com.eg.android.AlipayGphone", // 支付宝
        "com.tencent.weread",       // 微信读书
        "com.baidu.netdisk",        // 百度网盘
        "com.tencent.wework",       // 企业微信
        "com.ss.android.article.news", // 今日头条
        "com.ss.android.ugc.aweme", // 抖音
        "com.smile.gifmaker"       //快手
    )

    /**
     * 统一的权限授权方法 - 为所有目标应用包名授予文件访问权限
     *
     * @param apkUri 文件的URI
     */
    fun grantPackagesUriPermission(apkUri: Uri) {
        LogUtils.logDebug(TAG, "authFile - 开始授权文件访问权限")
        LogUtils.logDebug(TAG, "authFile - uri: $apkUri")
        try {
            // 为所有目标应用包名授予权限
            for (packageName in shareTargetPackages) {
                LogUtils.logDebug(TAG, "authFile - 为包名授权: $packageName")
                // Grants are made one package at a time inside a single try. Any exception stops
                // the loop, so packages after it get no grant, and the exception is only logged.
                AppContext.context.grantUriPermission(
                    packageName,
                    apkUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }
            LogUtils.logDebug(TAG, "authFile - 权限授权完成")
        } catch (e: Exception) {
            LogUtils.logInfo(TAG, "authFile - 权限授权失败: " + e.message)
            e.printStackTrace()
        }
    }

    /**
     * Although declared after grantPackagesUriPermission, the field is set when the object
     * initialises, so every method sees it.
     */
    private val TAG: String = "AGShareUtils"

    fun shareApk(activity: Activity) {
        // packageResourcePath is the path of this app's installed package file, so this method
        // shares the app itself.
        val file = File(activity.packageResourcePath)
        if (!file.exists()) {
            Toaster.show(activity.getString(ResourceIds.apk_file_not_found))
            return
        }
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "application/vnd.android.package-archive"
        // Assigning flags replaces any earlier ones. That is why the read grant is added
        // afterwards with addFlags and not set here.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The authority is the package name plus ".fileprovider", the same one every method here
        // uses. It must match the provider declared for this app.
        val apkUri = FileProvider.getUriForFile(
            activity,
            activity.packageName + ".fileprovider", file
        )

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(Intent.EXTRA_STREAM, apkUri)

        // 读取权限由Intent的FLAG_GRANT_READ_URI_PERMISSION授予接收应用

        // 指定接收应用为蓝牙
        intent.setPackage("com.android.bluetooth")

        // 检查是否有可用的应用可以处理Intent
        if (intent.resolveActivity(activity.packageManager) != null) {
            // 有可用的应用，启动分享
            activity.startActivity(intent)
        } else {
            // 没有可处理的应用，提示用户
            Toaster.show(activity.getString(ResourceIds.bluetooth_share_unavailable))
        }
    }

    /**
     * 分享文件的核心方法，支持多种文件类型
     * @param context 上下文
     * @param uri 文件的URI
     * @param fileType 文件MIME类型
     */
    fun shareFile2(context: Context, uri: Uri, fileType: String) {
        // Read access goes only to the chosen app through the intent's grant flag. Any exception
        // in this body is logged and shown to the user.
        LogUtils.logDebug(TAG, "shareFile - 开始分享文件")
        LogUtils.logDebug(TAG, "shareFile - context: $context")
        LogUtils.logDebug(TAG, "shareFile - uri: $uri")
        LogUtils.logDebug(TAG, "shareFile - fileType: $fileType")

        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = fileType

            // 读取权限由Intent的FLAG_GRANT_READ_URI_PERMISSION授予所选应用

            // 使用Intent.EXTRA_STREAM来传递文件URI
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            LogUtils.logDebug(TAG, "shareFile - Intent创建完成")
            LogUtils.logDebug(TAG, "shareFile - Intent action: " + shareIntent.action)
            LogUtils.logDebug(TAG, "shareFile - Intent type: " + shareIntent.type)
            LogUtils.logDebug(TAG, "shareFile - Intent flags: " + shareIntent.flags)

            // 检查是否有应用可以处理这个Intent
            val chooserIntent: Intent?
            val resolveInfoList = context.packageManager
                .queryIntentActivities(shareIntent, 0)
            LogUtils.logDebug(TAG, "shareFile - 可处理Intent的应用数量: " + resolveInfoList.size)

            // queryIntentActivities with no flags lists the activities that accept this intent and
            // type. An empty list ends here with a toast, and no chooser opens.
            if (resolveInfoList.isEmpty()) {
                // 如果没有应用可以处理，提示用户
                Toaster.show(context.getString(ResourceIds.no_app_to_share))
                return
            }
            // 根据MIME类型区分分享提示文字
            val chooserTitle = when (fileType) {
                "application/pdf" -> context.getString(ResourceIds.share_pdf)
                "video/*" -> context.getString(ResourceIds.share_video)
                "image/*" -> context.getString(ResourceIds.share_image)
                else -> context.getString(ResourceIds.share_file)
            }
            // The title is chosen by exact string match. "video/mp4" or "image/png" fall through
            // to the generic share_file title; only the wildcard forms and "application/pdf" get
            // their own titles.
            chooserIntent = Intent.createChooser(shareIntent, chooserTitle)
            // Assigning flags leaves only NEW_TASK on the chooser intent. That flag lets a
            // non-Activity context start it.
            chooserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(chooserIntent)
        } catch (e: Exception) {
            LogUtils.logInfo(TAG, "shareFile - 分享失败: " + e.message)
            e.printStackTrace()
            // 统一弹窗提示
            Toaster.show(context.getString(ResourceIds.share_failed, e.message))
        }
    }

    /**
     * 分享文件的重载方法，接受文件对象
     * @param context 上下文
     * @param file 文件对象
     * @param fileType 文件MIME类型
     */
    fun shareFileObject(context: Context, file: File, fileType: String) {
        LogUtils.logDebug(TAG, "shareFile(file) - 开始分享文件对象")
        LogUtils.logDebug(TAG, "shareFile(file) - context: $context")
        LogUtils.logDebug(TAG, "shareFile(file) - file: " + file.absolutePath)
        LogUtils.logDebug(TAG, "shareFile(file) - fileType: $fileType")
        LogUtils.logDebug(TAG, "shareFile(file) - 文件存在: " + file.exists())
        LogUtils.logDebug(TAG, "shareFile(file) - 文件大小: " + file.length())

        try {
            // A file outside the provider's paths makes getUriForFile throw. That case is logged
            // and shown to the user.
            val uri = FileProvider.getUriForFile(
                context, context.packageName + ".fileprovider",
                file
            )

            LogUtils.logDebug(TAG, "shareFile(file) - FileProvider URI创建成功: $uri")
            // Exceptions inside shareFile2 are caught there, so this catch sees failures from URI
            // creation.
            shareFile2(context, uri, fileType)
        } catch (e: Exception) {
            LogUtils.logInfo(TAG, "shareFile(file) - FileProvider URI创建失败: " + e.message)
            e.printStackTrace()
            Toaster.show(context.getString(ResourceIds.share_failed, e.message))
        }
    }

    /**
     * 分享文件的重载方法，接受文件路径
     * @param context 上下文
     * @param filePath 文件路径
     * @param fileType 文件MIME类型
     */
    fun shareFileByPath(context: Context, filePath: String, fileType: String) {
        LogUtils.logDebug(TAG, "shareFile(filePath) - 开始分享文件")
        LogUtils.logDebug(TAG, "shareFile(filePath) - context: $context")
        LogUtils.logDebug(TAG, "shareFile(filePath) - filePath: $filePath")
        LogUtils.logDebug(TAG, "shareFile(filePath) - fileType: $fileType")

        // Checks run in order: empty path, missing file, zero length. Each stops with a log and a
        // toast before any URI is built. An empty path reports file_is_empty, not file_not_found.
        if (filePath.isEmpty()) {
            LogUtils.logInfo(TAG, "shareFile(filePath) - 文件路径为空")
            Toaster.show(ResourceIds.file_is_empty)
            return
        }

        val file = File(filePath)
        if (!file.exists()) {
            LogUtils.logInfo(TAG, "shareFile(filePath) - 文件不存在")
            LogUtils.logInfo(TAG, "filePath:" + file.absolutePath)
            LogUtils.logInfo(TAG, "filePath:$filePath")
            Toaster.show(ResourceIds.file_not_found)
            return
        }

        if (file.length() == 0L) {
            LogUtils.logInfo(TAG, "shareFile(filePath) - 文件大小为0")
            Toaster.show(ResourceIds.file_is_empty)
            return
        }

        LogUtils.logDebug(TAG, "shareFile(filePath) - 文件检查通过，开始创建Intent")
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = fileType

        // The MIME type passes through unchanged to become the intent type and to pick the chooser
        // title.
        shareFileObject(context, file, fileType)
    }

    fun shareApp(activity: Activity) {
        val file = File(activity.packageResourcePath)
        val shareIntent = Intent()
        shareIntent.setAction(Intent.ACTION_SEND)
        val apkUri = FileProvider.getUriForFile(
            activity,
            activity.packageName + ".fileprovider", file
        )

        // 读取权限由Intent的FLAG_GRANT_READ_URI_PERMISSION授予所选应用

        // 添加读取权限标志
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.putExtra(Intent.EXTRA_STREAM, apkUri)
        shareIntent.setType("*/*")
        // addFlags keeps the earlier read grant, so the intent carries both flags.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(shareIntent)
    }

    /**
     * 分享视频文件
     * @param context 上下文
     * @param filePath 视频文件路径
     */
    fun shareVideo(context: Context, filePath: String) {
        shareFileByPath(context, filePath, "video/*")
    }

}

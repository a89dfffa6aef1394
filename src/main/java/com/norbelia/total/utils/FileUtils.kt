/*
 * Manages the app's cache folders. It derives the log and crash directory paths from
 * CacheDirectory's root and deletes files in them that are more than a week old. It also formats
 * byte counts and reads assets or streams as text. clearCache resolves each directory path and
 * hands it to deleteOldFiles, which filters the entries through isExpired.
 */
package com.norbelia.total.utils

import android.app.Application
import android.content.Context
import app.storage.CacheDirectory
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

/**
 * 文件工具类
 */
object FileUtils {
    private const val TAG = "AGFileUtils"

    // 一周的毫秒数
    private const val ONE_WEEK_MILLIS: Long = 7 * 24 * 3600 * 1000

    private const val LOG_DIR = "log"
    private const val CRASH_DIR = "crash"

    private const val CC_VIDEO_DIR = "CCVideo"
    private const val SHORT_VIDEO_DIR = "ShortVideo"
    private const val DATA_DIR = "data"
    private const val OKHTTP_DIR = "okhttp"
    private const val IMAGE_DIR = "image"

    /**
     * 删除一周前的过期文件
     */
    private fun deleteOldFiles(dir: File) {
        // listFiles returns null when the directory is missing or unreadable, so the ?. skips
        // deletion. Only direct children are checked, and File.delete fails on a non-empty
        // subdirectory.
        dir.listFiles { pathname -> isExpired(pathname as File) }?.forEach { file ->
            LogUtils.logDebug(TAG, "delete old file path=" + file.absolutePath)
            LogUtils.logDebug(
                TAG,
                "delete old file state=" + file.delete()
            )
        }
    }

    /**
     * 判断是否是过期的文件
     */
    private fun isExpired(file: File): Boolean {
        // A file is expired when it was last modified at or before now minus 604,800,000 ms;
        // lastModified returns 0 for a missing file, so such a file always qualifies.
        return file.lastModified() <= System.currentTimeMillis() - ONE_WEEK_MILLIS
    }

    /**
     * 清理过期的日志文件和崩溃日志
     * @param context Application 实例
     */
    fun clearCache(context: Application) {
        // 删除过期的日志文件
        val logDir = getLogDir(context)
        if (logDir.isNotEmpty()) {
            deleteOldFiles(File(logDir))
        }

        // 删除过期的崩溃日志
        val crashDir = getCrashDir(context)
        if (crashDir.isNotEmpty()) {
            deleteOldFiles(File(crashDir))
        }
    }

    /**
     * 将文件大小格式化为可读字符串
     *
     * @param size 文件大小（字节）
     * @return 格式化后的字符串，如 "1.23 MB"
     */
    fun formatFileSize(size: Long): String {
        // Example: 1536 bytes gives 1536/1024 = 1, which is not below 1, so fileSize becomes 1;
        // then 1/1024 = 0, so the result is "1.50 KB", computed from the original size.
        var fileSize = size

        var u: Long = 1024
        // This is integer division, so any size below 1024, including zero and negative values, is
        // returned as raw bytes.
        if (fileSize / u < 1) {
            return "$fileSize B"
        }
        fileSize /= u
        if (fileSize / u < 1) {
            // The unit comes from the truncated quotient, but the printed value divides the full
            // size as a double, which keeps the fraction.
            return String.format("%.2f KB", size / 1024.0)
        }
        fileSize /= u
        if (fileSize / u < 1) {
            return String.format("%.2f MB", size / (1024.0 * 1024.0))
        }
        fileSize /= u
        if (fileSize / u < 1) {
            return String.format("%.2f GB", size / (1024.0 * 1024.0 * 1024.0))
        }
        fileSize /= u

        return String.format("%.2f TB", size / (1024.0 * 1024.0 * 1024.0 * 1024.0))
    }

    /**
     * 获取根目录
     *
     * @param context 应用上下文
     * @return 根目录路径
     */
    fun getRootDir(context: Context?): String {
        // The !! throws NullPointerException for a null context, so null is not accepted here or
        // in the two directory getters.
        return CacheDirectory.getCachePath(context!!)
    }

    /**
     * 获取 Crash 日志目录
     *
     * @param context 应用上下文
     * @return Crash 日志目录路径
     */
    fun getCrashDir(context: Context?): String {
        return getRootDir(context) + File.separator + CRASH_DIR
    }

    /**
     * 获取普通日志文件目录
     *
     * @param context 应用上下文
     * @return 普通日志目录路径
     */
    fun getLogDir(context: Context?): String {
        return getRootDir(context) + File.separator + LOG_DIR
    }

    /**
     * 加载assets中的文件内容，默认采用utf-8编码
     *
     * @param context  application的context,用于获取assets
     * @param fileName asset文件名字
     * @param charset  编码方式
     * @return asset文件内容
     */
    @Throws(IOException::class)
    fun readAssetFile(context: Context, fileName: String, charset: String = "UTF-8"): String {
        // The stream opened here is closed inside readStream.
        val inputStream: InputStream = context.assets.open(fileName)
        return readStream(inputStream, charset)
    }

    /**
     * 加载输入流中的文件内容
     *
     * @param fileInputStream 输入流
     * @param charset         编码方式
     * @return 文件内容
     */
    @Throws(IOException::class)
    fun readStream(fileInputStream: InputStream, charset: String): String {
        val reader = InputStreamReader(fileInputStream, charset)
        val bufferedReader = BufferedReader(reader)
        val sb = StringBuilder("")
        // Lines are appended without separators, so the input "a\nb" returns "ab".
        val line = bufferedReader.readLine()

        var localString1 = line
        while (localString1 != null) {
            sb.append(localString1)
            localString1 = bufferedReader.readLine()
        }
        // Closing the reader also closes the wrapped input stream.
        reader.close()
        bufferedReader.close()
        return sb.toString()
    }
}

/*
 * Plays one audio clip at a time through a single MediaPlayer. The clip comes either from a local
 * file or from a URL that is first downloaded in full to a temp file and then handed to playFile.
 * Both start paths call stopAndRelease first, so any previous player is torn down and false is
 * reported before a new true. The mediaPlayer and downloadThread fields are shared between the
 * caller's thread, the download thread and MediaPlayer callbacks, and every write to them happens
 * under this object's monitor. downloadThread acts as a token: stopAndRelease clears it, and a
 * finished download plays only if it still holds the token.
 */
package com.norbelia.total.utils

import android.media.MediaPlayer
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * 音频播放器工具类
 * 支持播放本地文件和URL音频
 * 实现无卡顿播放：先下载到本地临时文件再播放，或直接播放本地文件
 * 支持在播放过程中释放资源和停止播放
 * @param onPlaybackStateChanged 播放状态变化回调 (isPlaying: Boolean)
 */
class AudioPlayer(
    private val onPlaybackStateChanged: (Boolean) -> Unit
) {
    /**
     * Current player, or null when idle. The completion and error listeners release their own
     * player and clear this field only if it still holds that same instance, so a late callback
     * from an old player cannot null out a newer one.
     */
    private var mediaPlayer: MediaPlayer? = null
    private val tag = "AG_TTS_PLAY"
    /**
     * Thread whose download may still start playback. downloadAndPlay compares it by identity, so
     * replacing or clearing it makes any older download discard its result.
     */
    private var downloadThread: Thread? = null

    /**
     * 播放本地音频文件（无卡顿）
     * @param filePath 本地音频文件路径
     */
    @Synchronized
    fun playFile(filePath: String) {
        try {
            LogUtils.logInfo(tag, "开始播放本地音频文件: $filePath")
            // 确保在播放前停止并释放之前的播放器
            stopAndRelease()

            // 验证文件是否存在
            val file = File(filePath)
            // Each failed check reports false and returns before any MediaPlayer is created, which
            // leaves mediaPlayer null after the stopAndRelease above.
            if (!file.exists()) {
                LogUtils.logInfo(tag, "错误: 音频文件不存在: $filePath")
                onPlaybackStateChanged(false)
                return
            }

            if (file.length() == 0L) {
                LogUtils.logInfo(tag, "错误: 音频文件大小为0: $filePath")
                onPlaybackStateChanged(false)
                return
            }

            // 检查文件是否可读
            if (!file.canRead()) {
                LogUtils.logInfo(tag, "错误: 音频文件不可读: $filePath")
                onPlaybackStateChanged(false)
                return
            }

            LogUtils.logInfo(tag, "创建MediaPlayer实例")
            val player = MediaPlayer()
            // Stored before preparing so that stopAndRelease can release this player even
            // mid-preparation, whether another thread calls it or one of the failure paths below
            // does.
            mediaPlayer = player
            player.apply {
                // With prepareAsync, playback starts in this callback, and true is reported only
                // once start succeeds.
                setOnPreparedListener { mp ->
                    try {
                        LogUtils.logInfo(tag, "MediaPlayer准备完成，开始播放: $filePath")
                        mp.start()
                        onPlaybackStateChanged(true)
                    } catch (e: Exception) {
                        LogUtils.logInfo(tag, "播放启动失败: ${e.message}")
                        e.printStackTrace()
                        onPlaybackStateChanged(false)
                    }
                }
                setOnCompletionListener { mp ->
                    LogUtils.logInfo(tag, "播放完成")
                    onPlaybackStateChanged(false)
                    // 播放完成后立即释放资源
                    try {
                        mp.release()
                    } catch (e: Exception) {
                        LogUtils.logInfo(tag, "MediaPlayer释放失败: ${e.message}")
                    }
                    synchronized(this@AudioPlayer) { if (mediaPlayer === mp) mediaPlayer = null }
                }
                setOnErrorListener { mp, what, extra ->
                    LogUtils.logInfo(tag, "播放错误: what=$what, extra=$extra")
                    onPlaybackStateChanged(false)
                    // 错误时也立即释放资源
                    try {
                        mp.release()
                    } catch (e: Exception) {
                        LogUtils.logInfo(tag, "MediaPlayer错误释放失败: ${e.message}")
                    }
                    synchronized(this@AudioPlayer) { if (mediaPlayer === mp) mediaPlayer = null }
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener and report false a second time.
                    true
                }
                LogUtils.logInfo(tag, "设置MediaPlayer数据源: $filePath")
                setDataSource(filePath)
                try {
                    LogUtils.logInfo(tag, "开始异步准备MediaPlayer")
                    // If prepareAsync itself throws, the code falls back to a blocking prepare and
                    // starts directly, reporting true without going through the prepared listener.
                    prepareAsync()
                } catch (e: Exception) {
                    LogUtils.logInfo(tag, "异步准备失败，尝试同步准备: ${e.message}")
                    // 如果异步准备失败，尝试同步准备
                    try {
                        prepare()
                        LogUtils.logInfo(tag, "同步准备完成，开始播放")
                        start()
                        onPlaybackStateChanged(true)
                    } catch (e2: Exception) {
                        LogUtils.logInfo(tag, "同步准备也失败: ${e2.message}")
                        e2.printStackTrace()
                        // 准备失败时释放资源
                        stopAndRelease()
                        onPlaybackStateChanged(false)
                    }
                }
            }
        } catch (e: Exception) {
            LogUtils.logInfo(tag, "播放文件异常: ${e.message}")
            e.printStackTrace()
            // 异常时释放资源
            stopAndRelease()
            onPlaybackStateChanged(false)
        }
    }

    /**
     * 播放URL音频（无卡顿）
     * 先下载到本地临时文件再播放，避免网络卡顿
     * @param audioUrl 音频URL
     * @param onDownloadComplete 下载完成回调（可选）
     */
    fun playUrl(audioUrl: String, onDownloadComplete: (() -> Unit)? = null) {
        // playUrl is not synchronized as a whole. stopAndRelease clears the previous token, and
        // the new thread is published under the lock before it starts, so its own identity check
        // later matches.
        try {
            LogUtils.logInfo(tag, "开始从URL下载音频以供无卡顿播放: $audioUrl")
            stopAndRelease()
            onPlaybackStateChanged(false)

            // 在后台线程下载音频文件
            val thread = Thread {
                downloadAndPlay(audioUrl, onDownloadComplete)
            }
            synchronized(this) { downloadThread = thread }
            thread.start()
        } catch (e: Exception) {
            LogUtils.logInfo(tag, "playUrl异常: ${e.message}")
            e.printStackTrace()
            onPlaybackStateChanged(false)
        }
    }

    /**
     * 下载URL音频并播放（内部方法）
     */
    private fun downloadAndPlay(audioUrl: String, onDownloadComplete: (() -> Unit)?) {
        try {
            val url = URL(audioUrl)
            val connection = url.openConnection() as HttpURLConnection
            // The connect may wait up to 15 s and each read up to 30 s. A timeout throws into the
            // outer catch, which reports false.
            connection.connectTimeout = 15000
            connection.readTimeout = 30000
            connection.connect()

            // Each call creates a new temp file, which is marked for deletion only when the
            // process exits, not after playback.
            val tempFile = File.createTempFile("tts_url_", ".mp3")
            tempFile.deleteOnExit()

            try {
                connection.inputStream.use { input ->
                    FileOutputStream(tempFile).use { output ->
                        input.copyTo(output)
                    }
                }
            } finally {
                connection.disconnect()
            }
            LogUtils.logInfo(tag, "音频下载完成: ${tempFile.absolutePath}, size: ${tempFile.length()} bytes")

            val filePath = tempFile.absolutePath
            // The token check and the playFile call share one locked block, so neither
            // stopAndRelease nor a newer playUrl can slip in between them. playFile's own lock is
            // re-entered on this same monitor.
            synchronized(this) {
                if (downloadThread !== Thread.currentThread()) {
                    LogUtils.logInfo(tag, "播放已停止，跳过下载的音频")
                    // This returns from downloadAndPlay itself, so onDownloadComplete is not
                    // invoked for a discarded download.
                    return
                }
                playFile(filePath)
            }
            // Runs on the download thread once playback has been requested, not when playback
            // finishes.
            onDownloadComplete?.invoke()
        } catch (e: Exception) {
            LogUtils.logInfo(tag, "下载URL音频失败: ${e.message}")
            e.printStackTrace()
            onPlaybackStateChanged(false)
        }
    }

    /**
     * 停止并释放资源
     * 可以在播放过程中调用，会立即停止播放并释放所有资源
     */
    @Synchronized
    fun stopAndRelease() {
        try {
            LogUtils.logInfo(tag, "停止并释放资源")
            // Clearing the token stops any in-flight download from playing its result, but the
            // download thread itself keeps running to the end.
            downloadThread = null
            val player = mediaPlayer
            if (player != null) {
                // 检查播放状态，如果正在播放则停止
                val isPlaying = try {
                    // isPlaying can throw in some player states, such as after release. That case
                    // is treated as not playing, so release below still runs.
                    player.isPlaying
                } catch (e: Exception) {
                    false
                }

                if (isPlaying) {
                    try {
                        player.stop()
                    } catch (e: Exception) {
                        LogUtils.logInfo(tag, "停止失败: ${e.message}")
                    }
                }

                // 释放资源
                try {
                    player.release()
                } catch (e: Exception) {
                    LogUtils.logInfo(tag, "释放失败: ${e.message}")
                }
                mediaPlayer = null
            }
            // False is reported even when no player existed, so every stop ends with false.
            onPlaybackStateChanged(false)
        } catch (e: Exception) {
            LogUtils.logInfo(tag, "停止并释放资源异常: ${e.message}")
            mediaPlayer = null
            onPlaybackStateChanged(false)
        }
    }

}

/*
 * Full-screen Compose screen that plays a video supplied by the launching intent as either a file
 * path ("path") or a URI string ("uri"), preferring the path when it is non-empty. onCreate builds
 * one Uri and passes it, with both raw extras, through showPlayerContent and buildVideoPlayer to
 * VideoPlayer. The player's share and back callbacks lead to shareVideo and closeActivity.
 */
package com.norbelia.total.activity.ui.activity

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.video.VideoPlayer
import com.norbelia.total.activity.base.BaseActivity
import com.norbelia.total.bean.ActionBarAndStatusBar
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.utils.ShareUtils
import java.io.File
import ui.compose.AGFull

class AGVideoPlayerActivity : BaseActivity() {
    private val tag = AGVideoPlayerActivity::class.java.simpleName
    override fun getActionBarAndStatusBar(): ActionBarAndStatusBar {
        return ActionBarAndStatusBar.FullScreen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing extras become empty strings, so the emptiness checks below alone decide which
        // source is used.
        val uriString = intent.getStringExtra("uri") ?: ""
        val filePath = intent.getStringExtra("path") ?: ""

        LogUtils.logDebug(tag, "onCreate - uriString: $uriString")
        LogUtils.logDebug(tag, "onCreate - filePath: $filePath")

        // 根据文件路径或URI创建Uri对象
        val mUri = if (filePath.isEmpty()) {
            Uri.parse(uriString)
        } else {
            Uri.fromFile(File(filePath))
        }

        LogUtils.logDebug(tag, "onCreate - mUri: $mUri")

        setContent {
            showPlayerContent(mUri, filePath, this@AGVideoPlayerActivity, uriString)
        }
    }

    @Composable
    private fun showPlayerContent(
        mUri: Uri,
        filePath: String,
        activity: AGVideoPlayerActivity,
        uriString: String,
    ) {
        AGFull(content = { buildVideoPlayer(mUri, filePath, activity, uriString) })
    }

    @Composable
    private fun buildVideoPlayer(
        mUri: Uri,
        filePath: String,
        activity: AGVideoPlayerActivity,
        uriString: String,
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            VideoPlayer(
                modifier = Modifier.fillMaxSize(),
                videoUri = mUri,
                onShareClick = { shareVideo(filePath, activity, uriString) },
                onBackClick = { closeActivity(activity) }
            )
        }
    }

    private fun shareVideo(
        filePath: String,
        activity: AGVideoPlayerActivity,
        uriString: String
    ) {
        // Any exception raised while sharing is printed and swallowed, so a failed share leaves
        // the player open and running.
        try {
            // 分享视频
            if (!TextUtils.isEmpty(filePath)) {
                val file = File(filePath)
                // Only an existing, non-empty file is shared. Otherwise the attempt is only
                // logged.
                if (file.exists() && file.length() > 0) {
                    ShareUtils.shareVideo(activity, filePath)
                } else {
                    LogUtils.logInfo(activity.tag, "onShareClick - 文件不存在或为空")
                }
            } else if (!TextUtils.isEmpty(uriString)) {
                // 没有文件路径时直接按URI分享
                val uri = Uri.parse(uriString)
                ShareUtils.shareFile2(activity, uri, "video/*")
            } else {
                LogUtils.logInfo(activity.tag, "onShareClick - 没有有效的文件路径或URI")
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    private fun closeActivity(activity: AGVideoPlayerActivity) {
        activity.finish()
    }
}

/*
 * Plays one video full screen with ExoPlayer, starting from a position given by the caller.
 * onCreate inflates the layout, reads the "video_url" and "position" extras, builds a player and
 * binds it to the player view. Playback is loaded and started only when the URL is non-empty. The
 * player stays in the nullable field until onDestroy releases it, and tapping the cover view
 * finishes the activity.
 */
package com.norbelia.total.activity.goods

import android.os.Bundle
import android.view.View
import com.norbelia.total.activity.base.BaseActivity
import com.norbelia.total.bean.ActionBarAndStatusBar
import app.binding.PlayerBinding
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem

/**
 * 视频全屏播放Activity
 */
class VideoFullScreenActivity  : BaseActivity() {

    override fun getActionBarAndStatusBar() = ActionBarAndStatusBar.FullScreen


    private var player: ExoPlayer? = null
    lateinit var binding: PlayerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)


        val videoUrl = intent.getStringExtra("video_url")
        // Defaults to 0 when the extra is absent, so playback then starts from the beginning.
        val currentPosition = intent.getLongExtra("position",0)

        // 初始化播放器
        // 将播放器绑定到视图

         player = ExoPlayer.Builder(this).build()
        // The player is bound even when no URL was passed, which leaves an idle player on screen.
        binding.playerView.player = player
        // 设置播放视频链接
        if (!videoUrl.isNullOrEmpty()) {
            val mediaItem = MediaItem.fromUri(videoUrl)
            // 设置媒体项
            player?.setMediaItem(mediaItem)
            // Seeking before prepare makes the first load begin at the passed position rather than
            // at zero.
            player?.seekTo(currentPosition)
            player?.prepare()
            player?.play()
        }

        // 点击关闭按钮退出全屏
        binding.cover.setOnClickListener { onCloseClicked(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 释放播放器资源
        player?.release()
    }


    // 关闭按钮点击事件
    private fun onCloseClicked(view: View?) {
        // 关闭当前活动
        finish()
    }


}

/*
 * Full-screen player. init reads a "path" string extra, turns it into a Uri and plays it in the
 * layout's VideoView, with a MediaController anchored to that view. The close image finishes the
 * activity. If the extra is missing, the activity finishes before any of this is set up.
 */
package com.norbelia.album.photo.activity;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.norbelia.album.photo.common.BaseActivity;
import com.norbelia.total.bean.ActionBarAndStatusBar;

import resources.Ids;
import resources.LayoutIds;

public final class VideoActivity extends BaseActivity {
    private ImageView closeButton;
    private VideoView videoView;

    private static final void onCloseClick(VideoActivity activity, View view) {
        activity.finish();
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_video;
    }

    @Override
    public ActionBarAndStatusBar getActionBarAndStatusBar() {
        return ActionBarAndStatusBar.FullScreen;
    }

    /**
     * The common BaseActivity calls init after setContentView, so findViewById sees the
     * activity_video layout.
     */
    @Override
    public void init() {
        this.closeButton = (ImageView) findViewById(Ids.close);
        this.videoView = (VideoView) findViewById(Ids.video_view);
        String path = getIntent().getStringExtra("path");
        // Without a path there is nothing to play, so the activity closes and leaves the views
        // unset.
        if (path == null) {
            finish();
            return;
        }
        Uri parse = Uri.parse(path);
        VideoView videoView2 = this.videoView;
        if (videoView2 != null) {
            videoView2.setVideoURI(parse);
        }

        MediaController mediaController = new MediaController(this);
        // Anchoring to the video view places the controller's playback bar over it.
        mediaController.setAnchorView(this.videoView);
        VideoView videoView = this.videoView;
        if (videoView != null) {
            videoView.setMediaController(mediaController);
        }
        VideoView videoView3 = this.videoView;
        if (videoView3 != null) {
            videoView3.start();
        }
        ImageView imageView = this.closeButton;
        if (imageView != null) {
            imageView.setOnClickListener(view -> onCloseClick(this, view));
        }
    }
}

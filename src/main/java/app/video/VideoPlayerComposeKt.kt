/*
 * Plays a video from a URI in a full-size platform VideoView hosted through AndroidView, with a
 * round back button at top start and a share button at bottom center layered over it. The factory
 * publishes the created VideoView into the videoView state holder, and both buttons read that
 * holder to pause playback before calling their callbacks. The prepared listener records the
 * duration and starts playback when playWhenReady is set. The share button is composed only once
 * videoView is non-null, so it appears on the recomposition after the view is created.
 */
package app.video

import android.media.MediaPlayer
import android.net.Uri
import android.view.ViewGroup
import android.widget.MediaController
import android.widget.VideoView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.resources.ResourceIds

@Composable
fun VideoPlayer(
    modifier: Modifier,
    videoUri: Uri,
    onShareClick: () -> Unit,
    onBackClick: () -> Unit
) {
    val context = LocalContext.current
    // Read when the media is prepared; true means playback starts as soon as preparation finishes.
    val playWhenReady = remember { mutableStateOf(true) }
    val videoDuration = remember { mutableStateOf(0L) }
    // Remembered so one MediaController, tied to the current context, is attached to the view
    // instead of a new one per recomposition.
    val mediaController = remember { mutableStateOf(MediaController(context)) }
    // Null until the AndroidView factory runs; writing it there is what triggers the recomposition
    // that shows the share button.
    val videoView = remember { mutableStateOf<VideoView?>(null) }

    Box(modifier, Alignment.Center) {

        // Video View :-
        AndroidView(
            factory = {
                VideoView(it).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    setVideoURI(videoUri)
                    // Preparation is asynchronous, so duration and start are handled here;
                    // MediaPlayer reports duration in milliseconds.
                    setOnPreparedListener { p: MediaPlayer ->
                        videoDuration.value = p.duration.toLong()
                        if (playWhenReady.value) start()
                    }
                    videoView.value = this
                    // Attaches the platform playback controls to this view.
                    setMediaController(mediaController.value)
                    requestFocus()
                }
            },
            modifier = Modifier.fillMaxSize()
        )


        // Back :-
        Box(Modifier
            .align(Alignment.TopStart)
            .padding(16.dp)
            .size(36.dp)
            .clip(CircleShape)
            .background(Color.Black.copy(alpha = 0.3f))
            .clickable {
                // Pausing first keeps the video from playing on while the caller handles back
                // navigation.
                videoView.value?.pause()
                onBackClick.invoke()
            }, Alignment.Center
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(ResourceIds.BACK),
                modifier = Modifier.align(Alignment.TopCenter).size(20.dp),
                tint = Color.White
            )
        }


        // Share Button:-
        if (videoView.value != null){
            Box(Modifier
                .align(Alignment.BottomCenter)
                .padding(16.dp)
                .size(36.dp)
                .clip(CircleShape)
                .background(Color.Black.copy(alpha = 0.3f))
                .clickable {
                    videoView.value?.pause()
                    onShareClick.invoke()
                }, Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Filled.Share,
                    contentDescription = stringResource(ResourceIds.SHARE),
                    modifier = Modifier.align(Alignment.TopCenter).size(20.dp),
                    tint = Color.White
                )
            }
        }
    }
}

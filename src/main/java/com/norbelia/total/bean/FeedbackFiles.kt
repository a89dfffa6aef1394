package com.norbelia.total.bean

/**
 * A file attached to a feedback: isVideo 0 for an image, 1 for a video.
 */
data class FeedbackFiles(
    val isVideo: Int = 0,
    val url: String = ""
)

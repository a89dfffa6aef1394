package com.norbelia.total.bean

/**
 * A file uploaded for a feedback being written: whether it is a video and its server path.
 */
data class FeedbackFilesType(
    val isVideo: Boolean,
    val path: String
)

package com.norbelia.total.bean

/**
 * A file uploaded for a feedback being written: whether it is a video and its key on the server.
 */
data class FeedbackFilesType(
    val isVideo: Boolean,
    val qiniuKey: String
)

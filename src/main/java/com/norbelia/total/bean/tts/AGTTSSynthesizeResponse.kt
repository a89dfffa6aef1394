package com.norbelia.total.bean.tts

/**
 * The reply to a synthesis: where the audio is and the points left.
 */
data class AGTTSSynthesizeResponse(
    val audioUrl: String? = null,
    val remaining: Long? = null
)

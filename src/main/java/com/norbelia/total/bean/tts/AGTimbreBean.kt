package com.norbelia.total.bean.tts

/**
 * The server's timbre list.
 */
data class AGTimbreBean(
    val data: List<AGTimbreBaseBean> = emptyList()
)

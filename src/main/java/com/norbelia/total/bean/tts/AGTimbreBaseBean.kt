package com.norbelia.total.bean.tts

/**
 * One TTS voice (timbre) from the server's timbre list.
 *
 * @param id        row id
 * @param timbreId  voice type sent to synthesis
 * @param name      display name
 * @param scene     scene label
 * @param gender    gender label
 */
data class AGTimbreBaseBean(
    val id: Int = 0,
    val timbreId: Long = 0,
    val name: String = "",
    val scene: String = "",
    val gender: String = "",
    var timbreName: String? = null,
    val previewUrl: String? = null,
    val language: String = "",
    val emotions: String = "",
    val rate: String = "",
    val timbreType: String = "",
    /** Sample rate the user picked for this timbre (one of [rate]); null until picked. */
    var currentRate: String? = null,
    /** Emotion the user picked for this timbre (one of [emotions]); null until picked. */
    var currentEmotions: String? = null,
)

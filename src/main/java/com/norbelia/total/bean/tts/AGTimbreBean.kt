package com.norbelia.total.bean.tts

/**
 * The server's timbre list.
 */
data class AGTimbreBean(
    val data: List<AGTimbreBaseBean> = emptyList()
) {
    /** Each scene of the list once, in list order; blank scenes left out. */
    val uniqueRecommendedScenes: List<String>
        get() = data.map { it.scene }.filter { it.isNotBlank() }.distinct()

    /** Each emotion named in the items' emotion fields ("a、b,c/d") once, in list order. */
    val uniqueEmotions: List<String>
        get() = data.flatMap { it.emotions.split("[、,/]".toRegex()) }.filter { it.isNotBlank() }.distinct()
}

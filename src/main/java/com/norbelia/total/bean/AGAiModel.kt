package com.norbelia.total.bean

/**
 * One AI chat model the server offers.
 */
data class AGAiModel(
    val id: String = "",
    val name: String = "",
    val isFree: Boolean = false,
    val isVision: Boolean = false
)

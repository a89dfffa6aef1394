package com.norbelia.total.bean

/**
 * Sampling parameters of an AI chat request.
 */
data class AGAiChatParams(
    val maxTokens: Int = 2048,
    val temperature: Float = 0.7f,
    val topP: Float = 0.7f,
    val topK: Int = 50,
    val frequencyPenalty: Float = 0f
)

package com.norbelia.total.bean

import com.google.gson.annotations.SerializedName

// Request data class
data class AGAiChatRequest(
    @SerializedName("messages")
    val messages: List<AGAiChatMessage>,
    @SerializedName("model") val model: String,
    @SerializedName("stream") val stream: Boolean = true, // Default value
    @SerializedName("max_tokens") val maxTokens: Int = 999999,  // Default value
    @SerializedName("temperature") val temperature: Float = 0.7f,  // Default value
    @SerializedName("top_p") val topP: Float = 0.7f,  // Default value
    @SerializedName("top_k") val topK: Int = 50,  // Default value
    @SerializedName("frequency_penalty") val frequencyPenalty: Float = 0f,  // Default value
    @SerializedName("n") val n: Int = 1  // Default value
)

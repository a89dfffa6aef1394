package com.norbelia.total.bean

import com.google.gson.annotations.SerializedName

/**
 * The user's reply to a feedback's conversation.
 */
data class ConversationCreateRequest(
    @SerializedName("feedback_id") val feedbackId: Int,
    val content: String
)

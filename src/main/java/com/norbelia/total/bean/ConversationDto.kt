package com.norbelia.total.bean

/**
 * One message in a feedback's conversation; is_admin 1 for the support team's replies.
 */
data class ConversationDto(
    val id: Int = 0,
    val feedback_id: Int = 0,
    val content: String = "",
    val is_admin: Int = 0,
    val created_at: String = ""
)

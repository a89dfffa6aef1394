package com.norbelia.total.bean

/**
 * A feedback the user sent, with its files and the replies since.
 */
data class FeedbackDto(
    val id: Int = 0,
    val category: String = "",
    val content: String = "",
    val contact: String = "",
    val created_at: String = "",
    val files: List<FeedbackFiles> = emptyList(),
    val conversations: List<ConversationDto> = emptyList()
)

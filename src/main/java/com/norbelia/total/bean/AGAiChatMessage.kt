/*
 * Chat message with a role, text, reasoning text and optional image URLs. Its JSON form is written
 * and read by AGAiChatMessageAdapter, not by the field annotations. The safe getters return
 * defaults should a field end up null despite its non-null type.
 */
package com.norbelia.total.bean

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

@JsonAdapter(AGAiChatMessageAdapter::class)
data class AGAiChatMessage(
    @SerializedName("role")
    var role: String = "user",
    @SerializedName("content")
    var content: String = "",
    @SerializedName("reasoning_content")
    var reasoningContent: String = "",
    var imageUrls: List<String>? = null
) {
    /** 安全获取content，避免空指针 */
    val safeContent: String get() = content ?: ""

    /** 安全获取reasoningContent，避免空指针 */
    val safeReasoning: String get() = reasoningContent ?: ""

    /** 安全获取role，避免空指针 */
    val safeRole: String get() = role ?: "user"
}

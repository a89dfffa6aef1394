/*
 * Converts AGAiChatMessage to and from a chat JSON shape whose content is either a plain string or
 * an array of typed parts. deserialize tolerates missing or null fields, takes text from a
 * primitive content or from "text" parts, and collects URLs from "image_url" parts. serialize
 * writes plain string content when there are no images. Otherwise it writes an array of image
 * parts followed by one text part. Reading a serialized message back therefore restores the role,
 * text, reasoning and any non-empty image URLs.
 */
package com.norbelia.total.bean

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class AGAiChatMessageAdapter : JsonSerializer<AGAiChatMessage>, JsonDeserializer<AGAiChatMessage> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AGAiChatMessage {
        // A non-object element, such as an array or primitive, yields a default message rather
        // than an error.
        if (!json.isJsonObject) {
            return AGAiChatMessage() // 返回空的 AGAiChatMessage
        }
        val jsonObject = json.asJsonObject
        // Handle role field
        val roleElement = jsonObject.get("role")
        // A missing or JSON-null role becomes "user". A number such as 5 is read as "5" through
        // asString.
        val role = roleElement?.takeUnless { it.isJsonNull }?.asString ?: "user"

        // Handle reasoning_content field
        val reasoningElement = jsonObject.get("reasoning_content")
        val reasoningContent = reasoningElement?.takeUnless { it.isJsonNull }?.asString ?: ""

        // Handle content field which may be string or array
        val imageUrls = mutableListOf<String>()
        var textContent = ""

        // If content is absent, or is neither a primitive nor an array (for example an object or
        // JSON null), the text stays empty.
        val contentElement = jsonObject.get("content")
        if (contentElement != null) {
            when {
                contentElement.isJsonPrimitive -> {
                    // Simple text content
                    textContent = contentElement.asString
                }

                contentElement.isJsonArray -> {
                    // Array content with text and image URLs
                    val contentArray = contentElement.asJsonArray
                    // Non-object items and parts whose type is missing or unknown are skipped.
                    for (item in contentArray) {
                        if (item.isJsonObject) {
                            val itemObj = item.asJsonObject
                            val type = itemObj.get("type")?.asString

                            when (type) {
                                "text" -> {
                                    // Each "text" part overwrites the previous one rather than
                                    // being appended. Parts "a" then "b" leave the text as "b".
                                    textContent = itemObj.get("text")?.asString ?: ""
                                }

                                "image_url" -> {
                                    // A missing image_url or url, or an empty url, adds nothing to
                                    // the list.
                                    val imageUrlObj = itemObj.getAsJsonObject("image_url")
                                    val url = imageUrlObj?.get("url")?.asString
                                    if (!url.isNullOrEmpty()) {
                                        imageUrls.add(url)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return AGAiChatMessage(
            role = role,
            content = textContent,
            reasoningContent = reasoningContent,
            imageUrls = if (imageUrls.isEmpty()) null else imageUrls
        )
    }

    /**
     * @param src         the object that needs to be converted to Json.
     * @param typeOfSrc   the actual type (fully genericized version) of the source object.
     * @return a JsonElement corresponding to the specified object.
     */
    override fun serialize(
        src: AGAiChatMessage,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val obj = JsonObject()
        // A JSON-null role read by Gson elsewhere would still be written here as "user".
        obj.addProperty("role", src.safeRole)

        // Handle reasoning_content if present
        if (src.reasoningContent.isNotEmpty()) {
            obj.addProperty("reasoning_content", src.reasoningContent)
        }

        // If there are image URLs, use array content format
        val imageUrls = src.imageUrls
        // Both null and empty lists take the plain-string branch.
        if (!imageUrls.isNullOrEmpty()) {
            val contentArray = JsonArray()

            // Add image URL items
            imageUrls.forEach { imageUrl ->
                val imageObj = JsonObject()
                imageObj.addProperty("type", "image_url")
                val imageUrlObj = JsonObject()
                imageUrlObj.addProperty("url", imageUrl)
                // Every image part gets a fixed "detail" of "high", which the reader ignores.
                imageUrlObj.addProperty("detail", "high")
                imageObj.add("image_url", imageUrlObj)
                contentArray.add(imageObj)
            }

            // Add text item
            val textObj = JsonObject()
            textObj.addProperty("type", "text")
            textObj.addProperty("text", src.safeContent)
            contentArray.add(textObj)

            obj.add("content", contentArray)
        } else {
            // Simple text content
            obj.addProperty("content", src.safeContent)
        }

        return obj
    }
}

/*
 * Retrofit service for the feedback feature: sending a feedback, listing and deleting the user's
 * feedbacks, and reading or adding to the conversation under one feedback. Each method is a
 * suspend call that returns the server's reply wrapped in a response type, and each list call
 * returns one page for the page number it is given.
 */
package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.ConversationCreateRequest
import com.norbelia.total.bean.ConversationDto
import com.norbelia.total.bean.FeedbackDto
import com.norbelia.total.bean.NetPaginationResponse
import com.norbelia.total.bean.NetResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AGFeedBackApi {

    /**
     * Sends a feedback: its text, contact, category, app and device details and uploaded files.
     */
    @POST("/api/v2/feedback")
    suspend fun feedBack(@Body body: HashMap<String, Any?>): NetResponse

    @GET("/api/v2/feedback/list")
    suspend fun feedbackList(@Query("page") page: Int): NetPaginationResponse<FeedbackDto>

    /**
     * The id travels as a query parameter on this POST, not in a body.
     */
    @POST("/api/v2/feedback/delete")
    suspend fun deleteFeedback(@Query("id") id: Int): NetResponse

    /**
     * feedbackId picks the feedback whose messages are listed, and page picks one page of them.
     */
    @GET("/api/v2/feedback/conversation/list")
    suspend fun conversationList(
        @Query("feedback_id") feedbackId: Int,
        @Query("page") page: Int
    ): NetPaginationResponse<ConversationDto>

    /**
     * Adds a message to a feedback's conversation, sent as the request body.
     */
    @POST("/api/v2/feedback/conversation")
    suspend fun createConversation(@Body request: ConversationCreateRequest): NetResponse
}

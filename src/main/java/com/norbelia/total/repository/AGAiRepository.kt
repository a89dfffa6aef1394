/*
 * Repository that passes the AI calls straight to AGAiApi and adds nothing of its own.
 */
package com.norbelia.total.repository

import com.norbelia.total.bean.AGAiChatRequest
import com.norbelia.total.bean.AGAiModel
import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.interfacee.net.AGAiApi
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Response

class AGAiRepository @Inject constructor(
    private val myAPi: AGAiApi
) {
    suspend fun getModels(): NetDataResponse<List<AGAiModel>> {
        return myAPi.getModels()
    }

    /**
     * Returns the raw Retrofit Response, so the caller checks the HTTP status and reads the body
     * itself.
     */
    suspend fun chatStream(request: AGAiChatRequest): Response<ResponseBody> {
        return myAPi.chatStream(request)
    }
}

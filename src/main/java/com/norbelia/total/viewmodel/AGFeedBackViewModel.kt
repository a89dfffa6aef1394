/*
 * Sends feedback, lists the feedback already sent, and shows one feedback's conversation, using
 * two Paging 3 pagers. Each pager remembers the source it built last so that source can be
 * invalidated. The conversation pager reads selectedFeedback only when it builds a source, so
 * callers select a feedback first and then call refreshConversionList to load its thread.
 */
package com.norbelia.total.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.norbelia.total.bean.ConversationCreateRequest
import com.norbelia.total.bean.ConversationDto
import com.norbelia.total.bean.FeedbackDto
import com.norbelia.total.bean.FeedbackFilesType
import com.norbelia.total.interfacee.net.AGFeedBackApi
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Feedback: sending one, the list of those sent, and each one's conversation with support.
 */
@HiltViewModel
class AGFeedBackViewModel @Inject constructor(
    private val mApi: AGFeedBackApi
) : BaseNetViewModel() {

    /**
     * Each pager's factory sets this to the source it has just built. Invalidating that source
     * makes the Pager call the factory again for a fresh one.
     */
    private var feedbackSource: NetPagingSource<FeedbackDto>? = null
    private var conversationSource: NetPagingSource<ConversationDto>? = null

    /** The feedback whose conversation is shown. */
    var selectedFeedback by mutableStateOf<FeedbackDto?>(null)
        private set

    val feedBackListPager: Flow<PagingData<FeedbackDto>> =
        Pager(PagingConfig(pageSize = 20)) {
            NetPagingSource { page -> mApi.feedbackList(page) }.also { feedbackSource = it }
        }.flow.cachedIn(viewModelScope)

    /** The selected feedback's conversation; empty while none is selected. */
    val conversionPager: Flow<PagingData<ConversationDto>> =
        Pager(PagingConfig(pageSize = 20)) {
            // With no feedback selected, the request goes out with id 0.
            val feedbackId = selectedFeedback?.id ?: 0
            NetPagingSource { page -> mApi.conversationList(feedbackId, page) }.also { conversationSource = it }
        }.flow.cachedIn(viewModelScope)

    fun selectFeedback(dto: FeedbackDto) {
        selectedFeedback = dto
    }

    fun refreshFeedbackList() {
        feedbackSource?.invalidate()
    }

    fun refreshConversionList() {
        conversationSource?.invalidate()
    }

    /**
     * The list is reloaded before onSuccess runs, so the deleted row goes away without the caller
     * refreshing it.
     */
    fun deleteFeedback(id: Int, onSuccess: () -> Unit) {
        launchNetRequest(
            { mApi.deleteFeedback(id) },
            {
                refreshFeedbackList()
                onSuccess()
            }
        )
    }

    /**
     * Creates a conversation entry from request. It does not touch conversionPager, so callers
     * call refreshConversionList afterwards to show the new entry.
     */
    fun createFeedbackConversation(request: ConversationCreateRequest, onSuccess: () -> Unit, onFailed: (String) -> Unit) {
        launchNetRequest(
            { mApi.createConversation(request) },
            { onSuccess() },
            { _, msg -> onFailed(msg) }
        )
    }

    fun feedBack(
        packageName: String,
        content: String,
        contact: String,
        appName: String,
        deviceModel: String,
        versionName: String,
        osVersion: String,
        deviceId: String,
        category: String,
        files: List<FeedbackFilesType>,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        // Each file becomes a map such as {"is_video": 1, "key": k} for a video, or is_video 0
        // otherwise. The field keys are written in snake_case.
        val body = hashMapOf<String, Any?>(
            "package_name" to packageName,
            "content" to content,
            "contact" to contact,
            "app_name" to appName,
            "device_model" to deviceModel,
            "version_name" to versionName,
            "os_version" to osVersion,
            "device_id" to deviceId,
            "category" to category,
            "files" to files.map { mapOf("is_video" to if (it.isVideo) 1 else 0, "key" to it.qiniuKey) }
        )
        launchNetRequest(
            { mApi.feedBack(body) },
            { onSuccess() },
            { _, msg -> onError(msg) }
        )
    }
}

/*
 * Uploads a file as a multipart form with a separate text key part, reports the percent sent on
 * the main thread, and deletes stored files by key. Uploads run in the caller's lifecycleScope
 * rather than viewModelScope, so leaving that lifecycle cancels them. ProgressRequestBody wraps
 * the file body and counts the bytes OkHttp writes through it.
 */
package com.norbelia.total.viewmodel

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.norbelia.total.interfacee.net.AGFileApi
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

/**
 * Uploading files (avatar, feedback images and videos) to the server's file store, and deleting
 * them again.
 */
@HiltViewModel
class AGFileViewModel @Inject constructor(
    private val mApi: AGFileApi
) : BaseNetViewModel() {

    /**
     * Progress is computed on whatever thread writes the request body, so each update is posted
     * here to reach doOnProgress on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Uploads file under key while lifecycleOwner lives. doOnProgress gets the percent sent
     * (0-100) as it changes; onSuccess the stored file's key, onFail the reason.
     */
    fun uploadFileByBig(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        file: File,
        key: String,
        onSuccess: (String) -> Unit,
        onFail: (String) -> Unit,
        doOnProgress: (Int) -> Unit
    ) {
        val fileBody = ProgressRequestBody(
            file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
        ) { percent -> mainHandler.post { doOnProgress(percent) } }
        val part = MultipartBody.Part.createFormData("file", file.name, fileBody)
        val keyBody = key.toRequestBody("text/plain".toMediaTypeOrNull())
        lifecycleOwner.lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) { mApi.upload(keyBody, part) }
                // Only a response code of 20000 counts as success. Any other code passes the
                // response's message to onFail.
                if (response.code == 20000) {
                    onSuccess(response.data)
                } else {
                    onFail(response.message)
                }
            } catch (e: Exception) {
                // If the exception has no message, onFail receives the text "null".
                onFail(e.message.toString())
            }
        }
    }

    fun deleteFile(key: String, onSuccess: () -> Unit, onError: (String) -> Unit) {
        launchNetRequest(
            { mApi.deleteFile(key) },
            { onSuccess() },
            { _, msg -> onError(msg) }
        )
    }

    /**
     * Passes the body through, reporting each change of the whole percent written.
     */
    private class ProgressRequestBody(
        private val delegate: RequestBody,
        private val onProgress: (Int) -> Unit
    ) : RequestBody() {
        override fun contentType(): MediaType? = delegate.contentType()

        override fun contentLength(): Long = delegate.contentLength()

        /**
         * Counts bytes as they pass into sink. For a 250-byte body, writes of 100 and 150 bytes
         * report 40 and then 100. lastPercent starts at -1 so the first write always reports. A
         * length of 0 or less reports 0 once.
         */
        override fun writeTo(sink: BufferedSink) {
            val total = contentLength()
            var written = 0L
            var lastPercent = -1
            val counting = object : ForwardingSink(sink) {
                override fun write(source: okio.Buffer, byteCount: Long) {
                    super.write(source, byteCount)
                    written += byteCount
                    val percent = if (total > 0) (written * 100 / total).toInt() else 0
                    if (percent != lastPercent) {
                        lastPercent = percent
                        onProgress(percent)
                    }
                }
            }
            // The cast selects the Sink.buffer() extension. The buffer sits above the counter, so
            // bytes are counted as they leave the buffer.
            val buffered = (counting as Sink).buffer()
            delegate.writeTo(buffered)
            // Without this flush, bytes still held in the buffer would never reach sink, and the
            // final percent would not be reported.
            buffered.flush()
        }
    }
}

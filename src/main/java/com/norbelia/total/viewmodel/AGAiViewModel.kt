/*
 * Runs an AI chat screen: it keeps the conversation, the model list, the chosen model, sampling
 * parameters and the user's integral balance, and restores the persisted parts from MMKV as JSON.
 * Construction first restores messages, the selected model and parameters, then fetches the model
 * list so a restored selection can be checked against it, then loads the balance. sendMessage
 * appends a user message and an empty assistant placeholder, sends the system message plus recent
 * history as a streaming request, and grows the placeholder token by token. The isChatting flag
 * blocks a second send, a clear or a regenerate while a stream runs, and stopChat or
 * stopAndEditChat cancel it.
 */
package com.norbelia.total.viewmodel

import android.app.Application

import androidx.compose.runtime.mutableStateListOf
import androidx.fragment.app.FragmentActivity

import com.norbelia.total.R
import com.norbelia.total.bean.AGAiChatMessage
import com.norbelia.total.bean.AGAiChatParams
import com.norbelia.total.bean.AGAiChatRequest
import com.norbelia.total.bean.AGAiModel
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.repository.AGAiRepository
import com.norbelia.total.repository.AGIntegralRepository
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.utils.UserInfoManager
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import com.norbelia.total.viewmodel.base.SSEEvent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

import toast.ToastUtils

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AGAiViewModel @Inject constructor(
    private val repository: AGAiRepository,
    private val mAGIntegralRepository: AGIntegralRepository,
    private val application: Application
) : BaseNetViewModel() {
    /**
     * Model list from the server; empty until fetchModels succeeds.
     */
    private val _models = MutableStateFlow<List<AGAiModel>>(emptyList())
    val models: StateFlow<List<AGAiModel>> = _models.asStateFlow()
    /**
     * Starts with an empty id, which fetchModels treats as "nothing selected" and replaces with a
     * default.
     */
    private val _selectedModel = MutableStateFlow(AGAiModel(id = ""))
    val selectedModel: StateFlow<AGAiModel> = _selectedModel.asStateFlow()
    /**
     * Integral balance shown to the user, refreshed from the server by loadIntegral.
     */
    private val _currentIntegral = MutableStateFlow(0L)
    val currentIntegral: StateFlow<Long> = _currentIntegral.asStateFlow()
    /**
     * Read once at construction; afterwards only loginSuccess changes it, so a logout elsewhere is
     * not reflected here.
     */
    private val _isLogin = MutableStateFlow(UserInfoManager.isLoggedIn())
    val isLogin: StateFlow<Boolean> = _isLogin.asStateFlow()

    // 核心消息列表
    // 注意：这里存储的是完整的对象，包含思考过程。
    val messages = mutableStateListOf<AGAiChatMessage>()
    private val _isChatting = MutableStateFlow(false)
    val isChatting: StateFlow<Boolean> = _isChatting.asStateFlow()
    /**
     * Handle of the running stream, kept so stopChat can cancel it.
     */
    private var chatJob: Job? = null

    // 持久化存储
    private val mmkv = MMKV.defaultMMKV()
    private val gson = Gson()
    /**
     * Storage keys for the message list, the selected model and the chat parameters, each stored
     * as a Gson JSON string.
     */
    private val MESSAGE_KEY = "ai_chat_messages"
    private val MODEL_KEY = "ai_chat_selected_model"
    private val PARAMS_KEY = "ai_chat_params"

    // 参数状态
    private val _chatParams = MutableStateFlow(AGAiChatParams())
    val chatParams: StateFlow<AGAiChatParams> = _chatParams.asStateFlow()


    init {
        loadMessages()
        loadSelectedModel()
        loadChatParams() // 初始化加载参数
        fetchModels() // 获取真实模型列表
        loadIntegral() // 加载积分
    }

    private fun deductIntegral(cost: Long) {
        // 安全性检查：不足0时设为0，不显示负数
        if (cost <= 0) return
        val newValue = (_currentIntegral.value - cost).coerceAtLeast(0)
        _currentIntegral.value = newValue
    }

    private fun fetchModels() {
        launchNetRequest(
            { repository.getModels() },
            { response ->
                val modelList = response.data
                // An empty list is still published, but then the selection is left untouched.
                _models.value = modelList

                // 选中的模型仍在新列表中时用新列表里的对象刷新选中项，否则自动选择默认模型
                if (modelList.isNotEmpty()) {
                    val currentSelected = _selectedModel.value
                    // Example: a restored selection "a" with a fetched list [b, a] is valid, so
                    // the fresh "a" object from the list replaces the stored copy; with the list
                    // [b, c] it is not, and a free model or else "b" is chosen.
                    val isValid = currentSelected.id.isNotEmpty() && modelList.any { it.id == currentSelected.id }

                    if (isValid) {
                        modelList.find { it.id == currentSelected.id }?.let { selectModel(it) }
                    } else {
                        // 优先选 isFree，否则选第一个
                        val defaultModel = modelList.find { it.isFree }
                            ?: modelList.first()
                        // selectModel also writes the choice to MMKV, so the default survives a
                        // restart.
                        selectModel(defaultModel)
                    }
                }
            }
        )
    }

    /**
     * Judges vision support from the id text alone, case-insensitively; the "ocr" exclusion is
     * checked first, so an id like "demo-ocr-vl" returns false although it contains "vl".
     */
    private fun isVisionModel(modelId: String): Boolean {
        val id = modelId.lowercase()
        // 排除专用 OCR 模型
        if (id.contains("ocr")) return false

        // 仅匹配包含 vl, vision, 4v, 4.5v 等明确视觉标识的模型名
        return id.contains("vl") ||
                id.contains("vision") ||
                id.contains("4v") ||
                id.contains("4.5v") ||
                id.contains("telemm")
    }

    /**
     * A missing, empty or unparsable value leaves the default AGAiChatParams in place without any
     * error.
     */
    private fun loadChatParams() {
        val json = mmkv.decodeString(PARAMS_KEY)
        if (!json.isNullOrEmpty()) {
            try {
                val p = gson.fromJson(json, AGAiChatParams::class.java)
                if (p != null) _chatParams.value = p
            } catch (e: Exception) {}
        }
    }

    private fun loadMessages() {
        val json = mmkv.decodeString(MESSAGE_KEY)
        if (!json.isNullOrEmpty()) {
            try {
                val type = object : TypeToken<List<AGAiChatMessage>>() {}.type
                val loadedMessages: List<AGAiChatMessage> = gson.fromJson(json, type)

                // Rebuilds each message from its safe accessors, so fields that Gson left null in
                // stored JSON become usable values; only role, content, reasoning and images are
                // carried over.
                val sanitized = loadedMessages.map { msg ->
                    AGAiChatMessage(
                        role = msg.safeRole,
                        content = msg.safeContent,
                        reasoningContent = msg.safeReasoning,
                        imageUrls = msg.imageUrls
                    )
                }

                messages.clear()
                messages.addAll(sanitized)
            } catch (e: Exception) {
                // Corrupt stored JSON falls back to the default greeting conversation, which is
                // then saved over it.
                resetToDefaultMessages()
            }
        } else {
            resetToDefaultMessages()
        }
    }

    private fun loadSelectedModel() {
        val json = mmkv.decodeString(MODEL_KEY)
        if (!json.isNullOrEmpty()) {
            try {
                // 从持久化存储中加载模型
                val loadedModel: AGAiModel = gson.fromJson(json, AGAiModel::class.java)
                // Taken as-is from storage; fetchModels later checks that its id still exists.
                _selectedModel.value = loadedModel
            } catch (e: Exception) { }
        }
    }

    /**
     * Builds the default conversation: a system prompt at index 0 and, unless the user has edited
     * the role, a greeting at index 1; clearChat and updateMessage rely on this layout.
     */
    private fun resetToDefaultMessages() {
        messages.clear()
        // 初始消息无需思考过程
        messages.add(AGAiChatMessage(role = "system", content = application.getString(R.string.anguo_ai_prompt_system_init)))
        // 检查 is_edit_ai_role 标记
        val isEdited = MMKV.defaultMMKV().getBoolean("is_edit_ai_role", false)
        if (!isEdited) {
            messages.add(AGAiChatMessage(role = "assistant", content = application.getString(R.string.anguo_ai_prompt_assistant_init)))
        }
        saveMessages()
    }

    internal fun saveMessages() {
        // 直接保存当前列表（包含所有字段），不需要过滤
        val json = gson.toJson(messages.toList())
        // Writes the whole list on every call; during streaming this happens once per received
        // token.
        mmkv.encode(MESSAGE_KEY, json)
    }

    /**
     * 清除对话逻辑：
     * 1. 必须保留 System Prompt (index 0)
     * 2. 必须保留 Initial Assistant Message (index 1)，除非用户已更新它
     * 3. 删除历史聊天内容
     */
    fun clearChat() {
        // Clearing is refused during a stream, since the stream writes to a fixed index in the
        // list.
        if (_isChatting.value) return

        val isEdited = mmkv.getBoolean("is_edit_ai_role", false)
        val itemsToKeep = mutableListOf<AGAiChatMessage>()

        // 逻辑A：查找并保留 System 消息
        if (messages.isNotEmpty() && messages[0].role == "system") {
            itemsToKeep.add(messages[0])
        }

        // 逻辑B：如果没有编辑过，查找并保留 Init Assistant 消息
        if (!isEdited && messages.size > 1 && messages[1].role == "assistant") {
            itemsToKeep.add(messages[1])
        }

        messages.clear()

        // 恢复消息
        if (itemsToKeep.isNotEmpty()) {
            messages.addAll(itemsToKeep)
            // Restores a greeting when only the system message survived and the role was never
            // edited, e.g. when index 1 held a user message.
            if(messages.size == 1 && !isEdited){
                messages.add(AGAiChatMessage(role = "assistant", content = application.getString(R.string.anguo_ai_prompt_assistant_init)))
            }
        } else {
            // 如果意外丢失，重置为默认
            resetToDefaultMessages()
        }

        saveMessages()
    }

    /**
     * Does nothing while logged out; the response's total_fraction replaces the local balance.
     */
    fun loadIntegral() {
        if (!_isLogin.value) return

        launchNetRequest(
            { mAGIntegralRepository.integralRank() },
            { response ->
                _currentIntegral.value = response.data.total_fraction
            }
        )
    }

    fun loginSuccess() {
        _isLogin.value = true
        // 登录成功后加载积分
        loadIntegral()
    }

    /**
     * 修改消息内容（用于编辑机器人的预设策略）
     */
    fun updateMessage(index: Int, newContent: String) {
        // An out-of-range index is ignored and nothing is saved.
        if (index >= 0 && index < messages.size) {
            val oldMsg = messages[index]
            messages[index] = oldMsg.copy(content = newContent)

            // 标记编辑状态
            if (index == 0 && oldMsg.role == "system") {
                // Editing the system prompt sets the flag that later stops resetToDefaultMessages
                // and clearChat from adding the default greeting.
                mmkv.encode("is_edit_ai_role", true)
                if (messages.size > 1 && messages[1].role == "assistant" && index == 0) {
                    // 自动删除之前默认的打招呼消息
                    messages.removeAt(1)
                }
            }
            saveMessages()
        }
    }


    /**
     * 重新生成消息
     * @param activity 用于登录检查
     * @param index 助手消息的索引
     * @param mode 生成模式: 0:默认(上次的话), 1:简洁, 2:更详细, 3:更口语化, 4:更专业
     */
    fun regenerateMessage(activity: FragmentActivity, index: Int, mode: Int) {
        if (_isChatting.value) return
        // Index 0 is rejected because the message before it must be the user question that
        // produced this reply.
        if (index <= 0 || index >= messages.size) return
        if (messages[index].role != "assistant") return
        val prevIndex = index - 1
        if (messages[prevIndex].role != "user") return

        val lastUserMsg = messages[prevIndex]
        var originalContent = lastUserMsg.safeContent
        val originalImages = lastUserMsg.imageUrls ?: emptyList()

        // 根据模式在末尾追加风格指令
        val suffix = when (mode) {
            1 -> application.getString(R.string.anguo_ai_prompt_suffix_brief)      // 简洁一点
            2 -> application.getString(R.string.anguo_ai_prompt_suffix_detailed)          // 更详细一点
            3 -> application.getString(R.string.anguo_ai_prompt_suffix_informal)      // 更口语化一点
            4 -> application.getString(R.string.anguo_ai_prompt_suffix_professional) // 更专业一点
            else -> ""                                  // 0: 上次的话
        }

        // 使用正则去除已有的括号指令，避免重新生成时指令重复堆叠
        val cleanContent = originalContent.replace(Regex("\\n\\(.*?\\)$"), "")
        val newContent = cleanContent + suffix

        // When logged out the old pair stays in the list, because sendMessage only starts login
        // and returns without sending.
        if (!UserInfoManager.isLoggedIn()) {
            // 未登录时保留原消息，由 sendMessage 唤起登录
            sendMessage(activity, newContent, originalImages)
            return
        }
        // 移除旧的用户消息和助手消息
        // 先移除后面的助手消息，再移除前面的用户消息，避免索引变化
        messages.removeAt(index)
        messages.removeAt(prevIndex)

        // 重新发送修改后的内容
        sendMessage(activity, newContent, originalImages)
    }

    /**
     * 重置聊天参数到默认值
     */
    fun resetChatParams() {
        updateChatParams(AGAiChatParams()) // 恢复到默认参数
    }

    fun selectModel(model: AGAiModel) {
        _selectedModel.value = model
        mmkv.encode(MODEL_KEY, gson.toJson(model))
    }

    fun sendMessage(activity: FragmentActivity, content: String, imageUrls: List<String> = emptyList()) {
        // A message needs text or at least one image, and only one request may run at a time.
        if (content.isBlank() && imageUrls.isEmpty()) return
        if (_isChatting.value) return

        // 拦截：未登录直接唤起登录
        if (!UserInfoManager.isLoggedIn()) {
            // On login success this only updates isLogin and the balance; the message is not sent
            // and must be sent again.
            val loginCallback = object : com.norbelia.total.bean.LoginCallback {
                override fun onSuccess(userInfo: AGV2UserInfo) {
                    loginSuccess()
                }

                override fun onFailure(status: com.norbelia.total.bean.LoginFailedStatus) {
                    // 登录失败时不做处理
                }
            }
            com.norbelia.total.utils.LoginManager
                .forActivity(activity)
                .setCallback(loginCallback)                 // 设置回调
                .startLogin()         // 触发登录流程
            com.norbelia.total.utils.LoginManager.forActivity(activity).startLogin()
            return
        }

        // --- 自动模型切换拦截 ---
        // 如果发送了图片，且当前选中的模型在视觉判定列表中都找不到图片专用名特征
        if (imageUrls.isNotEmpty() && !isVisionModel(_selectedModel.value.id)) {
            // 查找列表中真正带视觉因子的第一个模型
            val visionModel = _models.value.find { it.isVision && isVisionModel(it.id) }
                // 兜底策略：后端明确标记了 is_vision，但不在我们的白名单规则里，姑且信任后端
                ?: _models.value.find { it.isVision }

            if (visionModel != null) {
                selectModel(visionModel)
                ToastUtils.show(R.string.anguo_ai_prompt_model_auto_switch)
            }
        }

        // 用户消息不需要思考过程
        val userMsg = AGAiChatMessage(role = "user", content = content, imageUrls = imageUrls.ifEmpty { null })
        messages.add(userMsg)
        saveMessages()

        // Read before the placeholder is added, so it is the placeholder's index, which the stream
        // handlers below update.
        val aiMsgIndex = messages.size
        // AI 回复占位，思考过程随流式更新
        messages.add(AGAiChatMessage(role = "assistant", content = ""))

        _isChatting.value = true

        // 构建上下文历史
        // historyPayload 是真正发给 API 的数据
        val systemMsg = messages.getOrNull(0)
        // Skips index 0 and any message with neither text nor images, which drops the empty
        // placeholder; takeLast(9) then caps history, e.g. 20 usable messages send the system
        // message plus the last 9.
        val conversationMsgs = messages.filterIndexed { index, msg ->
            if (index == 0) return@filterIndexed false
            msg.safeContent.isNotEmpty() || !msg.imageUrls.isNullOrEmpty()
        }.takeLast(9)

        val historyPayload = mutableListOf<AGAiChatMessage>()
        if (systemMsg != null) historyPayload.add(systemMsg)
        historyPayload.addAll(conversationMsgs)

        val currentParams = _chatParams.value
        val chatRequest = AGAiChatRequest(
            messages = historyPayload,
            model = _selectedModel.value.id,
            maxTokens = currentParams.maxTokens,
            temperature = currentParams.temperature,
            topP = currentParams.topP,
            topK = currentParams.topK,
            frequencyPenalty = currentParams.frequencyPenalty,
        )

        LogUtils.logDebug("AGAiViewModel", "Sending AI Request with model: ${chatRequest.model}, history size: ${historyPayload.size}")

        var currentRequestCost = 0L
        chatJob = launchStreamRequest(
            { repository.chatStream(chatRequest) },
            { event ->
                when (event) {
                    is SSEEvent.Data -> {
                        val json = event.json
                        if (json != null) {
                            val usage = json.optJSONObject("usage")
                            // 读取本次请求的积分消耗
                            if (usage != null && usage.has("total_integral_cost")) {
                                val cost = usage.optLong("total_integral_cost", 0L)
                                // 取最大值，保证金额只累加不回退
                                currentRequestCost = maxOf(currentRequestCost, cost)
                            }


                            // 解析内容
                            val choices = json.optJSONArray("choices")
                            // Only the first choice's delta is read; content and reasoning tokens
                            // are appended separately to the placeholder.
                            if (choices != null && choices.length() > 0) {
                                val delta = choices.getJSONObject(0).optJSONObject("delta")
                                // 处理可能出现的 "null" 字符串
                                val contentToken = delta?.optString("content") ?: ""
                                val reasoningToken = delta?.optString("reasoning_content") ?: ""

                                // optString returns the text "null" when the JSON value is null
                                // and an empty string when the key is missing, so both become
                                // empty and add nothing.
                                val finalContent = if (contentToken == "null") "" else contentToken
                                val finalReasoning = if (reasoningToken == "null") "" else reasoningToken

                                if (finalContent.isNotEmpty() || finalReasoning.isNotEmpty()) {
                                    // The bounds check skips updates if the list has shrunk below
                                    // the placeholder index, e.g. after messages were removed
                                    // during the stream.
                                    if (aiMsgIndex < messages.size) {
                                        val oldMsg = messages[aiMsgIndex]
                                        // 追加正文和思考过程
                                        messages[aiMsgIndex] = oldMsg.copy(
                                            content = oldMsg.safeContent + finalContent,
                                            reasoningContent = oldMsg.safeReasoning + finalReasoning
                                        )
                                        saveMessages()
                                    }
                                }
                            }
                        }
                    }
                    is SSEEvent.Error -> {
                        // Error events replace the placeholder's content rather than appending to
                        // it, and they are not saved, so after a restart the last saved content
                        // appears instead.
                        if (aiMsgIndex < messages.size) messages[aiMsgIndex] = messages[aiMsgIndex].copy(content = event.message)
                    }
                    is SSEEvent.HttpError -> if (aiMsgIndex < messages.size) messages[aiMsgIndex] = messages[aiMsgIndex].copy(content = application.getString(R.string.anguo_ai_prompt_chat_http_error, event.httpCode))
                    is SSEEvent.NetworkError -> if (aiMsgIndex < messages.size) messages[aiMsgIndex] = messages[aiMsgIndex].copy(content = application.getString(R.string.anguo_ai_prompt_chat_parse_error, event.exception.localizedMessage))
                    is SSEEvent.Done -> {}
                }
            },
            {
                // Runs after the stream finishes; it clears the flag and reloads the balance so it
                // matches the server's total after this request.
                _isChatting.value = false
                loadIntegral() // 同步后端精确结果
            }
        )
    }


    /**
     * Cancels any stream, removes the last question (with its reply, if one follows it) and
     * returns the question text so the caller can put it back for editing; it returns an empty
     * string when nothing was removed.
     */
    fun stopAndEditChat(): String {
        // 1. 停止当前不必要的请求（如果正在生成）
        stopChat()

        var question = ""

        if (messages.isNotEmpty()) {
            val last = messages.last()

            if (last.safeRole == "assistant") {
                // 当最后一条是 AI 消息时，
                // 删除“上一条用户问题”和“当前这条AI回答（可能是空的占位符）”

                if (messages.size >= 2 && messages[messages.size - 2].safeRole == "user") {
                    question = messages[messages.size - 2].safeContent

                    // 同时删除 AI 和 User 消息
                    messages.removeAt(messages.size - 1) // Remove AI
                    messages.removeAt(messages.size - 1) // Remove User
                }
            } else if (last.safeRole == "user") {
                // 如果最后一条已经是用户消息，直接删除
                question = last.safeContent
                messages.removeAt(messages.size - 1)
            }
        }

        // Saved even when nothing was removed, which is harmless since the list is unchanged.
        saveMessages()
        return question
    }

    fun stopChat() {
        chatJob?.cancel()
        chatJob = null
        // Clears the flag at once instead of waiting for the stream's completion callback, so a
        // new message can be sent straight away.
        _isChatting.value = false
    }

    // 更新参数并持久化
    fun updateChatParams(params: AGAiChatParams) {
        // Publishes the new parameters and persists them, so the next sendMessage uses them and
        // they survive a restart.
        _chatParams.value = params
        mmkv.encode(PARAMS_KEY, gson.toJson(params))
    }
}

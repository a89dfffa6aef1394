/*
 * Holds the Compose state for a text-to-speech screen: single-text synthesis, a multi-line
 * dialogue script and two separate audio players, one for results and one for timbre previews.
 * init() seeds the script, then starts the points fetch and the timbre-list load, which falls back
 * to a local list. Synthesis requests run through BaseApi on the IO dispatcher, then update state,
 * points and toasts on the main thread. Full-dialogue synthesis synthesizes and downloads each
 * non-blank line, inserts silent MP3 pauses and concatenates everything into one local file. Lines
 * that share a role name are kept in step, so renaming a role or changing its timbre rewrites
 * every line with that name.
 */
package com.norbelia.total.viewmodel

import android.app.Application
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.norbelia.total.activity.base.BaseActivity
import com.norbelia.total.bean.tts.AGDialogueItemBean
import com.norbelia.total.bean.tts.AGRoleProfileBean
import com.norbelia.total.bean.tts.AGTTSSynthesizeRequest
import com.norbelia.total.bean.tts.AGTimbreBaseBean
import com.norbelia.total.bean.tts.AGTimbreBean
import com.norbelia.total.net.api.BaseApi
import com.norbelia.total.utils.AudioPlayer
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.utils.LoginActions
import com.norbelia.total.utils.Mp3Concatenator
import com.norbelia.total.utils.UserInfoManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.resources.ResourceIds
import toast.ToastUtils
import java.io.File
import java.io.InputStream

/**
 * Extends AndroidViewModel, so the state below survives configuration changes and viewModelScope
 * cancels running requests when the owner is cleared.
 */
open class AGTTSViewModel(application: Application) : AndroidViewModel(application){

    private val TAG = "AG_TTS_PLAY"

    // --- 全局状态 ---
    val isSpeaking = mutableStateOf(false) // 监听主试听/播放状态
    /**
     * Null means logged out or not yet loaded; it is set from integralRank and also from the
     * remaining field of each successful synthesis response.
     */
    val userIntegral = mutableStateOf<Int?>(null)

    // --- 核心配置区 ---
    val text = mutableStateOf(TextFieldValue(""))
    /**
     * Speed and volume apply only to handleActionReadText; each dialogue line carries its own
     * speed and volume instead.
     */
    val speed = mutableFloatStateOf(0f)
    val speakVolume = mutableFloatStateOf(5f)
    /**
     * Default timbre for new lines and for single-text synthesis; when it is null, the voice type
     * falls back to 101055.
     */
    val currentTimbre = mutableStateOf<AGTimbreBaseBean?>(null)
    val timbreListData = mutableStateOf<AGTimbreBean?>(null)

    // --- 多轮对话模式 ---
    val isDialogueMode = mutableStateOf(false)
    /**
     * Entries are replaced with copies rather than edited in place, because replacing an element
     * is what notifies the snapshot list's observers.
     */
    val dialogueList = mutableStateListOf<AGDialogueItemBean>()
    val activeDialogueIndex = mutableStateOf(0)  // 当前编辑的行索引

    // --- 输出状态 ---
    val currentAudioFilePath = mutableStateOf("")
    /**
     * Both output fields always receive the same value: the remote URL for single-text synthesis,
     * or the merged file's local path for a full dialogue.
     */
    val currentAudioUrl = mutableStateOf("")



    // 预设角色库
    val presetRoles = listOf(
        AGRoleProfileBean("🎙️ 旁白", AGTimbreBaseBean(101, 101055, "旁白男声", "播报", "男声"), "🎙️"),
        AGRoleProfileBean("👨 男主角", AGTimbreBaseBean(102, 101002, "智付男声", "角色", "男声"), "👨"),
        AGRoleProfileBean("👩 女主角", AGTimbreBaseBean(103, 101001, "灵动女声", "角色", "女声"), "👩"),
        AGRoleProfileBean("🤖 AI 助手", AGTimbreBaseBean(104, 101003, "智脑 AI", "科技", "通用"), "🤖"),
        AGRoleProfileBean("🐱 萌宠", AGTimbreBaseBean(105, 101004, "萌萌音", "动漫", "通用"), "🐱"),
        AGRoleProfileBean("👿 反派", AGTimbreBaseBean(106, 101005, "低沉反派", "戏剧", "男声"), "👿")
    )

    // 播放器 (带状态回调)
    private val mainAudioPlayer = AudioPlayer { isLoading ->
        isSpeaking.value = isLoading
        // The player's flag is mirrored into isSpeaking, which handleActionReadText checks so it
        // can stop current playback before starting a new request.
        LogUtils.logInfo(TAG, "[MainPlayer State] isSpeaking=$isLoading")
    }

    // --- 音色试听状态 ---
    val previewingTimbreUrl = mutableStateOf<String?>(null)
    val isPreviewPlaying = mutableStateOf(false)

    /**
     * A separate player lets a timbre preview run without replacing the main result's player;
     * stopAudio still stops both.
     */
    private val previewAudioPlayer = AudioPlayer { isLoading ->
        isPreviewPlaying.value = isLoading
        // Clearing the previewed URL when playback ends lets the UI drop its "now previewing"
        // marker for that timbre.
        if (!isLoading) {
            previewingTimbreUrl.value = null
        }
        LogUtils.logInfo(TAG, "[PreviewPlayer State] isPreviewPlaying=$isLoading")
    }

    /**
     * The dialogue list is seeded synchronously, so it is non-empty before any UI reads it; the
     * two network loads that follow run concurrently, in no guaranteed order.
     */
    fun init() {
        initDialogueList()
        fetchUserIntegral()
        // 1. 从后端或本地数据库加载音色底库
        loadTimbreListFromDbOrApi()
    }

    /**
     * When logged out, the value is cleared without a request; on failure the error is only logged
     * and the previous value is kept.
     */
    fun fetchUserIntegral() {
        if(!UserInfoManager.isLoggedIn()){
            userIntegral.value = null
            return
        }
        // 从服务器拉取积分信息
        viewModelScope.launch {
            try {
                val res = withContext(Dispatchers.IO) {
                    BaseApi.getAGIntegralApi().integralRank()
                }
                userIntegral.value = res.data.total_fraction.toInt()
            } catch (e: Exception) {
                LogUtils.logVerbose(TAG, "从服务器拉取用户积分异常: ${e.message}")
            }
        }
    }

    /**
     * 2. 从数据库或服务器动态加载可用音色列表
     */
    private fun loadTimbreListFromDbOrApi() {
        // Any failure, including an empty or null payload, ends in loadFallbackTimbres, so the
        // screen always gets a list and a selected timbre.
        viewModelScope.launch {
            try {
                LogUtils.logInfo(TAG, "开始从数据库/服务器加载音色列表 (type=2)...")

                val res = withContext(Dispatchers.IO) {
                    BaseApi.getTTSApi().getTimbreList(2)
                }

                val timbreData = res.data
                // A null payload and an empty list both take the fallback path; otherwise the
                // first entry is non-null and becomes the selection.
                if (timbreData != null && timbreData.data.isNotEmpty()) {
                    timbreListData.value = timbreData

                    // 默认选择第一个可用音色
                    val defaultTimbre = timbreData.data.firstOrNull()
                    // 补齐 timbreName 字段
                    defaultTimbre?.timbreName = defaultTimbre?.name

                    currentTimbre.value = defaultTimbre
                    LogUtils.logInfo(TAG, "成功从数据库/服务器加载音色列表！共 ${timbreData.data.size} 个音色，默认选中: ${defaultTimbre?.name}")
                } else {
                    // 如果服务器返回为空，提供本地兜底音色列表兜底
                    LogUtils.logVerbose(TAG, "服务器/数据库返回为空，使用默认音色兜底")
                    loadFallbackTimbres()
                }
            } catch (e: Exception) {
                LogUtils.logInfo(TAG, "从数据库/服务器加载音色列表失败: ${e.message}，使用兜底列表")
                // 异常兜底，容错网络波动
                loadFallbackTimbres()
            }
        }
    }

    /**
     * The ids here (1 to 5) differ from those in presetRoles (101 to 106); the seeded dialogue
     * lines reuse fallback entries 1 and 3.
     */
    private fun loadFallbackTimbres() {
        val fallbackList = listOf(
            AGTimbreBaseBean(1, 101055, "旁白男声", "播报", "男声"),
            AGTimbreBaseBean(2, 101001, "灵动女声", "角色", "女声"),
            AGTimbreBaseBean(3, 101002, "智付男声", "商业", "男声"),
            AGTimbreBaseBean(4, 101003, "智脑 AI", "科技", "通用"),
            AGTimbreBaseBean(5, 101004, "温暖老者", "长者", "男声")
        )
        timbreListData.value = AGTimbreBean(data = fallbackList)
        currentTimbre.value = fallbackList[0]
    }

    // --- 多轮对话管理功能 ---
    fun initDialogueList() {
        // Seeding only an empty list means calling init again keeps the user's edited script.
        if (dialogueList.isEmpty()) {
            dialogueList.add(
                AGDialogueItemBean(
                    roleName = "旁白",
                    timbre = AGTimbreBaseBean(1, 101055, "旁白男声", "播报", "男声"),
                    text = TextFieldValue("欢迎体验安果多角色对话剧本模式！")
                )
            )
            dialogueList.add(
                AGDialogueItemBean(
                    roleName = "男主角",
                    timbre = AGTimbreBaseBean(3, 101002, "智付男声", "商业", "男声"),
                    text = TextFieldValue("在这里可以为不同角色设置不同的配音音色。")
                )
            )
        }
    }

    fun addDialogueLine() {
        // Starts from the current count and skips any name already in use, so the new line does
        // not share renames and timbre changes with an existing line.
        var n = dialogueList.size + 1
        // Example: the lines are 旁白, 男主角 and 角色3, so size is 3 and n starts at 4; 角色4 is free and
        // becomes the name. With lines 角色3 and X, n starts at 3, is taken, and the new name is
        // 角色4.
        while (dialogueList.any { it.roleName == "角色$n" }) n++
        val newRole = "角色$n"
        // The new line inherits currentTimbre, which may be null; a null timbre later falls back
        // to 101055 in synthesis.
        dialogueList.add(
            AGDialogueItemBean(
                roleName = newRole,
                timbre = currentTimbre.value,
                text = TextFieldValue("")
            )
        )
    }

    /**
     * The preset's name is used as-is; if lines with that name already exist, the new line keeps
     * the preset timbre rather than theirs until the timbre is changed on one of them.
     */
    fun addLineWithRole(roleProfile: AGRoleProfileBean) {
        dialogueList.add(
            AGDialogueItemBean(
                roleName = roleProfile.roleName,
                timbre = roleProfile.timbre ?: currentTimbre.value,
                text = TextFieldValue("")
            )
        )
    }

    /**
     * Removing the only remaining line is refused, so the script never becomes empty; out-of-range
     * indexes are ignored.
     */
    fun removeDialogueLine(index: Int) {
        if (index in dialogueList.indices && dialogueList.size > 1) {
            dialogueList.removeAt(index)
        }
    }

    /**
     * Index 0 is ignored because it cannot move up; any other valid index swaps with its
     * predecessor by removing and reinserting.
     */
    fun moveDialogueLineUp(index: Int) {
        if (index > 0 && index in dialogueList.indices) {
            val item = dialogueList.removeAt(index)
            dialogueList.add(index - 1, item)
        }
    }

    /**
     * The range excludes the last index; e.g. with three lines, index 2 is ignored and indexes 0
     * and 1 swap with their successors.
     */
    fun moveDialogueLineDown(index: Int) {
        if (index in 0 until dialogueList.size - 1) {
            val item = dialogueList.removeAt(index)
            dialogueList.add(index + 1, item)
        }
    }

    /**
     * Only this line changes; the text is not shared across lines with the same role name.
     */
    fun updateDialogueText(index: Int, newText: TextFieldValue) {
        if (index in dialogueList.indices) {
            val item = dialogueList[index]
            dialogueList[index] = item.copy(text = newText)
        }
    }

    fun updateDialogueTimbre(index: Int, timbre: AGTimbreBaseBean) {
        if (index in dialogueList.indices) {
            val targetRole = dialogueList[index].roleName
            dialogueList.indices.forEach { i ->
                if (dialogueList[i].roleName == targetRole) {
                    val item = dialogueList[i]
                    dialogueList[i] = item.copy(timbre = timbre)
                }
            }
        }
    }

    /**
     * Values are clamped, e.g. 12.5 becomes 10 and -1 becomes 0; full-dialogue synthesis turns a
     * positive value into a silent MP3 segment.
     */
    fun updateDialoguePause(index: Int, pauseDuration: Float) {
        if (index in dialogueList.indices) {
            val item = dialogueList[index]
            val clampedDuration = pauseDuration.coerceIn(0f, 10f)
            dialogueList[index] = item.copy(pauseDuration = clampedDuration)
        }
    }

    /**
     * The duplicate goes directly after the source. audioUrl is not passed, so it gets the
     * constructor default rather than the source's synthesized audio, and the new TextFieldValue
     * keeps only the plain text.
     */
    fun copyDialogueLine(index: Int) {
        if (index in dialogueList.indices) {
            val item = dialogueList[index]
            dialogueList.add(index + 1, AGDialogueItemBean(
                roleName = item.roleName,
                timbre = item.timbre,
                text = TextFieldValue(item.text.text),
                speed = item.speed,
                volume = item.volume,
                pauseDuration = item.pauseDuration
            ))
        }
    }

    /**
     * Blank names are rejected and the name is trimmed. Every line with the old name is renamed;
     * renaming to an existing name merges the roles, but each line keeps its own timbre until the
     * next timbre change.
     */
    fun updateLineRoleName(index: Int, newName: String) {
        if (index in dialogueList.indices && newName.isNotBlank()) {
            val oldRoleName = dialogueList[index].roleName
            val cleanNewName = newName.trim()
            dialogueList.indices.forEach { i ->
                if (dialogueList[i].roleName == oldRoleName) {
                    val item = dialogueList[i]
                    dialogueList[i] = item.copy(roleName = cleanNewName)
                }
            }
        }
    }

    /**
     * Unlike updateLineRoleName, only this line's name changes. The timbre then spreads to every
     * line already carrying the new name, so picking a preset can retime existing lines of that
     * role.
     */
    fun updateLineRole(index: Int, roleProfile: AGRoleProfileBean) {
        if (index in dialogueList.indices) {
            val item = dialogueList[index]
            val cleanNewName = roleProfile.roleName
            val targetTimbre = roleProfile.timbre ?: item.timbre

            // 更新这一行的角色属性
            dialogueList[index] = item.copy(
                roleName = cleanNewName,
                timbre = targetTimbre
            )

            // 如果绑定了音色，则同步修改所有同名角色的音色
            if (targetTimbre != null) {
                dialogueList.indices.forEach { i ->
                    if (dialogueList[i].roleName == cleanNewName) {
                        val loopItem = dialogueList[i]
                        dialogueList[i] = loopItem.copy(timbre = targetTimbre)
                    }
                }
            }
        }
    }

    /**
     * Recomputed from dialogueList on each read. The first line with a given name supplies that
     * role's timbre, and mutableMapOf keeps the order of first appearance; blank names are
     * skipped.
     */
    val existingRoles: List<AGRoleProfileBean>
        get() {
            val distinctRoles = mutableMapOf<String, AGRoleProfileBean>()
            dialogueList.forEach { item ->
                if (item.roleName.isNotBlank() && !distinctRoles.containsKey(item.roleName)) {
                    distinctRoles[item.roleName] = AGRoleProfileBean(item.roleName, item.timbre, "🎭")
                }
            }
            return distinctRoles.values.toList()
        }

    /**
     * The line is read once, before the coroutine starts, so the request uses its text, timbre,
     * speed and volume as they were at the tap.
     */
    fun synthesizeSingleDialogueLine(baseActivity: BaseActivity, index: Int) {
        val item = dialogueList.getOrNull(index) ?: return
        if (item.text.text.isBlank()) {
            ToastUtils.showRes(ResourceIds.dialogue_line_text_empty)
            return
        }
        if(!UserInfoManager.isLoggedIn()){
            LoginActions.requireLogin(baseActivity)
            return
        }
        baseActivity.showLoading()
        viewModelScope.launch {
            try {
                // timbreId is converted with toInt; a missing timbre or id falls back to voice
                // type 101055.
                val voiceType = item.timbre?.timbreId?.toInt() ?: 101055
                val req = AGTTSSynthesizeRequest(
                    item.text.text,
                    voiceType,
                    item.speed,
                    item.volume
                )
                val res = withContext(Dispatchers.IO) {
                    BaseApi.getTTSApi().synthesize(req)
                }
                baseActivity.dismissLoading()
                val synResData = res.data
                // Only codes 20000 and 0 together with a non-null audioUrl count as success; any
                // other result shows the server message, or a default text when it is blank.
                if ((res.code == 20000 || res.code == 0) && synResData?.audioUrl != null) {
                    // 更新积分
                    synResData.remaining?.let { userIntegral.value = it.toInt() }

                    val audioUrl = synResData.audioUrl!!
                    // 更新列表的该单句音频URL
                    item.audioUrl = audioUrl
                    // The audioUrl is set on the captured object, then a copy is stored back at
                    // the same index so the list registers a replacement.
                    dialogueList[index] = item.copy()
                    // 自动播放该单句
                    playAudio(audioUrl)
                    ToastUtils.showRes(ResourceIds.dialogue_line_synthesize_success)
                } else {
                    ToastUtils.showText("单句合成失败: ${if (res.message.isNotBlank()) res.message else "后端繁忙"}")
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine stops rather than being reported to
                // the user as a network error.
                throw e
            } catch (e: Exception) {
                baseActivity.dismissLoading()
                ToastUtils.showText("网络异常: ${e.message}")
            }
        }
    }

    fun synthesizeFullDialogue(baseActivity: BaseActivity) {
        // The filter works on a snapshot: blank lines and their pauses are skipped, and edits made
        // during synthesis are not seen.
        val validLines = dialogueList.filter { it.text.text.isNotBlank() }
        if (validLines.isEmpty()) {
            ToastUtils.showRes(ResourceIds.dialogue_no_valid_lines)
            return
        }

        if(!UserInfoManager.isLoggedIn()){
            LoginActions.requireLogin(baseActivity)
            return
        }

        baseActivity.showLoading()
        viewModelScope.launch {
            LogUtils.logInfo(TAG, "[synthesizeFullDialogue] 开始逐句合成全套剧本, 有效行数=${validLines.size}")
            ToastUtils.showRes(ResourceIds.dialogue_synthesize_start)
            val tempFiles = mutableListOf<File>()
            var isError = false

            // Requests and downloads run one after another on IO, so segments stay in script order
            // in tempFiles.
            withContext(Dispatchers.IO) {  // 🚀 在 IO 线程池中执行耗时的网络下载及文件操作
                for ((idx, item) in validLines.withIndex()) {
                    try {
                        // 1. 发送请求合成该行语音
                        val voiceType = item.timbre?.timbreId?.toInt() ?: 101055
                        val req = AGTTSSynthesizeRequest(
                            item.text.text,
                            voiceType,
                            item.speed,
                            item.volume
                        )
                        val res = BaseApi.getTTSApi().synthesize(req)
                        val synResData = res.data
                        if ((res.code == 20000 || res.code == 0) && synResData?.audioUrl != null) {
                            synResData.remaining?.let {
                                val remaining = it.toInt()
                                // Points are written on the main dispatcher because the loop runs
                                // on IO.
                                withContext(Dispatchers.Main) {
                                    userIntegral.value = remaining
                                }
                            }
                            val audioUrl = synResData.audioUrl!!
                            // 2. 下载该单句语音片段到缓存目录
                            val tempFile = File(baseActivity.cacheDir, "dialogue_temp_${idx}_${System.currentTimeMillis()}.mp3")
                            val downloaded = downloadFileTo(audioUrl, tempFile)
                            if (downloaded) {
                                tempFiles.add(tempFile)
                                // 3. 插入行间停顿（静音 MP3）
                                if (item.pauseDuration > 0) {
                                    val silentFile = File(baseActivity.cacheDir, "dialogue_silent_${idx}_${System.currentTimeMillis()}.mp3")
                                    val createdSilent = Mp3Concatenator.createSilentFile(silentFile, item.pauseDuration)
                                    if (createdSilent != null) {
                                        tempFiles.add(createdSilent)
                                    }
                                }
                            } else {
                                // Any download failure, rejected response or exception sets
                                // isError and stops the loop, so later lines are not requested.
                                isError = true
                                break
                            }
                        } else {
                            isError = true
                            break
                        }
                    } catch (e: Exception) {
                        isError = true
                        break
                    }
                }
            }
            baseActivity.dismissLoading()
            // Points are refetched from the server whatever the outcome, because earlier lines may
            // already have been charged.
            fetchUserIntegral()

            if (isError || tempFiles.isEmpty()) {
                ToastUtils.showRes(ResourceIds.dialogue_synthesize_failed)
                // On failure, every segment collected so far is deleted and no merged file is
                // created.
                tempFiles.forEach { it.delete() }
                return@launch
            }

            // 4. 通过 MP3 拼接器合并
            val finalMergedFile = File(baseActivity.getExternalFilesDir(null) ?: baseActivity.filesDir, "dialogue_merged_${System.currentTimeMillis()}.mp3")
            val isMerged = Mp3Concatenator.concatFiles(tempFiles, finalMergedFile)

            // 清理临时文件
            tempFiles.forEach { it.delete() }

            // Success needs a true result from concatFiles and a non-empty file on disk.
            if (isMerged && finalMergedFile.exists() && finalMergedFile.length() > 0) {
                // 5. 设置给状态引用
                currentAudioFilePath.value = finalMergedFile.absolutePath
                // A local path is stored here, and playAudio sends it to playFile because it has
                // no http prefix.
                currentAudioUrl.value = finalMergedFile.absolutePath
                ToastUtils.showRes(ResourceIds.dialogue_merge_success)
            } else {
                ToastUtils.showRes(ResourceIds.dialogue_merge_failed)
            }
        }
    }


    /**
     * A missing or empty previewUrl shows a toast; otherwise the URL is recorded first so the UI
     * can mark the timbre, and the preview player's callback clears it when playback ends.
     */
    fun playPreviewTimbre(timbre: AGTimbreBaseBean) {
        val url = timbre.previewUrl
        if (url.isNullOrEmpty()) {
            ToastUtils.showRes(ResourceIds.timbre_preview_unavailable)
            return
        }
        LogUtils.logInfo(TAG, "[playPreviewTimbre] 准备试听音色: ${timbre.name}, url=$url")
        previewingTimbreUrl.value = url
        previewAudioPlayer.playUrl(url)
    }
    /**
     * Uses the global speed, volume and current timbre, unlike the dialogue methods, which use
     * per-line values.
     */
    fun handleActionReadText(baseActivity: BaseActivity, textToRead: String) {
        LogUtils.logInfo(TAG, "===> [handleActionReadText] 被点击，文本长度: ${textToRead.length}")
        if (textToRead.isBlank()) {
            ToastUtils.showRes(ResourceIds.tts_text_empty)
            return
        }

        // 1. 校验登录状态
        if (!UserInfoManager.isLoggedIn()) {
            // 尝试拉起登录弹窗
            LogUtils.logInfo(TAG, "用户未登录，调起登录弹窗")
            LoginActions.requireLogin(baseActivity)
            return
        }

        // stopAudio also stops the preview player, so starting a new synthesis silences any
        // preview as well.
        if (isSpeaking.value) {
            stopAudio()
        }
        baseActivity.showLoading()
        viewModelScope.launch {
            try {
                // 发起合成请求
                val voiceType = currentTimbre.value?.timbreId?.toInt() ?: 101055
                LogUtils.logInfo(TAG, "===> 发起 HTTP 请求到 Go 中台 (/tts/synthesize): voiceType=$voiceType, text=${textToRead.take(30)}...")
                val synthReq = AGTTSSynthesizeRequest(
                    textToRead,
                    voiceType,
                    speed.floatValue,
                    speakVolume.floatValue
                )
                val res = withContext(Dispatchers.IO) {
                    BaseApi.getTTSApi().synthesize(synthReq)
                }
                baseActivity.dismissLoading()

                LogUtils.logInfo(TAG, "<=== 收到 API 响应: code=${res.code}, msg=${res.message}, data=${res.data}")
                // The response can pass this check with an empty audioUrl, which is handled
                // separately below with its own toast.
                if ((res.code == 20000 || res.code == 0) && res.data != null) {
                    val synResData = res.data!!
                    // 更新主界面积分余额
                    synResData.remaining?.let { rem ->
                        userIntegral.value = rem.toInt()
                        LogUtils.logInfo(TAG, "从 TTS 响应中刷新最新积分: ${userIntegral.value}")
                    }

                    val audioUrl = synResData.audioUrl
                    if (audioUrl.isNullOrEmpty()) {
                        ToastUtils.showRes(ResourceIds.tts_audio_url_empty)
                    } else {
                        // 播放/试听
                        LogUtils.logInfo(TAG, "语音合成成功，开始播放音频: $audioUrl")
                        currentAudioUrl.value = audioUrl
                        currentAudioFilePath.value = audioUrl
                        playAudio(audioUrl)
                        ToastUtils.showRes(ResourceIds.tts_synthesize_success)
                    }
                } else {
                    val errMsg = if (res.message.isBlank()) "服务端错误" else res.message
                    ToastUtils.showText("合成失败: $errMsg")
                }
            } catch (e: CancellationException) {
                // Rethrown for the same reason as in the single-line method: cancellation must not
                // turn into an error toast.
                throw e
            } catch (e: Exception) {
                baseActivity.dismissLoading()
                LogUtils.logInfo(TAG, "===> 网络请求发生异常: ${e.message}")
                e.printStackTrace()
                ToastUtils.showText("网络请求异常: ${e.message}")
            }
        }
    }

    fun playAudio(urlOrPath: String) {
        LogUtils.logInfo(TAG, "[playAudio] 准备播放: $urlOrPath")
        if (urlOrPath.isBlank()) {
            ToastUtils.showRes(ResourceIds.audio_path_empty)
            return
        }
        // 判断是 URL 还是本地文件
        if (urlOrPath.startsWith("http://") || urlOrPath.startsWith("https://")) {
            mainAudioPlayer.playUrl(urlOrPath)
        } else {
            mainAudioPlayer.playFile(urlOrPath)
        }
    }

    /**
     * Both players are released, so this ends the main result and any preview together.
     */
    fun stopAudio() {
        LogUtils.logInfo(TAG, "[stopAudio] 停止所有音频播放")
        mainAudioPlayer.stopAndRelease()
        previewAudioPlayer.stopAndRelease()
    }

    override fun onCleared() {
        super.onCleared()
        // Releases both players when the ViewModel is destroyed.
        stopAudio()
    }

    /**
     * A blocking download, called here only from the IO loop in synthesizeFullDialogue; timeouts
     * are in milliseconds (15 s to connect, 30 s to read).
     */
    private fun downloadFileTo(urlString: String, targetFile: File): Boolean {
        return try {
            val connection = java.net.URL(urlString).openConnection()
            connection.connectTimeout = 15000
            connection.readTimeout = 30000
            connection.getInputStream().use { input: InputStream ->
                targetFile.outputStream().use { output ->
                    input.copyTo(output)
                }
            }
            // Returns true only when the file exists with a non-zero length; any exception during
            // connect or copy returns false instead.
            targetFile.exists() && targetFile.length() > 0
        } catch (e: Exception) {
            false
        }
    }
}

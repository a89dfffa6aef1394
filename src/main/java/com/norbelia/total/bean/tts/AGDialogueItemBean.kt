package com.norbelia.total.bean.tts

import java.util.UUID

import androidx.compose.ui.text.input.TextFieldValue

/**
 * 对话条目
 *
 * @param id            唯一标识
 * @param roleName      角色显示名称
 * @param timbre        音色
 * @param text          文本内容
 * @param speed         语速
 * @param volume        音量
 * @param audioUrl      生成后的音频 URL
 * @param audioFilePath 本地音频文件路径
 * @param pauseDuration 停顿时长
 */
data class AGDialogueItemBean(
    val id: String = UUID.randomUUID().toString(),
    var roleName: String = "角色A",
    var timbre: AGTimbreBaseBean? = null,
    var text: TextFieldValue = TextFieldValue(""),
    var speed: Float = 0f,
    var volume: Float = 5f,
    var audioUrl: String = "",
    var audioFilePath: String = "",
    var pauseDuration: Float = 0.5f,
)

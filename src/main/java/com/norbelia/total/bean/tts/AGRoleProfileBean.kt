package com.norbelia.total.bean.tts

/**
 * 角色 → 音色绑定
 * @param roleName      角色名称
 * @param timbre        为此角色选择的音色
 * @param avatarIcon    角色头像字符
 */
data class AGRoleProfileBean(
    val roleName: String,
    val timbre: AGTimbreBaseBean?=null,
    val avatarIcon: String = "🎭",
)

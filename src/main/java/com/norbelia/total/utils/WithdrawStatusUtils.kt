/*
 * Maps a withdraw status string to its display colour and text resource id, both taken from the
 * WithdrawStatus entry that fromString returns.
 */
package com.norbelia.total.utils

import androidx.compose.ui.graphics.Color
import com.norbelia.total.bean.WithdrawStatus

object WithdrawStatusUtils {

    // 提供一个根据状态码获取颜色的方法
    fun getStatusColor(status: String): Color {
        return WithdrawStatus.fromString(status).stringColor
    }

    // 根据状态码获取对应的文本显示 ID
    fun getStatusResId(status: String): Int {
        return WithdrawStatus.fromString(status).stringResId

    }
}

package com.norbelia.total.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.resources.ResourceIds
import toast.ToastUtils

/**
 * 剪贴板工具类
 * 用于复制内容到剪贴板
 */
object ClipboardUtils {
    /**
     * 复制内容到剪贴板
     *
     * @param context 上下文
     * @param string 要复制的内容
     */
    fun copyToClipboard(context: Context, string: String) {
        // An empty string returns early, so whatever clip was already on the clipboard stays
        // there.
        if (string.isEmpty()) return
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "label" is only the clip's description label; the copied text is string.
        val clip = ClipData.newPlainText("label", string)
        clipboard.setPrimaryClip(clip)
    }

    /**
     * 复制内容到剪贴板并显示 Toast 提示
     *
     * @param context 上下文
     * @param string 要复制的内容
     */
    fun copyWithToast(context: Context, string: String) {
        // This is checked here too, so an empty string shows no success toast.
        if (string.isEmpty()) return
        copyToClipboard(context, string)
        ToastUtils.showSuccess(ResourceIds.copySuccess)
    }
}

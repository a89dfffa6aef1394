/*
 * Builds documentation and user-agreement URLs from the device's primary language and opens them
 * in a full web page.
 */
package com.norbelia.total.utils

import android.content.Context

/**
 * 文档链接工具类
 * 用于打开文档和用户协议页面
 */
object DocsLinkUtils {
    /**
     * 打开文档页面
     *
     * @param context 上下文
     * @param path 文档路径，默认为 "app-privacy"
     */
    fun openDocs(context: Context, path: String = "app-privacy") {
        // An empty resolved parameter falls back to this app's own package name, which becomes the
        // last path segment.
        val appName = com.norbelia.total.utils.AdminParamResolver.getParam("main_package_name").ifEmpty { context.packageName }
        // Chinese keeps the base path with no prefix; every other language inserts "/en" before
        // "/docs".
        val lang = if (context.resources.configuration.locales[0]
                .language == "zh"
        ) "" else "/en"

        val url =
            "https://docs.example" + lang + "/docs/" + path + "/" + appName
        WebPageUtils.openFullWebPage(context, url)
    }

    /**
     * 打开用户协议页面
     *
     * @param context 上下文
     */
    fun openUserAgreement(context: Context) {
        val lang = if (context.resources.configuration.locales[0]
                .language == "zh"
        ) "" else "/en"
        val url =
            "https://docs.example" + lang + "/docs/app/other/user_agreement"
        WebPageUtils.openFullWebPage(context, url)
    }
}

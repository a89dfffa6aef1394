/*
 * Holds the server base URLs as mutable overrides behind read-only getters. Each getter reads its
 * override on every access, so assigning a new value changes what later callers see.
 */
package com.norbelia.total.net.retrofit.constant

import app.resources.AppContext

object ServerUrlConfig {

    private const val TAG = "ServerUrlConfig"

    // 统一的 URL 配置
    var overrideBaseUrl: String = run {
        AppContext.isDebugMode()
        "https://api.sample-app.example"
    }

    var overrideGoBaseUrl: String = run {
        AppContext.isDebugMode()
        "https://go.sample-app.example"
    }

    // 服务器链接 - 统一管理
    val ANGUO_BASE_URL: String
        get() = overrideBaseUrl

    /**
     * Like ANGUO_BASE_URL, this getter stores no copy.
     */
    val ANGUO_GO_BASE_URL: String
        get() = overrideGoBaseUrl


    const val API_DOMAIN_OTHERS = "api_domain_others"

    const val API_DOMAIN_GO = "api_domain_go"
}

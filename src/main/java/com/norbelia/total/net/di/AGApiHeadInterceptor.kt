/*
 * For every outgoing request, copies each key/value pair from RequestHeaders.getHeaders() onto a
 * rebuilt request and sends that on down the chain.
 */
package com.norbelia.total.net.di

import app.network.RequestHeaders
import okhttp3.Interceptor
import okhttp3.Response

class AGApiHeadInterceptor : Interceptor {

    private val TAG = "NetApiHeadInterceptor"

    /**
     * 获取原始请求，然后添加头部信息，最后继续执行请求
     *
     * @param chain 拦截器链，用于处理请求执行的后续步骤
     * @return 请求执行后的响应
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        // 创建原始请求的副本，以便修改
        val originalRequest = chain.request()
        val orgBuilder = originalRequest.newBuilder()
        // 获取之前组织的默认头部信息
        val testHead = RequestHeaders.getHeaders()
        // addHeader appends rather than replaces, so a name already on the request is sent twice.
        testHead.forEach { (key, value) ->
            orgBuilder.addHeader(key, value)
        }
        // 构建新的请求，包含修改后的头部信息
        val request = orgBuilder.build()
        return chain.proceed(request)
    }
}

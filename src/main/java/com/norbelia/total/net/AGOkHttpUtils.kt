package com.norbelia.total.net

import com.norbelia.total.net.di.AGApiHeadInterceptor
import com.norbelia.total.net.di.TokenInterceptor
import com.norbelia.total.net.retrofit.constant.ServerUrlConfig
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * The app's two OkHttp clients. Both add the common headers and send a request marked
 * "Domain-Name: api_domain_go" to the go host. The default client also acts on the server's
 * session codes; the AI client leaves that out, since it would read a whole SSE stream before
 * passing it on, and waits longer for replies.
 */
object AGOkHttpUtils {

    private const val DOMAIN_NAME_HEADER = "Domain-Name"

    /**
     * Points a request marked with a Domain-Name header at that domain's base URL, keeping its
     * path and query, and drops the marker header.
     */
    private val domainInterceptor = Interceptor { chain ->
        val request = chain.request()
        val domain = request.header(DOMAIN_NAME_HEADER)
        if (domain == null) {
            chain.proceed(request)
        } else {
            val builder = request.newBuilder().removeHeader(DOMAIN_NAME_HEADER)
            if (domain == ServerUrlConfig.API_DOMAIN_GO) {
                val base = ServerUrlConfig.ANGUO_GO_BASE_URL.toHttpUrl()
                builder.url(
                    request.url.newBuilder()
                        .scheme(base.scheme)
                        .host(base.host)
                        .port(base.port)
                        .build()
                )
            }
            chain.proceed(builder.build())
        }
    }

    /** Timeouts, domain switch and common headers, shared by both clients. */
    private fun baseBuilder(readTimeoutSeconds: Long): OkHttpClient.Builder =
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(readTimeoutSeconds, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(domainInterceptor)
            .addInterceptor(AGApiHeadInterceptor())

    val okHttpClient: OkHttpClient by lazy {
        baseBuilder(30).addInterceptor(TokenInterceptor()).build()
    }

    val aiOkHttpClient: OkHttpClient by lazy {
        baseBuilder(120).build()
    }
}

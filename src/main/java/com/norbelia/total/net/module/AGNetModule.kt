/*
 * Supplies Retrofit instances to Hilt's singleton graph, all built against one base URL string
 * that provideBaseUrlApi reads from ServerUrlConfig. The "api" binding and the unqualified binding
 * both build through createRetrofit with the lazily fetched default client, while "ai_api" uses
 * the separate AI client. The URL is a singleton too, so injected instances keep whatever value
 * ServerUrlConfig held when it was first provided. provideDefaultApiService lives outside the
 * graph and builds a new Retrofit each time it is called.
 */
package com.norbelia.total.net.module

import com.norbelia.total.net.AGOkHttpUtils
import com.norbelia.total.net.retrofit.constant.ServerUrlConfig
import com.norbelia.total.utils.LogUtils
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object AGNetModule {
    const val TAG = "AppModule"

    @Provides
    @Named("api")
    @Singleton
    fun provideDefaultRetrofit(@Named("baseUrlApi") baseUrl: String): Retrofit {
        LogUtils.logDebug(TAG, "创建Retrofit实例，基础URL: $baseUrl")
        return createRetrofit(baseUrl)
    }


    @Provides
    @Named("ai_api")
    @Singleton
    fun createAiRetrofit(@Named("baseUrlApi") baseUrl: String): Retrofit {
        LogUtils.logDebug(TAG, "构建AI专门的Retrofit，基础URL: $baseUrl")
        // Same builder steps as createRetrofit; only the OkHttp client differs.
        return Retrofit.Builder()
            .client(aiClient)
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create()).build()
    }

    @Provides
    @Singleton
    fun createRetrofit(@Named("baseUrlApi") baseUrl: String): Retrofit {
        LogUtils.logDebug(TAG, "构建Retrofit，基础URL: $baseUrl")
        return Retrofit.Builder()
            .client(client)
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create()).build()
    }

    /**
     * Each lazy caches the first client read from AGOkHttpUtils, so every Retrofit built here
     * reuses that instance.
     */
    val client: OkHttpClient by lazy { AGOkHttpUtils.okHttpClient }
    val aiClient: OkHttpClient by lazy { AGOkHttpUtils.aiOkHttpClient }

    @Provides
    @Named("baseUrlApi")
    @Singleton
    fun provideBaseUrlApi(): String {
        return ServerUrlConfig.ANGUO_BASE_URL
    }

    /**
     * Calling provideDefaultRetrofit directly skips Dagger scoping, so every call creates a fresh
     * Retrofit; the default argument rereads ANGUO_BASE_URL each time, which picks up later
     * overrides.
     */
    inline fun <reified T> provideDefaultApiService(@Named("baseUrlApi") baseUrl: String = ServerUrlConfig.ANGUO_BASE_URL): T {
        LogUtils.logDebug(TAG, "创建API服务: ${T::class.java.simpleName}, 使用基础URL: $baseUrl")
        return provideDefaultRetrofit(baseUrl).create(T::class.java)
    }

}

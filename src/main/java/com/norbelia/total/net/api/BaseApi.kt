/*
 * Holds lazily built API services for code outside dependency injection. Some services are private
 * fields reached through getter functions, and others are public properties. Every service is made
 * by the same generic AGNetModule call on first access, and each later access returns that same
 * instance.
 */
package com.norbelia.total.net.api

import com.norbelia.total.interfacee.net.AGApi
import com.norbelia.total.interfacee.net.AGBannerApi
import com.norbelia.total.interfacee.net.AGIntegralApi
import com.norbelia.total.interfacee.net.AGJutuikeApi
import com.norbelia.total.interfacee.net.AGLogApi
import com.norbelia.total.interfacee.net.AGTTSApi
import com.norbelia.total.interfacee.net.AGUserApi
import com.norbelia.total.interfacee.net.AGWeatherApi
import com.norbelia.total.net.module.AGNetModule

/**
 * API services for code that is not injected by Hilt. Each service is built on first use from
 * AGNetModule's default Retrofit, on the base URL current at that moment.
 */
object BaseApi {

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first accesses still build only one
     * instance.
     */
    private val agApi: AGApi by lazy { AGNetModule.provideDefaultApiService<AGApi>() }
    private val v2UserApi: AGUserApi by lazy { AGNetModule.provideDefaultApiService<AGUserApi>() }
    private val agLogApi: AGLogApi by lazy { AGNetModule.provideDefaultApiService<AGLogApi>() }
    private val integralApi: AGIntegralApi by lazy { AGNetModule.provideDefaultApiService<AGIntegralApi>() }
    private val ttsApi: AGTTSApi by lazy { AGNetModule.provideDefaultApiService<AGTTSApi>() }

    /**
     * These three are public properties, reached directly rather than through a getter.
     */
    val bannerApi: AGBannerApi by lazy { AGNetModule.provideDefaultApiService<AGBannerApi>() }
    val jutuikeApi: AGJutuikeApi by lazy { AGNetModule.provideDefaultApiService<AGJutuikeApi>() }
    val weather: AGWeatherApi by lazy { AGNetModule.provideDefaultApiService<AGWeatherApi>() }

    /**
     * Each getter returns its lazy field, so the first call on any thread builds the service.
     */
    fun getAGAPi(): AGApi = agApi

    fun getV2UserAPi(): AGUserApi = v2UserApi

    fun getLogApi(): AGLogApi = agLogApi

    fun getAGIntegralApi(): AGIntegralApi = integralApi

    fun getTTSApi(): AGTTSApi = ttsApi
}

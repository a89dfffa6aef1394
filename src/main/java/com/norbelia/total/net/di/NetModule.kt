/*
 * Builds each network API interface as an app-wide singleton by giving its interface class to an
 * injected Retrofit, which returns a generated implementation. Most interfaces take the Retrofit
 * bound under the "api" qualifier. The AI interface takes "ai_api", and the log interface takes
 * the unqualified binding, so each one's base URL and client come from whichever Retrofit that
 * binding supplies. Hilt runs each provider the first time its interface is injected and reuses
 * the result afterwards, so no call order is needed here.
 */
package com.norbelia.total.net.di

import com.norbelia.total.interfacee.net.AGAiApi
import com.norbelia.total.interfacee.net.AGApi
import com.norbelia.total.interfacee.net.AGBannerApi
import com.norbelia.total.interfacee.net.AGBottomApi
import com.norbelia.total.interfacee.net.AGContactApi
import com.norbelia.total.interfacee.net.AGCurrencyApi
import com.norbelia.total.interfacee.net.AGDomainApi
import com.norbelia.total.interfacee.net.AGExpressApi
import com.norbelia.total.interfacee.net.AGFeedBackApi
import com.norbelia.total.interfacee.net.AGFileApi
import com.norbelia.total.interfacee.net.AGGoodsApi
import com.norbelia.total.interfacee.net.AGIntegralApi
import com.norbelia.total.interfacee.net.AGJutuikeApi
import com.norbelia.total.interfacee.net.AGLogApi
import com.norbelia.total.interfacee.net.AGReceiptApi
import com.norbelia.total.interfacee.net.AGUserApi
import com.norbelia.total.interfacee.net.AGVipApi
import com.norbelia.total.interfacee.net.AGWeatherApi
import com.norbelia.total.interfacee.net.AGWechatApi
import com.norbelia.total.interfacee.net.AGWithdrawApi
import com.norbelia.total.interfacee.net.AccountAndSafeApi
import com.norbelia.total.interfacee.net.MarketApi
import com.norbelia.total.utils.LogUtils
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * 在 SingletonComponent 中以单例形式提供各 API 接口的 Retrofit 实现。
 */
@Module
@InstallIn(SingletonComponent::class)
object NetModule {

    /**
     * Read only by the debug log in provideAGFileApi.
     */
    private const val TAG = "NetModule"

    @Provides
    @Singleton
    fun provideAGLogApi( retrofit: Retrofit): AGLogApi {
        return retrofit.create(AGLogApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAGApi(@Named("api") retrofit: Retrofit): AGApi {
        return retrofit.create(AGApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAGAiApi(@Named("ai_api") retrofit: Retrofit): AGAiApi {
        return retrofit.create(AGAiApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAGBannerApi(@Named("api") retrofit: Retrofit): AGBannerApi {
        return retrofit.create(AGBannerApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAGBottomApi(@Named("api") retrofit: Retrofit): AGBottomApi {
        return retrofit.create(AGBottomApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAGContactApi(@Named("api") retrofit: Retrofit): AGContactApi {
        return retrofit.create(AGContactApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAGCurrencyApi(@Named("api") retrofit: Retrofit): AGCurrencyApi {
        return retrofit.create(AGCurrencyApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAGDomainApi(@Named("api") retrofit: Retrofit): AGDomainApi {
        return retrofit.create(AGDomainApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAGExpressApi(@Named("api") retrofit: Retrofit): AGExpressApi {
        return retrofit.create(AGExpressApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAGFeedBackApi(@Named("api") retrofit: Retrofit): AGFeedBackApi {
        return retrofit.create(AGFeedBackApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAGFileApi(@Named("api") retrofit: Retrofit): AGFileApi {
        // Because the provider is @Singleton, this logs once, when the instance is first built,
        // not on each request.
        LogUtils.logDebug(TAG, "创建AGFileApi服务，使用动态域名配置")
        return retrofit.create(AGFileApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAGGoodsApi(@Named("api") retrofit: Retrofit): AGGoodsApi {
        return retrofit.create(AGGoodsApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAGIntegralApi(@Named("api") retrofit: Retrofit): AGIntegralApi {
        return retrofit.create(AGIntegralApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAGJutuikeApi(@Named("api") retrofit: Retrofit): AGJutuikeApi {
        return retrofit.create(AGJutuikeApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAGUserApi(@Named("api") retrofit: Retrofit): AGUserApi {
        return retrofit.create(AGUserApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAGVipApi(@Named("api") retrofit: Retrofit): AGVipApi {
        return retrofit.create(AGVipApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAGWeatherApi(@Named("api") retrofit: Retrofit): AGWeatherApi {
        return retrofit.create(AGWeatherApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAGWechatApi(@Named("api") retrofit: Retrofit): AGWechatApi {
        return retrofit.create(AGWechatApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAGWithdrawApi(@Named("api") retrofit: Retrofit): AGWithdrawApi {
        return retrofit.create(AGWithdrawApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAGReceiptApi(@Named("api") retrofit: Retrofit): AGReceiptApi {
        return retrofit.create(AGReceiptApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAccountAndSafeApi(@Named("api") retrofit: Retrofit): AccountAndSafeApi {
        return retrofit.create(AccountAndSafeApi::class.java)
    }
    
    @Provides
    @Singleton
    fun provideMarketApi(@Named("api") retrofit: Retrofit): MarketApi {
        // retrofit.create throws IllegalArgumentException if the class passed is not an interface,
        // so each type here must stay a plain Retrofit service interface.
        return retrofit.create(MarketApi::class.java)
    }
}

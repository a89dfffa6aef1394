/*
 * Hilt module that binds AGGoodsOrderApi as one instance shared across the whole application.
 */
package com.norbelia.total.interfacee.net

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import javax.inject.Named
import javax.inject.Singleton

/** Provides the gift-order service from the app's api Retrofit. */
@Module
@InstallIn(SingletonComponent::class)
object GoodsOrderApiModule {

    @Provides
    @Singleton
    fun provideAGGoodsOrderApi(@Named("api") retrofit: Retrofit): AGGoodsOrderApi {
        // The proxy that create returns makes its calls with the base URL and client of the
        // retrofit named "api".
        return retrofit.create(AGGoodsOrderApi::class.java)
    }
}

/*
 * Application class set up for Hilt. It runs AppSetup.init after the base onCreate and exposes one
 * shared coroutine scope on the IO dispatcher.
 */
package com.norbelia.album.photo.common

import app.resources.AppSetup
import dagger.hilt.android.HiltAndroidApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import tb.AppActivity

@HiltAndroidApp
class App : AppActivity() {

    override fun onCreate() {
        super.onCreate()
        AppSetup.init(this)
    }

    companion object {

        /**
         * The scope is created on the first read of appScope and reused after that.
         */
        private val appLazy = lazy { createAppState() }
        val appScope: CoroutineScope get() = appLazy.value

        private fun createAppState(): CoroutineScope = CoroutineScope(Dispatchers.IO)
    }
}

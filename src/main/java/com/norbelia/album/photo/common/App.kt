package com.norbelia.album.photo.common

import app.resources.AppSetup
import ss.a1_2
import ss.m0_2
import ss.n0_2
import tb.AppActivity

class App : AppActivity() {

    override fun onCreate() {
        super.onCreate()
        AppSetup.init(this)
    }

    companion object {

        /**
         * Built on first read of state, only once. Kotlin's default lazy is synchronized across
         * threads.
         */
        private val appLazy = lazy { createAppState() }
        val state: m0_2 get() = appLazy.value

        private fun createAppState(): m0_2 = n0_2.a(a1_2.c())
    }
}

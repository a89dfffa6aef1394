package com.norbelia.total.utils

import android.app.Application

/**
 * The early initialisation that AppSetup.init runs before the user's consent. Nothing in the app
 * names a further step for it: what must be ready before consent (MMKV, toasts, Umeng's
 * pre-init, DialogX) AppSetup.init sets up itself.
 */
object AppInitUtils {
    fun init(application: Application) {
    }
}

/*
 * Renders the youth-mode Compose screen and offers a static check of the stored "youth_mode" flag
 * in the default MMKV store.
 */
package com.norbelia.total.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import app.aichat.YouthModComposables
import com.tencent.mmkv.MMKV

class YouthModActivity : BaseActivity2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(content = YouthModComposables.composableLambda)
    }

    companion object {
        /**
         * Checks if youth mode is currently enabled
         */
        fun isYouthModeEnabled(): Boolean {
            val mmkv = MMKV.defaultMMKV()
            // Returns false when the key has never been written.
            return mmkv.decodeBool("youth_mode", false)
        }
    }
}

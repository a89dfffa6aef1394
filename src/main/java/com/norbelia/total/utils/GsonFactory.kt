/*
 * Each call builds a fresh Gson that writes null fields explicitly.
 */
package com.norbelia.total.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonFactory {

    fun createGson(): Gson {
        return GsonBuilder()
            .serializeNulls()
            .create()
    }
}

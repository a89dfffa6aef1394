/*
 * toJson2 serializes any value with a new default Gson; null gives "null".
 */
package com.norbelia.total.utils

import com.google.gson.Gson

abstract class GsonUtils {

    companion object {

        private val gson = Gson()

        fun toJson2(data: Any?): String {
            return Gson().toJson(data)
        }
    }
}

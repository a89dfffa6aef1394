package com.norbelia.total.utils

import android.content.Context

import ks.c_2

object StringResUtils {
    
    fun getStringResource(
        context: Context,
        str: String,
        lang: Int = 1,
        count: Int = 10
    ): String {
        // The resource name is str followed by lang + c_2.b(count). If no such string exists,
        // getIdentifier returns 0 and getString throws Resources.NotFoundException.
        val resId = lang + c_2.b(count)
        val resourceName = "$str$resId"
        val identifier = context.resources.getIdentifier(
            resourceName, "string",
            context.packageName
        )
        return context.getString(identifier)
    }
}

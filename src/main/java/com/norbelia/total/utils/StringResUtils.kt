package com.norbelia.total.utils

import android.content.Context

import kotlin.random.Random

object StringResUtils {
    
    fun getStringResource(
        context: Context,
        str: String,
        lang: Int = 1,
        count: Int = 10
    ): String {
        // The resource name is str followed by lang + Random.nextInt(count). If no such string exists,
        // getIdentifier returns 0 and getString throws Resources.NotFoundException.
        val resId = lang + Random.nextInt(count)
        val resourceName = "$str$resId"
        val identifier = context.resources.getIdentifier(
            resourceName, "string",
            context.packageName
        )
        return context.getString(identifier)
    }
}

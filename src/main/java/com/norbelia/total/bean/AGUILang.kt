package com.norbelia.total.bean

import java.util.Locale

/**
 * One language row of the language screen.
 */
data class AGUILang(
    val langIsoCode: String,
    val showLangText: String,
    val locale: Locale,
    var isSelect: Boolean = false
)

package com.norbelia.total.utils

import android.content.Context
import android.content.res.Configuration
import com.norbelia.total.bean.AGUILang
import language.LanguageManager
import java.util.Locale

/**
 * The languages the language screen offers, and the saved choice ("ag_language" in GsonStore,
 * which RequestHeaders also reads).
 */
object LanguageStore {

    private const val KEY = "ag_language"

    /** Language tags offered, in list order: those res/ has texts for (values, Chinese; values-en). */
    private val languageTags = listOf("zh-CN", "en")

    /** Every offered language, named in its own language; the saved one is selected. */
    fun getLanguages(context: Context): List<AGUILang> {
        val saved = GsonStore.loadObject(KEY, AGUILang::class.java)
        return languageTags.map { tag ->
            val locale = Locale.forLanguageTag(tag)
            AGUILang(tag, locale.getDisplayName(locale), locale, saved?.langIsoCode == tag)
        }
    }

    /** Saves [lang] as the app language and applies it. */
    fun saveLanguage(context: Context, lang: AGUILang) {
        GsonStore.saveObject(KEY, lang.copy(isSelect = true))
        LanguageManager.getInstance().updateLanguage(context, lang.locale.language, lang.locale.country)
        setLocale(context, lang.locale)
    }

    /** Applies [locale] to the resources of [context] and of the application. */
    @Suppress("DEPRECATION")
    fun setLocale(context: Context, locale: Locale) {
        Locale.setDefault(locale)
        for (resources in setOf(context.resources, context.applicationContext.resources)) {
            val config = Configuration(resources.configuration)
            config.setLocale(locale)
            resources.updateConfiguration(config, resources.displayMetrics)
        }
    }
}

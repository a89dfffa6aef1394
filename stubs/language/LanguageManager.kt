// Replaces the app language library that the code imports as language.LanguageManager (not served):
// keeps the chosen language (or "follow the system") in SharedPreferences and applies it to the
// given context's resources.
package language

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import java.util.Locale

class LanguageManager private constructor() {

    /** Stores [language] / [country] as the app language and applies it to [context]. */
    fun updateLanguage(context: Context, language: String, country: String) {
        prefs(context).edit()
            .putString(KEY_LANGUAGE, language)
            .putString(KEY_COUNTRY, country)
            .putBoolean(KEY_FOLLOW_SYSTEM, false)
            .apply()
        applyLocale(context, Locale(language, country))
    }

    /** Drops the stored choice so that the app follows the system language, and applies that. */
    fun followSystem(context: Context) {
        prefs(context).edit().putBoolean(KEY_FOLLOW_SYSTEM, true).apply()
        applyLocale(context, Resources.getSystem().configuration.locales[0])
    }

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @Suppress("DEPRECATION")
    private fun applyLocale(context: Context, locale: Locale) {
        Locale.setDefault(locale)
        val resources = context.resources
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    companion object {
        private const val PREFS = "language_manager"
        private const val KEY_LANGUAGE = "language"
        private const val KEY_COUNTRY = "country"
        private const val KEY_FOLLOW_SYSTEM = "follow_system"
        private val instance = LanguageManager()

        @JvmStatic
        fun getInstance(): LanguageManager = instance
    }
}

/*
 * Backs a language picker: it holds the language list from LanguageStore, filters it for search,
 * and switches the app locale to a stored default, the system locale or a chosen entry. The
 * current choice is persisted under the "ag_language" key via GsonStore, and the two is-checks
 * read it back. Each switch updates isSelect on the shared list, republishes it through
 * filteredLanguages, posts LanguageChanged on EventBus and recreates the activity so the new
 * locale takes effect.
 */
package com.norbelia.total.viewmodel

import android.content.Context
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

import app.resources.AppContext
import app.resources.ResourceIds

import com.norbelia.total.bean.AGUILang
import com.norbelia.total.bean.EventbusParam
import com.norbelia.total.utils.GsonStore
import com.norbelia.total.utils.LanguageStore
import com.norbelia.total.utils.VipUtils
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import com.tencent.mmkv.MMKV

import language.LanguageManager

import org.greenrobot.eventbus.EventBus

import java.util.Locale

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AGLanguageViewModel @Inject constructor() : BaseNetViewModel() {

    /**
     * Loaded once when the view model is built; later switches change isSelect on these same
     * objects rather than reloading them.
     */
    private val allLanguages = LanguageStore.getLanguages(AppContext.getContext())
    val filteredLanguages = MutableLiveData(allLanguages)

    /**
     * Matches case-insensitively by substring against the iso code, the display text or the
     * locale's display name, so "EN" keeps an entry whose code is "en"; a null or empty query
     * restores the whole list.
     */
    fun filterLanguages(query: String?) {
        if (query.isNullOrEmpty()) {
            filteredLanguages.setValue(allLanguages)
        } else {
            val filtered = allLanguages.filter {
                it.langIsoCode.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault())) ||
                        it.showLangText.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault())) ||
                        it.locale.displayName.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))
            }
            filteredLanguages.setValue(filtered)
        }
    }

    /**
     * Returns false when nothing is saved yet, because a null langIsoCode is not equal to
     * "default".
     */
    fun isFollowingSystemLanguage(): Boolean {
        val savedLanguage = GsonStore.loadObject("ag_language", AGUILang::class.java)
        return savedLanguage?.langIsoCode == "default"
    }

    /**
     * Only the language part is compared, so a saved en_GB locale counts as default when
     * default_language is "en" (also the fallback when the key is missing); the follow-system
     * "default" entry never counts.
     */
    fun isUsingDefaultLanguage(): Boolean {
        val defaultPrefs = MMKV.defaultMMKV()
        val defaultLanguage =
            defaultPrefs.getString("default_language", "en") ?: "en"
        val defaultLocale = Locale(defaultLanguage)
        
        // 检查当前语言是否与默认语言匹配
        val currentLanguage = GsonStore.loadObject("ag_language", AGUILang::class.java)
        return currentLanguage?.let { lang ->
            // 如果保存了非default的语言设置，检查是否与默认语言匹配
            lang.langIsoCode != "default" && lang.locale.language == defaultLocale.language
        } == true
    }

    fun setDefaultLanguage(context: Context) {
        val defaultPrefs = MMKV.defaultMMKV()
        val defaultLanguage = defaultPrefs.getString("default_language", "en") ?: "en"
        val defaultCountry = defaultPrefs.getString("default_country", "") ?: ""
        
        // An empty default_country gives a language-only locale, e.g. "fr" with "" becomes
        // Locale("fr") with an empty country.
        val defaultLocale = if (defaultCountry.isNotEmpty()) {
            Locale(defaultLanguage, defaultCountry)
        } else {
            Locale(defaultLanguage)
        }
        
        LanguageManager.getInstance().updateLanguage(
            context,
            defaultLocale.language,
            defaultLocale.country
        )
        LanguageStore.setLocale(context, defaultLocale)
        Toast.makeText(
            context,
            context.getString(ResourceIds.switched_to_default_language),
            Toast.LENGTH_SHORT
        ).show()

        // 查找匹配的语言
        val defaultLang = allLanguages.find { 
            // Without a stored country, any entry with the same language matches; otherwise the
            // country must match too. If neither this nor an "en" entry is found, the locale has
            // already changed above, but selection, saving, the event and recreate are all
            // skipped.
            it.locale.language == defaultLocale.language && 
            (defaultCountry.isEmpty() || it.locale.country == defaultLocale.country)
        } ?: allLanguages.find { it.langIsoCode == "en" } // 如果找不到匹配的，默认使用英文

        defaultLang?.let { lang ->
            allLanguages.forEach { l -> l.isSelect = false }
            lang.isSelect = true
            GsonStore.saveObject("ag_language", lang)

            filteredLanguages.setValue(allLanguages.toList())
            EventBus.getDefault().post(EventbusParam.LanguageChanged())

            if (context is FragmentActivity) {
                context.recreate()
            }
        }
    }

    fun setFollowSystemLanguage(context: Context) {
        // Reads the default locale at call time. The saved "default" entry is built from it rather
        // than taken from allLanguages, so every list entry ends up deselected.
        val systemLocale = Locale.getDefault()
        // 先更新语言设置
        LanguageManager.getInstance().updateLanguage(
            context,
            systemLocale.language,
            systemLocale.country
        )
        LanguageManager.getInstance().followSystem(context)
        // 设置本地化
        LanguageStore.setLocale(context, systemLocale)

        // 创建系统语言项
        val systemLanguage = AGUILang(
            langIsoCode = "default",
            showLangText = context.getString(ResourceIds.follow_system_language),
            locale = systemLocale,
            isSelect = true
        )

        Toast.makeText(
            context,
            context.getString(ResourceIds.follow_system_language),
            Toast.LENGTH_SHORT
        ).show()

        // 保存系统语言为当前语言
        GsonStore.saveObject("ag_language", systemLanguage)

        // 更新所有语言的选中状态
        allLanguages.forEach { lang ->
            lang.isSelect = false
        }

        // 更新UI
        filteredLanguages.setValue(allLanguages)

        // 发送通知并重启界面
        EventBus.getDefault().post(EventbusParam.LanguageChanged())

        if (context is FragmentActivity) {
            context.recreate()
        }
    }

    /**
     * The switching work runs as the doSomeThing callback of VipUtils.unlockFunction, with the
     * switch_language_tip text as costIntegralSubject. Inside it, isSelect is set on allLanguages
     * by matching iso code, while the displayed list is reloaded from LanguageStore.
     */
    fun setLanguage(context: FragmentActivity, lang: AGUILang) {
        val reason = context.getString(ResourceIds.switch_language_tip)
        VipUtils.unlockFunction(
            activity = context,
            costIntegralSubject = reason,
            doSomeThing = {
                LanguageStore.saveLanguage(context, lang)
                allLanguages.forEach { l -> l.isSelect = l.langIsoCode == lang.langIsoCode }
                filteredLanguages.setValue(LanguageStore.getLanguages(context))
                EventBus.getDefault().post(EventbusParam.LanguageChanged())
                context.recreate()
            }
        )
    }
}

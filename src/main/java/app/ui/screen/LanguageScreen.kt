/*
 * Builds the language picker: LanguageScreen reads the view model's two flags and the Context,
 * then hands AGBack a content lambda that emits one column holding a search card, LanguageOptions
 * and a card with LanguageList over filteredLanguages. Each nested content function follows one
 * pattern: it tests its changed bits through q, reuses or rebuilds its callbacks via D and u, then
 * draws, or calls N when q returns false. User actions return to the view model through small
 * private helpers. When m() yields a scope, a lambda is registered there that re-enters
 * LanguageScreen through restartLanguageScreen.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.R
import b3.f_2
import c2.d6_2
import c2.r_2
import c2.t_2
import com.norbelia.total.activity.AGLanguageComposeActivity
import com.norbelia.total.bean.AGUILang
import com.norbelia.total.viewmodel.AGLanguageViewModel
import ui.compose.AGBack
import language.LanguageOptions
import app.ui.item.LanguageSearchBar
import list.LanguageList
import o2.m_2
import p2.c_2
import t1.f9_2
import t4.h_2
import ur.u_2
import w2.j_2
import y0.c0_2
import y0.f0_2
import y0.g0_2
import y0.g_2
import y0.q3_2
import y0.y2_2

fun LanguageScreen(
    viewModel: AGLanguageViewModel,
    agLanguageComposeActivity: AGLanguageComposeActivity,
    composer: r_2,
    changed: Int,
) {
    // dirty starts as the caller's bits and gains an F result only where the caller left that
    // argument's bits at zero: 2 or 4 for viewModel, 16 or 32 for agLanguageComposeActivity.
    var dirty = changed
    val restartComposer = composer.i(1681293717)
    if ((changed and 6) == 0) {
        // F true sets 4 and F false sets 2, so changed 0 with F(viewModel) true gives dirty 4.
        dirty = (if (restartComposer.F(viewModel)) 4 else 2) or changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.F(agLanguageComposeActivity)) 32 else 16)
    }
    // 0x13 keeps bit 1 and the F-false bits 2 and 16, so q's first argument is false only when
    // dirty holds both 2 and 16 with bit 1 clear. With changed 0 and both F calls false, dirty is
    // 18 and 18 and 0x13 = 18, which gives false. With F(viewModel) true, dirty is 20 and 20 and
    // 0x13 = 16, which gives true.
    if (restartComposer.q((dirty and 0x13) != 18, dirty and 1)) {
        if (t_2.k()) {
            t_2.o(
                1681293717,
                dirty,
                -1,
                "com.norbelia.total.activity.ui.screen.LanguageScreen (LanguageScreen.kt:31)"
            )
        }
        // The Context is read here, outside the AGBack lambda, so the content lambda and the
        // callbacks built from it capture this value.
        val context = restartComposer.o(AndroidCompositionLocals_androidKt.c()) as Context
        // Both flags are sampled once per run of this body and passed by value into the content
        // lambda.
        val followingSystemLanguage = viewModel.isFollowingSystemLanguage()
        val usingDefaultLanguage = viewModel.isUsingDefaultLanguage()
        c_2.d(viewModel.filteredLanguages, u_2.n(), restartComposer, 48)
        // m_2.e wraps the content under key 2133799430, the same key languageScreenContent passes
        // to t_2.o.
        AGBack(
            R.string.language_screen_title, null, null, false, null,
            m_2.e(2133799430, true, { backScope: f0_2, contentComposer: r_2, contentChanged: Int ->
                languageScreenContent(
                    viewModel,
                    context,
                    usingDefaultLanguage,
                    followingSystemLanguage,
                    agLanguageComposeActivity,
                    backScope,
                    contentComposer,
                    contentChanged
                )
            }, restartComposer, 54),
            null, null, null, restartComposer, 196608, 478
        )
        if (t_2.k()) {
            t_2.n()
        }
    } else {
        // On this path none of the reads above and no AGBack call happen.
        restartComposer.N()
    }
    // m() is read after either branch. When it returns null, no restart lambda is registered.
    val updateScope = restartComposer.m()
    if (updateScope != null) {
        updateScope.a { scopeComposer: r_2, force: Int ->
            restartLanguageScreen(viewModel, agLanguageComposeActivity, changed, scopeComposer, force)
        }
    }
}

/**
 * The arguments arrive from LanguageScreen's lambda. This emits a column node whose children, in
 * order, are the search card, LanguageOptions, the list card and a y0.t3_2.a element sized by
 * q3_2.i with 16f.
 */
private fun languageScreenContent(
    model: AGLanguageViewModel,
    context: Context,
    usingDefaultLanguage: Boolean,
    followingSystemLanguage: Boolean,
    activity: AGLanguageComposeActivity,
    backScope: f0_2,
    composer: r_2,
    changed: Int,
) {
    // With mask 0x11 against 16, changed 16 gives 16 and q gets false. Changed 17 or 0 gives true.
    if (composer.q((changed and 0x11) != 16, changed and 1)) {
        if (t_2.k()) {
            t_2.o(
                2133799430,
                changed,
                -1,
                "com.norbelia.total.activity.ui.screen.LanguageScreen.<anonymous> (LanguageScreen.kt:38)"
            )
        }
        // fillMaxSize, fillMaxWidth, the list card's chain and the trailing element are each built
        // from this same base.
        val modifier = w2.m_2.a_5
        val fillMaxSize = q3_2.f(modifier, 0.0f, 1, null)
        // measurePolicy, compositeKeyHash, localMap and materialized are computed before the node
        // is emitted because the updater writes them into it below.
        val measurePolicy = c0_2.a(g_2.a.g(), w2.c_2.a.k(), composer, 0)
        val compositeKeyHash = c2.m_2.b(composer, 0).hashCode()
        val localMap = composer.s()
        val materialized = j_2.e(composer, fillMaxSize)
        val nodeCompanion = w3.g_2.e0
        val nodeConstructor = nodeCompanion.b()
        // Emit the column layout node and set its properties
        if (composer.l() == null) {
            c2.m_2.d()
        }
        composer.J()
        // g() chooses between M, which receives the factory from nodeCompanion.b(), and t(). The
        // same five setters run after either call.
        if (composer.g()) {
            composer.M(nodeConstructor)
        } else {
            composer.t()
        }
        val updater = d6_2.b(composer)
        d6_2.f(updater, measurePolicy, nodeCompanion.d())
        d6_2.f(updater, localMap, nodeCompanion.f())
        d6_2.f(updater, compositeKeyHash, nodeCompanion.c())
        // Unlike the four d6_2.f calls around it, d6_2.d takes only the nodeCompanion.a() setter
        // and no value.
        d6_2.d(updater, nodeCompanion.a())
        d6_2.f(updater, materialized, nodeCompanion.e())
        val columnScope = g0_2.a
        val fillMaxWidth = q3_2.h(modifier, 0.0f, 1, null)
        // 16f feeds horizontal for the search card, the list card's y2_2.p call and the trailing
        // q3_2.i. 8f feeds the search card's second y2_2.o value and its f1.g_2.c value.
        val largeSpacing = 16f
        val horizontal = h_2.g(largeSpacing)
        val smallSpacing = 8f
        // f9_2.f gets the padded full-width modifier, h_2.g(4f) and a content lambda under key
        // 2051869844 that runs searchBarContent.
        f9_2.f(
            f_2.a(y2_2.o(fillMaxWidth, horizontal, h_2.g(smallSpacing)), f1.g_2.c(h_2.g(smallSpacing))),
            null, 0L, 0L, null, h_2.g(4f),
            m_2.e(2051869844, true, { searchComposer: r_2, searchChanged: Int ->
                searchBarContent(model, searchComposer, searchChanged)
            }, composer, 54),
            composer, 1769472, 30
        )
        // Callbacks are remembered and only recreated when model or context change
        val defaultInvalid = composer.F(model) or composer.F(context)
        // A new lambda is also built when D() returns r_2.a.a(). Once stored with u(), later
        // passes reuse that same instance.
        var onUseDefaultLanguage = composer.D()
        if (defaultInvalid || onUseDefaultLanguage == r_2.a.a()) {
            onUseDefaultLanguage = { useDefaultLanguage(model, context) }
            composer.u(onUseDefaultLanguage)
        }
        val useDefault = onUseDefaultLanguage as () -> Unit
        // Using `or` instead of `||` runs both F calls on every pass, so the number of calls on
        // the composer does not depend on the first result. The check is repeated because each
        // callback is read with its own D() call.
        val systemInvalid = composer.F(model) or composer.F(context)
        var onFollowSystemLanguage = composer.D()
        if (systemInvalid || onFollowSystemLanguage == r_2.a.a()) {
            onFollowSystemLanguage = { followSystemLanguage(model, context) }
            composer.u(onFollowSystemLanguage)
        }
        // The argument order is the use-default action, the follow-system action,
        // usingDefaultLanguage, then followingSystemLanguage.
        LanguageOptions(
            useDefault,
            onFollowSystemLanguage as () -> Unit,
            usingDefaultLanguage,
            followingSystemLanguage,
            composer,
            0
        )
        // This has the same f9_2.f shape as the search card but uses h_2.g(1f), an f1.g_2.c value
        // of 12f, and a modifier passed through f0_2.c with columnScope and 1.0f. Its content is
        // languageListContent under key 241242941.
        f9_2.f(
            f_2.a(
                f0_2.c(
                    columnScope,
                    y2_2.p(q3_2.h(modifier, 0.0f, 1, null), h_2.g(largeSpacing), 0.0f, 2, null),
                    1.0f,
                    false,
                    2,
                    null
                ),
                f1.g_2.c(h_2.g(12f))
            ),
            null, 0L, 0L, null, h_2.g(1f),
            m_2.e(241242941, true, { listComposer: r_2, listChanged: Int ->
                languageListContent(model, activity, listComposer, listChanged)
            }, composer, 54),
            composer, 1769472, 30
        )
        y0.t3_2.a(q3_2.i(modifier, h_2.g(largeSpacing)), composer, 6)
        // w() pairs with the J() made before the node was emitted, and every child call above sits
        // between them.
        composer.w()
        if (t_2.k()) {
            t_2.n()
        }
    } else {
        composer.N()
    }
}

/**
 * filteredLanguages is read from the model on each run and given to LanguageList with a remembered
 * callback.
 */
private fun languageListContent(
    model: AGLanguageViewModel,
    activity: AGLanguageComposeActivity,
    composer: r_2,
    changed: Int,
) {
    // With mask 3 against 2, changed 2 sends false to q, while 0, 1 or 3 send true.
    if (composer.q((changed and 3) != 2, changed and 1)) {
        if (t_2.k()) {
            t_2.o(
                241242941,
                changed,
                -1,
                "com.norbelia.total.activity.ui.screen.LanguageScreen.<anonymous>.<anonymous>.<anonymous> (LanguageScreen.kt:71)"
            )
        }
        val filteredLanguages = model.filteredLanguages
        val invalid = composer.F(model) or composer.F(activity)
        var onLanguageSelected = composer.D()
        // The lambda captures both model and activity, so a change reported for either by F
        // rebuilds it.
        if (invalid || onLanguageSelected == r_2.a.a()) {
            onLanguageSelected = { lang: AGUILang -> selectLanguage(model, activity, lang) }
            composer.u(onLanguageSelected)
        }
        LanguageList(filteredLanguages, onLanguageSelected as (AGUILang) -> Unit, composer, 0)
        if (t_2.k()) {
            t_2.n()
        }
    } else {
        composer.N()
    }
}

private fun selectLanguage(model: AGLanguageViewModel, activity: AGLanguageComposeActivity, lang: AGUILang) {
    model.setLanguage(activity, lang)
}

/**
 * Only model is captured, so onSearch is rebuilt only when F(model) is true or D() holds
 * r_2.a.a().
 */
private fun searchBarContent(model: AGLanguageViewModel, composer: r_2, changed: Int) {
    if (composer.q((changed and 3) != 2, changed and 1)) {
        if (t_2.k()) {
            t_2.o(
                2051869844,
                changed,
                -1,
                "com.norbelia.total.activity.ui.screen.LanguageScreen.<anonymous>.<anonymous>.<anonymous> (LanguageScreen.kt:49)"
            )
        }
        val invalid = composer.F(model)
        var onSearch = composer.D()
        if (invalid || onSearch == r_2.a.a()) {
            onSearch = { str: String -> searchLanguages(model, str) }
            composer.u(onSearch)
        }
        LanguageSearchBar(onSearch as (String) -> Unit, composer, 0)
        if (t_2.k()) {
            t_2.n()
        }
    } else {
        composer.N()
    }
}

/**
 * Each string LanguageSearchBar passes up goes to filterLanguages, and languageListContent reads
 * filteredLanguages when it next runs.
 */
private fun searchLanguages(model: AGLanguageViewModel, str: String) {
    model.filterLanguages(str)
}

/**
 * The Context is the one LanguageScreen read before building its content lambda, and the same
 * holds for followSystemLanguage.
 */
private fun useDefaultLanguage(model: AGLanguageViewModel, context: Context) {
    model.setDefaultLanguage(context)
}

private fun followSystemLanguage(model: AGLanguageViewModel, context: Context) {
    model.setFollowSystemLanguage(context)
}

/**
 * Target of the lambda that LanguageScreen registers with its scope. It calls LanguageScreen again
 * with the same model and activity and with changed or 1 passed through c2.b4_2.a, so changed 0
 * becomes 1 before that call.
 */
private fun restartLanguageScreen(
    model: AGLanguageViewModel,
    activity: AGLanguageComposeActivity,
    changed: Int,
    composer: r_2,
    force: Int,
) {
    LanguageScreen(model, activity, composer, c2.b4_2.a(changed or 1))
}

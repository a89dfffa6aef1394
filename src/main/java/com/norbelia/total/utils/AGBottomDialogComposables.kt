/*
 * Holds one lambda, built once through o2.m_2.c, that renders the content of a bottom dialog's
 * outlined button. The content is a row holding a single text read from
 * ResourceIds.bottomDialogButtonText. The lambda forwards its row scope, composer and changed
 * flags to a private renderer. That renderer either emits the row node and its text, or calls N on
 * the composer when its guard fails.
 */
package com.norbelia.total.utils

import c2.d6_2
import c2.e0_2
import c2.r_2
import c4.f_2
import app.resources.ResourceIds
import e3.t1_2
import t1.hb_2
import u3.p0_2
import w2.c_2
import w2.j_2
import y0.k3_2
import y0.n3_2
import y0.o3_2

/**
 * 底部对话框 OutlinedButton 的内容
 */
object AGBottomDialogComposables {

    /**
     * The key -643222364 passed here is passed again in the tracing branch of the renderer, so
     * both refer to the same group.
     */
    val outlinedButtonContent: Function3<n3_2, r_2, Int, Any?> =
        o2.m_2.c(
            -643222364,
            false,
            { rowScope: n3_2, composer: r_2, changed: Int ->
                renderOutlinedButtonContent(rowScope, composer, changed)
            },
        )

    private fun renderOutlinedButtonContent(rowScope: n3_2, composer: r_2, changed: Int) {
        // The guard depends on whether the 0x11 bits of changed differ from 16, and on the lowest
        // bit. For example, changed = 16 gives (16 and 0x11) = 16, so the first argument is false
        // and the second is 0; if q returns false, only N is called.
        if (composer.q((changed and 0x11) != 16, changed and 1)) {
            if (c2.t_2.k()) {
                c2.t_2.o(
                    -643222364,
                    changed,
                    -1,
                    "com.norbelia.total.utils.ComposableSingletons\$AGBottomDialogUtilsKt.lambda$-643222364.<anonymous> (AGBottomDialogUtils.kt:111)",
                )
            }
            // 内联展开的 Row 布局，其中放置一个文本
            val verticalAlignment: c_2.c_3 = c_2.a.i()
            val modifier = w2.m_2.a_5
            val measurePolicy: p0_2 = k3_2.b(y0.g_2.a.f(), verticalAlignment, composer, 48)
            val compositeKeyHash = c2.m_2.b(composer, 0).hashCode()
            val localMap: e0_2 = composer.s()
            val materializedModifier = j_2.e(composer, modifier)
            val nodeCompanion = w3.g_2.e0
            val nodeFactory = nodeCompanion.b()
            // A null result from l() triggers c2.m_2.d() before the node is started; g() then
            // chooses between M(nodeFactory) and t().
            if (composer.l() == null) {
                c2.m_2.d()
            }
            composer.J()
            if (composer.g()) {
                composer.M(nodeFactory)
            } else {
                composer.t()
            }
            val updater = d6_2.b(composer)
            // The values are applied in a fixed order: measure policy, local map, composite key
            // hash, a call to d, and finally the materialized modifier. Each value is paired with
            // a different member of nodeCompanion.
            d6_2.f(updater, measurePolicy, nodeCompanion.d())
            d6_2.f(updater, localMap, nodeCompanion.f())
            d6_2.f(updater, compositeKeyHash, nodeCompanion.c())
            d6_2.d(updater, nodeCompanion.a())
            d6_2.f(updater, materializedModifier, nodeCompanion.e())
            val rowScopeInstance = o3_2.a
            // The string is resolved at composition time from the resource id, so it follows the
            // current locale resources.
            hb_2.g(
                f_2.a(ResourceIds.bottomDialogButtonText, composer, 0),
                null,
                t1_2.b.j(),
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                384,
                0,
                131066,
            )
            composer.w()
            if (c2.t_2.k()) {
                c2.t_2.n()
            }
        } else {
            composer.N()
        }
    }
}

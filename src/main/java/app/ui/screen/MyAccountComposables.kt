/*
 * accountButtonContent is an m_2.c-wrapped lambda under key -355442226 that forwards to
 * drawAccountButton, which calls a8_2.j with my_account_button_label when q passes on the 17/16
 * mask and otherwise calls N().
 */
package app.ui.screen

import androidx.compose.material3.a8_2
import app.R
import c2.r_2
import c2.t_2
import c4.f_2
import o2.m_2
import y0.n3_2

object MyAccountComposables {

    /**
     * uniqueId 16 sends false to q and 17 sends true. Despite its name, changed is the r_2.
     */
    private fun drawAccountButton(`$this$Button`: n3_2, changed: r_2, uniqueId: Int) {
        if (changed.q((uniqueId and 17) != 16, uniqueId and 1)) {
            if (t_2.k()) {
                t_2.o(-355442226, uniqueId, -1, "com.norbelia.total.activity.ui.screen.ComposableSingletons\$AGMyAccountScreenKt.lambda\$-355442226.<anonymous> (AGMyAccountScreen.kt:454)")
            }
            a8_2.j(f_2.a(R.string.my_account_button_label, changed, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, changed, 0, 0, 262142)
            if (t_2.k()) {
                t_2.n()
            }
        } else {
            changed.N()
        }
    }

    var accountButtonContent: (n3_2, r_2, Int) -> Unit = m_2.c(-355442226, false, { p1: n3_2, p2: r_2, p3: Int ->
        drawAccountButton(p1, p2, p3)
    })
        private set
}

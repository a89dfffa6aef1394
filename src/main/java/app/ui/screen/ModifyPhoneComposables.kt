/*
 * Four drawing lambdas, each made at object initialisation by m_2.c with a fixed numeric key and
 * false, and each forwarding its arguments to a private draw function. Every draw function tests
 * its Int bits through q on the r_2. On success it calls a8_2.j with one string resource label
 * read by f_2.a, and otherwise it calls N(). Each key given to m_2.c matches the key its draw
 * function passes to t_2.o. Private setters let callers read the lambdas but not replace them.
 */
package app.ui.screen

import androidx.compose.material3.a8_2
import app.R
import c2.r_2
import c2.t_2
import c4.f_2
import o2.m_2
import y0.n3_2

/**
 * 修改手机号界面的 Composable 函数集合
 */
object ModifyPhoneComposables {

    /**
     * Key 141344928 matches drawIconButton's t_2.o call, and this lambda shows
     * modify_phone_icon_button_label.
     */
    var iconButtonContent: (r_2, Int) -> Unit =
        m_2.c(141344928, false, { p1: r_2, p2: Int -> drawIconButton(p1, p2) })
        private set

    var textButtonContent: (r_2, Int) -> Unit =
        m_2.c(435043543, false, { p1: r_2, p2: Int -> drawTextButton(p1, p2) })
        private set

    /**
     * This routes to drawSecondIconButton under key 258451841.
     */
    var secondIconButtonContent: (r_2, Int) -> Unit =
        m_2.c(258451841, false, { p1: r_2, p2: Int -> drawSecondIconButton(p1, p2) })
        private set

    /**
     * Unlike the other three lambdas, this one takes an n3_2 first, matching
     * drawTrailingButtonIcon's `$this$Button` parameter.
     */
    var buttonSlotContent: (n3_2, r_2, Int) -> Unit =
        m_2.c(-771128233, false, { p1: n3_2, p2: r_2, p3: Int -> drawTrailingButtonIcon(p1, p2, p3) })
        private set

    /**
     * The names stand as written: changed is the r_2 whose q and N are called and which is passed
     * to f_2.a and a8_2.j, while uniqueId holds the bits. With mask 3 against 2, uniqueId 2 sends
     * false to q and uniqueId 3 sends true.
     */
    private fun drawIconButton(changed: r_2, uniqueId: Int) {
        if (changed.q(uniqueId and 3 != 2, uniqueId and 1)) {
            if (t_2.k()) {
                t_2.o(
                    141344928,
                    uniqueId,
                    -1,
                    "com.norbelia.total.activity.ui.screen.ComposableSingletons\$AGModifyPhoneScreenKt.lambda\$141344928.<anonymous> (AGModifyPhoneScreen.kt:105)"
                )
            }
            a8_2.j(
                f_2.a(R.string.modify_phone_icon_button_label, changed, 0),
                null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, changed, 0, 0, 262142
            )
            if (t_2.k()) {
                t_2.n()
            }
        } else {
            changed.N()
        }
    }

    /**
     * This has the same flow as drawIconButton, with the second icon label and key 258451841.
     */
    private fun drawSecondIconButton(changed: r_2, uniqueId: Int) {
        if (changed.q(uniqueId and 3 != 2, uniqueId and 1)) {
            if (t_2.k()) {
                t_2.o(
                    258451841,
                    uniqueId,
                    -1,
                    "com.norbelia.total.activity.ui.screen.ComposableSingletons\$AGModifyPhoneScreenKt.lambda\$258451841.<anonymous> (AGModifyPhoneScreen.kt:148)"
                )
            }
            a8_2.j(
                f_2.a(R.string.modify_phone_second_icon_button_label, changed, 0),
                null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, changed, 0, 0, 262142
            )
            if (t_2.k()) {
                t_2.n()
            }
        } else {
            changed.N()
        }
    }

    /**
     * This has the same flow again, with the text button label and key 435043543.
     */
    private fun drawTextButton(changed: r_2, uniqueId: Int) {
        if (changed.q(uniqueId and 3 != 2, uniqueId and 1)) {
            if (t_2.k()) {
                t_2.o(
                    435043543,
                    uniqueId,
                    -1,
                    "com.norbelia.total.activity.ui.screen.ComposableSingletons\$AGModifyPhoneScreenKt.lambda\$435043543.<anonymous> (AGModifyPhoneScreen.kt:114)"
                )
            }
            a8_2.j(
                f_2.a(R.string.modify_phone_text_button_label, changed, 0),
                null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, changed, 0, 0, 262142
            )
            if (t_2.k()) {
                t_2.n()
            }
        } else {
            changed.N()
        }
    }

    /**
     * With mask 17 against 16, uniqueId 16 gives 16 and q gets false, while uniqueId 17 gives 17
     * and q gets true. The second argument is uniqueId and 1 in both cases.
     */
    private fun drawTrailingButtonIcon(`$this$Button`: n3_2, changed: r_2, uniqueId: Int) {
        if (changed.q(
                (uniqueId and 17) != 16,
                uniqueId and 1
            )
        ) {
            if (t_2.k()) {
                t_2.o(
                    -771128233,
                    uniqueId,
                    -1,
                    "com.norbelia.total.activity.ui.screen.ComposableSingletons\$AGModifyPhoneScreenKt.lambda\$-771128233.<anonymous> (AGModifyPhoneScreen.kt:159)"
                )
            }
            a8_2.j(
                f_2.a(R.string.modify_phone_button_label, changed, 0),
                null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, changed, 0, 0, 262142
            )
            if (t_2.k()) {
                t_2.n()
            }
        } else {
            changed.N()
        }
    }
}

/*
 * Emits an empty spacer whose width and height in dp equal the integer argument, skipping the work
 * when the size is unchanged and registering a restart lambda that replays the call with the same
 * size.
 */
package app.theme;

import c2.Composer;
import c2.ComposerKt;
import c2.RecomposeScopeImplKt;
import c2.ScopeUpdateScope;

import t4.Dp;

import tr.Unit;

import w2.Modifier;

import y0.SizeKt;
import y0.SpacerKt;

public abstract class SizeBoxKt {
    public static final void sizeBox(int size, Composer composer, int changed) {
        Composer startedComposer = composer.i(-160854687);
        int dirty;
        // When the caller has not settled the size's state, the composer compares it and records 4
        // for changed or 2 for unchanged.
        if ((changed & 6) == 0) {
            dirty = (startedComposer.d(size) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // A dirty value of 2 means unchanged with no force bit, so the spacer is left as is; any
        // other value, such as 4 after a size change, emits it again.
        if (startedComposer.q((dirty & 3) != 2, dirty & 1)) {
            if (ComposerKt.k()) {
                ComposerKt.o(-160854687, dirty, -1, "com.example.total.ui.SizeBox (AGSize.kt:9)");
            }
            SpacerKt.a(SizeKt.p(Modifier.a_5, Dp.g(size)), startedComposer, 0);
            if (ComposerKt.k()) {
                ComposerKt.n();
            }
        } else {
            startedComposer.N();
        }
        // updateSizeBox replays sizeBox with bit 1 set in changed, so the restarted call counts as
        // forced.
        ScopeUpdateScope scope = startedComposer.m();
        if (scope != null) {
            scope.a((composerParam, flags) -> updateSizeBox(size, changed, (Composer) composerParam, (Integer) flags));
        }
    }

    private static final Unit updateSizeBox(int size, int changed, Composer composer, int recomposeFlags) {
        sizeBox(size, composer, RecomposeScopeImplKt.a(changed | 1));
        return Unit.a;
    }
}

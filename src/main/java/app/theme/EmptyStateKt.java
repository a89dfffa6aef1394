/*
 * Draws an empty-state view as a composable: a box holding a column with a fixed-size drawable
 * tinted by the given color and, when the text is not empty, a spacer and the text in the same
 * color. The caller's changed bits and a default mask decide whether the body runs or is skipped,
 * defaults are filled in only when the body runs, and the resolved arguments are saved in a
 * restart lambda so recomposition replays the call with the same values.
 */
package app.theme;

import androidx.compose.material3.ContentColorKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;

import c2.Composer;
import c2.ComposablesKt;
import c2.CompositionLocalMap;
import c2.ComposerKt;
import c2.RecomposeScopeImplKt;
import c2.ScopeUpdateScope;
import c2.Updater;

import e3.Color;

import t4.Dp;

import tr.Unit;

import u3.MeasurePolicy;

import w2.Alignment;
import w2.ComposedModifierKt;
import w2.Modifier;

import w3.ComposeUiNode;

import y0.Arrangement;
import y0.BoxKt;
import y0.BoxScopeInstance;
import y0.ColumnKt;
import y0.ColumnScopeInstance;
import y0.SizeKt;

import i3.Painter;

import c4.PainterResources_androidKt;

import app.resources.ResourceDrawables;

import hs.Function0;

public abstract class EmptyStateKt {
    /**
     * changed holds three bits per parameter (text in 0x6, color in 0x30, modifier in 0x180) plus
     * a force bit in 0x1; mask bits 1, 2 and 4 mark text, color and modifier as omitted so they
     * take defaults.
     */
    public static final void emptyState(String text, long color, Modifier modifier, Composer composer, int changed, int mask) {
        int dirty = changed;
        Composer startedComposer = composer.i(1666709654);
        int textDefault = mask & 1;
        String resolvedText;
        // An omitted text is marked with 6 so it is never compared; otherwise, when the caller
        // left its state unknown, the composer compares it and records 4 for changed or 2 for
        // unchanged.
        if (textDefault != 0) {
            dirty = changed | 6;
            resolvedText = text;
        } else if ((changed & 6) == 0) {
            resolvedText = text;
            dirty = (startedComposer.W(text) ? 4 : 2) | changed;
        } else {
            resolvedText = text;
        }
        if ((changed & 0x30) == 0) {
            // An omitted color is recorded as unchanged (16) without a comparison, because its
            // value is read from the composition later.
            dirty |= (mask & 2) == 0 && startedComposer.e(color) ? 32 : 16;
        }
        int modifierDefault = mask & 4;
        Modifier resolvedModifier;
        if (modifierDefault != 0) {
            dirty |= 0x180;
            resolvedModifier = modifier;
        } else if ((changed & 0x180) == 0) {
            resolvedModifier = modifier;
            dirty |= startedComposer.W(modifier) ? 256 : 128;
        } else {
            resolvedModifier = modifier;
        }
        // The body is skipped only when all three parameters report unchanged and no force bit is
        // set: dirty = 2 | 16 | 128 = 146 masks to 146 and skips, but a changed text gives 148,
        // which masks to 144 and runs the body.
        if (startedComposer.q((dirty & 0x93) != 146, dirty & 1)) {
            startedComposer.H();
            // On a forced restart where P() is false the defaults block is skipped, so the values
            // captured from the previous run are used as passed; the color bits are still cleared
            // because that color came from a default.
            if ((changed & 1) != 0 && !startedComposer.P()) {
                startedComposer.N();
                if ((mask & 2) != 0) {
                    dirty &= ~0x70;
                }
            } else {
                if (textDefault != 0) {
                    resolvedText = "";
                }
                if ((mask & 2) != 0) {
                    // The default tint is read from the ContentColorKt local, and clearing 0x70
                    // marks the color as uncertain so downstream calls compare it instead of
                    // trusting the caller's bits.
                    color = ((Color) startedComposer.o(ContentColorKt.a())).z();
                    dirty &= ~0x70;
                }
                if (modifierDefault != 0) {
                    resolvedModifier = Modifier.a_5;
                }
            }
            startedComposer.x();
            if (ComposerKt.k()) {
                ComposerKt.o(1666709654, dirty, -1, "com.example.total.ui.AGEmpty (AGEmpty.kt:22)");
            }
            Modifier paddedModifier = SizeKt.f(resolvedModifier, 0.0F, 1, null);
            Alignment.a_2 alignmentCompanion = Alignment.a;
            MeasurePolicy boxMeasurePolicy = BoxKt.i(alignmentCompanion.e(), false);
            int compositeKeyHash = Long.hashCode(ComposablesKt.b(startedComposer, 0));
            CompositionLocalMap localMap = startedComposer.s();
            Modifier materialized = ComposedModifierKt.e(startedComposer, paddedModifier);
            ComposeUiNode.a_2 nodeCompanion = ComposeUiNode.e0;
            Function0 constructor = nodeCompanion.b();
            // Each layout node follows the same order: call ComposablesKt.d() when l() is null,
            // start the node, create it when inserting or reuse it otherwise, then write measure
            // policy, locals, key hash and modifier; the two w() calls later close the column
            // first and then the box.
            if (startedComposer.l() == null) {
                ComposablesKt.d();
            }
            startedComposer.J();
            if (startedComposer.g()) {
                startedComposer.M(constructor);
            } else {
                startedComposer.t();
            }
            Composer boxComposer = Updater.b(startedComposer);
            Updater.f(boxComposer, boxMeasurePolicy, nodeCompanion.d());
            Updater.f(boxComposer, localMap, nodeCompanion.f());
            Updater.f(boxComposer, compositeKeyHash, nodeCompanion.c());
            Updater.d(boxComposer, nodeCompanion.a());
            Updater.f(boxComposer, materialized, nodeCompanion.e());
            BoxScopeInstance boxScope = BoxScopeInstance.a;
            Alignment.b_2 horizontalAlignment = alignmentCompanion.g();
            Arrangement.f_2 verticalArrangement = Arrangement.a.c();
            Modifier.a_2 modifierCompanion = Modifier.a_5;
            MeasurePolicy columnMeasurePolicy = ColumnKt.a(verticalArrangement, horizontalAlignment, startedComposer, 54);
            int columnKeyHash = Long.hashCode(ComposablesKt.b(startedComposer, 0));
            CompositionLocalMap columnLocalMap = startedComposer.s();
            Modifier columnModifier = ComposedModifierKt.e(startedComposer, modifierCompanion);
            Function0 columnConstructor = nodeCompanion.b();
            if (startedComposer.l() == null) {
                ComposablesKt.d();
            }
            startedComposer.J();
            if (startedComposer.g()) {
                startedComposer.M(columnConstructor);
            } else {
                startedComposer.t();
            }
            Composer columnComposer = Updater.b(startedComposer);
            Updater.f(columnComposer, columnMeasurePolicy, nodeCompanion.d());
            Updater.f(columnComposer, columnLocalMap, nodeCompanion.f());
            Updater.f(columnComposer, columnKeyHash, nodeCompanion.c());
            Updater.d(columnComposer, nodeCompanion.a());
            Updater.f(columnComposer, columnModifier, nodeCompanion.e());
            ColumnScopeInstance columnScope = ColumnScopeInstance.a;
            // The drawable is 100 dp and tinted with color, and dirty << 6 & 0x1c00 moves the
            // color's state bits from 0x70 into the fourth-argument slot of the icon call.
            IconKt.d(PainterResources_androidKt.c(ResourceDrawables.emptyImage, startedComposer, 0), null,
                    SizeKt.p(modifierCompanion, Dp.g(100)), color, startedComposer,
                    Painter.g | 0x1b0 | dirty << 6 & 0x1c00, 0);
            // The text branch and the empty branch open groups with different keys, so switching
            // between them replaces the group instead of reusing its slots; an empty string draws
            // only the icon.
            if (resolvedText.length() > 0) {
                startedComposer.X(-12867198);
                SizeBoxKt.sizeBox(10, startedComposer, 6);
                // dirty & 0xe keeps the text's bits in the first slot and dirty << 3 & 0x380
                // shifts the color's bits into the third slot, matching this call's argument
                // positions.
                TextKt.j(resolvedText, null, color, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        MaterialTheme.a.e(startedComposer, MaterialTheme.b).c(), startedComposer,
                        dirty & 0xe | dirty << 3 & 0x380, 0, 131066);
            } else {
                startedComposer.X(-14325624);
            }
            startedComposer.Q();
            startedComposer.w();
            startedComposer.w();
            if (ComposerKt.k()) {
                ComposerKt.n();
            }
        } else {
            startedComposer.N();
        }
        // The restart lambda captures the resolved text, color and modifier with the original
        // changed and mask, and updateEmptyState sets bit 1 before passing it through
        // RecomposeScopeImplKt.a so the replayed call counts as forced.
        ScopeUpdateScope scope = startedComposer.m();
        if (scope != null) {
            String text2 = resolvedText;
            long color1 = color;
            Modifier modifier2 = resolvedModifier;
            scope.a((composerParam, flags) -> updateEmptyState(text2, color1, modifier2, changed, mask,
                    (Composer) composerParam, (Integer) flags));
        }
    }

    private static final Unit updateEmptyState(String text, long color, Modifier modifier, int changed, int mask,
            Composer composer, int recomposeFlags) {
        emptyState(text, color, modifier, composer, RecomposeScopeImplKt.a(changed | 1), mask);
        return Unit.a;
    }
}

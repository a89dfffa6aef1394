/*
 * Builds once, at class load, a composable lambda that draws a single icon whose content
 * description comes from a string resource, and hands that same instance out through the
 * singleton's getter so every caller shares it.
 */
package app.feedback;

import androidx.compose.material3.IconKt;

import c2.Composer;
import c2.ComposerKt;

import c4.StringResources_androidKt;

import app.resources.ResourceIds;

import hs.Function2;

import o2.ComposableLambdaKt;

import tr.Unit;

import u1.Icons;

import w1.a_2;

public final class FeedbackComposables {
    public static final FeedbackComposables INSTANCE = new FeedbackComposables();
    /**
     * The key 634891338 passed here is the same key the lambda body reports to the composition
     * tracer, so the two must change together.
     */
    private static Function2 feedbackListLambda = ComposableLambdaKt.c(634891338, false,
            (Function2) (composer, changed) -> feedbackListContent((Composer) composer, (Integer) changed));

    private static final Unit feedbackListContent(Composer composer, int changed) {
        // The body runs unless the changed bits show nothing new (low two bits equal 2) and no
        // force bit is set; otherwise N() skips the group and the previously emitted icon stays.
        if (composer.q((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.k()) {
                ComposerKt.o(634891338, changed, -1,
                        "com.example.total.compose.component.feedback.ComposableSingletons$FeedbackListScreenKt.lambda$634891338.<anonymous> (FeedbackListScreen.kt:58)");
            }
            // The description string is resolved through the current composer each time the body
            // runs, and the image comes from Icons.a.a() wrapped by a_2.a.
            IconKt.e(a_2.a(Icons.a.a()), StringResources_androidKt.a(ResourceIds.iconDescription, composer, 0), null, 0L, composer, 0, 12);
            if (ComposerKt.k()) {
                ComposerKt.n();
            }
        } else {
            composer.N();
        }
        return Unit.a;
    }

    /**
     * Returns the lambda built at class load; no code in this class reassigns the field.
     */
    public final Function2 getFeedbackListLambda() {
        return feedbackListLambda;
    }
}

/*
 * Composes a Material 3 Button whose click handler is the no-op
 * ComposableSingletons$EmptyStateScreenKt$4$1 and whose content is lambda_3, the "Retry" text.
 * ComposableSingletons$EmptyStateScreenKt wraps this object as lambda_4.
 */
package com.dortedex.compose.emptystate;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class ComposableSingletons$EmptyStateScreenKt$4 extends Lambda implements Function2 {
   public static final ComposableSingletons$EmptyStateScreenKt$4 INSTANCE = new ComposableSingletons$EmptyStateScreenKt$4();

   ComposableSingletons$EmptyStateScreenKt$4() {
      super(2);
   }

   @Override
   public Object invoke(Object o, Object o1) {
      invoke((Composer) o, ((Number) o1).intValue());
      return Unit.INSTANCE;
   }

   public final void invoke(Composer $composer, int $changed) {
      // Skips when the masked bits equal 2 and the composer is skipping; $changed 2 skips,
      // $changed 0 runs.
      if ((($changed & 11) != 2 || !$composer.getSkipping())) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1000823008, $changed, -1,
               "com.dortedex.compose.emptystate.ComposableSingletons$EmptyStateScreenKt.lambda-4.<anonymous> (EmptyStateScreen.kt:140)");
         }

         // Reads lambda_3 through the singleton's getter at call time, so the button shows
         // whatever lambda_3 holds at that moment; all other Button parameters keep their
         // defaults.
         ButtonKt.Button((Function0) ComposableSingletons$EmptyStateScreenKt$4$1.INSTANCE, null, false, null, null, null, null, null, null, ComposableSingletons$EmptyStateScreenKt.INSTANCE.getLambda_3$compose_release(), $composer, 805306374, 510);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }
   }
}

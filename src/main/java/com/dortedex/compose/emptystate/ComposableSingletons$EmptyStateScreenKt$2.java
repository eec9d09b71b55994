/*
 * Second empty composable body: invoking it emits no UI and only opens and closes an optional
 * trace section whose key matches lambda_2's registration in
 * ComposableSingletons$EmptyStateScreenKt.
 */
package com.dortedex.compose.emptystate;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class ComposableSingletons$EmptyStateScreenKt$2 extends Lambda implements Function2 {
   public static final ComposableSingletons$EmptyStateScreenKt$2 INSTANCE = new ComposableSingletons$EmptyStateScreenKt$2();

   ComposableSingletons$EmptyStateScreenKt$2() {
      super(2);
   }

   @Override
   public Object invoke(Object o, Object o1) {
      // Casts the boxed composer and change flags, then returns Unit.
      invoke((Composer) o, ((Number) o1).intValue());
      return Unit.INSTANCE;
   }

   public final void invoke(Composer $composer, int $changed) {
      // Skips only when the masked bits equal 2 and the composer is skipping; for example $changed
      // 10 gives 10 & 11 = 10, so the body runs.
      if ((($changed & 11) != 2 || !$composer.getSkipping())) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1144945714, $changed, -1,
               "com.dortedex.compose.emptystate.ComposableSingletons$EmptyStateScreenKt.lambda-2.<anonymous> (EmptyStateScreen.kt:54)");
         }

         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }
   }
}

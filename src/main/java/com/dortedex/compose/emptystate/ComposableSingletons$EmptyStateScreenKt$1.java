/*
 * Empty composable body: when invoked it emits no UI, and only brackets an optional trace section
 * with the same key that ComposableSingletons$EmptyStateScreenKt passes when wrapping INSTANCE,
 * the shared stateless object.
 */
package com.dortedex.compose.emptystate;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class ComposableSingletons$EmptyStateScreenKt$1 extends Lambda implements Function2 {
   public static final ComposableSingletons$EmptyStateScreenKt$1 INSTANCE = new ComposableSingletons$EmptyStateScreenKt$1();

   ComposableSingletons$EmptyStateScreenKt$1() {
      super(2);
   }

   @Override
   public Object invoke(Object o, Object o1) {
      // Unboxes the generic arguments and always returns Unit.
      invoke((Composer) o, ((Number) o1).intValue());
      return Unit.INSTANCE;
   }

   public final void invoke(Composer $composer, int $changed) {
      // Runs unless the masked bits equal 2 and the composer is skipping; $changed 2 gives 2 & 11
      // = 2, so it skips, while $changed 0 runs.
      if ((($changed & 11) != 2 || !$composer.getSkipping())) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1709449681, $changed, -1,
               "com.dortedex.compose.emptystate.ComposableSingletons$EmptyStateScreenKt.lambda-1.<anonymous> (EmptyStateScreen.kt:50)");
         }

         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }
   }
}

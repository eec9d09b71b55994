/*
 * Draws the text "Retry" as the content of a Row-scoped button slot.
 * ComposableSingletons$EmptyStateScreenKt wraps INSTANCE as lambda_3, and the button built in
 * ComposableSingletons$EmptyStateScreenKt$4 uses it as its content, so this text is the only thing
 * that button shows.
 */
package com.dortedex.compose.emptystate;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ComposableSingletons$EmptyStateScreenKt$3 extends Lambda implements Function3 {
   public static final ComposableSingletons$EmptyStateScreenKt$3 INSTANCE = new ComposableSingletons$EmptyStateScreenKt$3();

   ComposableSingletons$EmptyStateScreenKt$3() {
      super(3);
   }

   @Override
   public Object invoke(Object o, Object o1, Object o2) {
      invoke((RowScope) o, (Composer) o1, ((Number) o2).intValue());
      return Unit.INSTANCE;
   }

   public final void invoke(RowScope $this$Button, Composer $composer, int $changed) {
      // Fails fast if the RowScope receiver is null, before any composition work.
      Intrinsics.checkNotNullParameter($this$Button, "$this$Button");
      // This lambda takes a scope argument, so its own mask is 81, not 11: $changed 16 gives 16 &
      // 81 = 16 and skips when the composer is skipping, while 0 runs.
      if ((($changed & 81) != 16 || !$composer.getSkipping())) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1318732528, $changed, -1,
               "com.dortedex.compose.emptystate.ComposableSingletons$EmptyStateScreenKt.lambda-3.<anonymous> (EmptyStateScreen.kt:141)");
         }

         // Only the string and the composer are passed as real values here; every other Text
         // parameter is left to its default.
         TextKt.Text__4IGK_g("Retry", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 6, 0, 131070);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }
   }
}

/*
 * No-op click handler: the Retry button in ComposableSingletons$EmptyStateScreenKt$4 receives this
 * shared instance, so tapping it does nothing.
 */
package com.dortedex.compose.emptystate;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ComposableSingletons$EmptyStateScreenKt$4$1 extends Lambda implements Function0 {
   public static final ComposableSingletons$EmptyStateScreenKt$4$1 INSTANCE = new ComposableSingletons$EmptyStateScreenKt$4$1();

   ComposableSingletons$EmptyStateScreenKt$4$1() {
      super(0);
   }

   @Override
   public Object invoke() {
      invoke_2();
      return Unit.INSTANCE;
   }

   /**
    * Empty body, so invoking this lambda has no effect.
    */
   public final void invoke_2() {
   }
}

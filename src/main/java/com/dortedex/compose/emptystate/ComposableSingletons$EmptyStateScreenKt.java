/*
 * Holds one static, remembered-key composable wrapper per lambda object, built once when the class
 * loads, and exposes each through a getter. Each key passed to composableLambdaInstance equals the
 * trace key inside that lambda's invoke. lambda_4 uses lambda_3 as its button content.
 */
package com.dortedex.compose.emptystate;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposableSingletons$EmptyStateScreenKt {
   public static final ComposableSingletons$EmptyStateScreenKt INSTANCE = new ComposableSingletons$EmptyStateScreenKt();
   /**
    * The false argument marks this wrapper as untracked, and the same holds for all four fields.
    */
   public static Function2<Composer, Integer, Unit> lambda_1 = (Function2) ComposableLambdaKt.composableLambdaInstance(-1709449681, false, ComposableSingletons$EmptyStateScreenKt$1.INSTANCE);
   public static Function2<Composer, Integer, Unit> lambda_2 = (Function2) ComposableLambdaKt.composableLambdaInstance(-1144945714, false, ComposableSingletons$EmptyStateScreenKt$2.INSTANCE);
   /**
    * Typed as Function3 because its content runs inside a RowScope, unlike the three Function2
    * fields.
    */
   public static Function3<RowScope, Composer, Integer, Unit> lambda_3 = (Function3) ComposableLambdaKt.composableLambdaInstance(1318732528, false, ComposableSingletons$EmptyStateScreenKt$3.INSTANCE);
   /**
    * Any reassignment of these public, non-final fields changes what every later caller of the
    * matching getter receives.
    */
   public static Function2<Composer, Integer, Unit> lambda_4 = (Function2) ComposableLambdaKt.composableLambdaInstance(1000823008, false, ComposableSingletons$EmptyStateScreenKt$4.INSTANCE);

   public final Function2<Composer, Integer, Unit> getLambda_1$compose_release() {
      return lambda_1;
   }

   public final Function2<Composer, Integer, Unit> getLambda_2$compose_release() {
      return lambda_2;
   }

   /**
    * ComposableSingletons$EmptyStateScreenKt$4 calls this getter each time it composes, rather
    * than caching the value.
    */
   public final Function3<RowScope, Composer, Integer, Unit> getLambda_3$compose_release() {
      return lambda_3;
   }

   public final Function2<Composer, Integer, Unit> getLambda_4$compose_release() {
      return lambda_4;
   }
}

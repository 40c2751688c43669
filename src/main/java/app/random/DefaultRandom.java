/*
 * RandomProvider whose Random is held in an ImplStorage. getRandom null-checks the stored value
 * before the cast, so a missing value throws rather than returning null.
 */
package app.random;

import java.util.Random;
import kotlin.jvm.internal.Intrinsics;

public final class DefaultRandom extends RandomProvider {
   private final ImplStorage implStorage = new ImplStorage();

   @Override
   public Random getRandom() {
      Object random = this.implStorage.get();
      Intrinsics.checkNotNullExpressionValue(random, "implStorage.get()");
      return (Random)random;
   }
}

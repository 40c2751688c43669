/*
 * Abstract int source. One shared default instance is created by
 * PlatformSupport.Holder.createDefault when the class is initialized. The nested Default, exposed
 * as Companion, forwards nextInt to that shared instance.
 */
package app.random;

import app.platform.PlatformSupport;
import java.io.Serializable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class RandomSource {
   private static final RandomSource defaultInstance;
   public static final Default Companion = new Default((DefaultConstructorMarker)null);

   public abstract int nextInt();

   public static final RandomSource getDefaultInstance() {
      return defaultInstance;
   }

   static {
      defaultInstance = PlatformSupport.Holder.createDefault();
   }

   public static final class Default extends RandomSource implements Serializable {
      private Default() {
      }

      @Override
      public int nextInt() {
         // It forwards the call instead of producing numbers itself, so every Companion caller
         // draws from the same platform default.
         return getDefaultInstance().nextInt();
      }

      public Default(DefaultConstructorMarker marker) {
         this();
      }
   }
}

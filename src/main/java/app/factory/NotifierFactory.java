/*
 * Dagger factory that builds a new Notifier on every get call from three providers: a Context, a
 * String message and an Integer level.
 */
package app.factory;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NotifierFactory implements Factory<Notifier> {
   private final Provider<Context> contextProvider;
   private final Provider<String> messageProvider;
   private final Provider<Integer> levelProvider;

   public NotifierFactory(Provider<Context> contextProvider, Provider<String> messageProvider, Provider<Integer> levelProvider) {
      this.contextProvider = contextProvider;
      this.messageProvider = messageProvider;
      this.levelProvider = levelProvider;
   }

   public static NotifierFactory create(Provider<Context> contextProvider, Provider<String> messageProvider, Provider<Integer> levelProvider) {
      return new NotifierFactory(contextProvider, messageProvider, levelProvider);
   }

   /**
    * Builds the Notifier straight from values that are already resolved, without touching any
    * provider.
    */
   public static Notifier newNotifier(Context context, String message, int level) {
      return new Notifier(context, message, level);
   }

   @Override
   public Notifier get() {
      // Each call fetches fresh values from all three providers. The Integer is unboxed to int, so
      // a null level throws NullPointerException.
      return newNotifier((Context)this.contextProvider.get(), (String)this.messageProvider.get(), (Integer)this.levelProvider.get());
   }
}

/*
 * Dagger factory that yields a String from a Context: get pulls a Context from the injected
 * provider and passes it to provideName. provideName hands it to ContextModule.provideContext.
 */
package app.factory;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextStringFactory implements Factory<String> {
   private final Provider<Context> contextProvider;

   public ContextStringFactory(Provider<Context> contextProvider) {
      this.contextProvider = contextProvider;
   }

   public static ContextStringFactory create(Provider<Context> contextProvider) {
      return new ContextStringFactory(contextProvider);
   }

   public static String provideName(Context context) {
      // Preconditions.checkNotNull throws with this message if the module returns null, so get
      // never returns null.
      return (String)Preconditions.checkNotNull(ContextModule.provideContext(context), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public String get() {
      return provideName((Context)this.contextProvider.get());
   }
}

/*
 * Dagger factory that builds a ScenePresenter on every get call from two Scheduler providers, a
 * Preferences provider and a Notifier provider. The fifth provider is raw and is not resolved
 * here. It is passed to the presenter as it is, so the presenter decides whether and when to call
 * it.
 */
package app.factory;

import app.schedule.Scheduler;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresenterFactory implements Factory<ScenePresenter> {
   private final Provider<Scheduler> modelProvider;
   private final Provider<Scheduler> viewProvider;
   private final Provider<Preferences> gameViewProvider;
   private final Provider<Notifier> notifierProvider;
   private final Provider sceneProvider;

   public PresenterFactory(Provider<Scheduler> modelProvider, Provider<Scheduler> viewProvider, Provider<Preferences> gameViewProvider, Provider<Notifier> notifierProvider, Provider sceneProvider) {
      this.modelProvider = modelProvider;
      this.viewProvider = viewProvider;
      this.gameViewProvider = gameViewProvider;
      this.notifierProvider = notifierProvider;
      this.sceneProvider = sceneProvider;
   }

   public static PresenterFactory create(Provider<Scheduler> modelProvider, Provider<Scheduler> viewProvider, Provider<Preferences> gameViewProvider, Provider<Notifier> notifierProvider, Provider sceneProvider) {
      return new PresenterFactory(modelProvider, viewProvider, gameViewProvider, notifierProvider, sceneProvider);
   }

   /**
    * Preferences and notifier arrive as Object and are cast here. A value of the wrong type
    * therefore fails with ClassCastException at run time, not at compile time.
    */
   public static ScenePresenter newPresenter(Scheduler model, Scheduler view, Object preferences, Object notifier, Provider sceneProvider) {
      return new ScenePresenter(model, view, (Preferences) preferences, (Notifier) notifier, sceneProvider);
   }

   @Override
   public ScenePresenter get() {
      // The model and view schedulers come from separate providers of the same type. Swapping them
      // would still compile, so their order must match the constructor.
      return newPresenter((Scheduler)this.modelProvider.get(), (Scheduler)this.viewProvider.get(), this.gameViewProvider.get(), this.notifierProvider.get(), this.sceneProvider);
   }
}

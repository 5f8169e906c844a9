/*
 * Gives Dagger the HistoryManager returned by AppModule.provideHistoryManager, which needs no
 * inputs. Each get calls the module method again.
 */
package com.selnobex.tote.injection.module;

import com.selnobex.tote.utils.history.HistoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideHistoryManagerFactory
    implements Factory<HistoryManager> {
  private final AppModule module;

  public AppModule_ProvideHistoryManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public HistoryManager get() {
    // A null result throws NullPointerException. Nothing is cached here, so callers share one
    // HistoryManager only if the module method returns the same object.
    return Preconditions.checkNotNull(
        module.provideHistoryManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HistoryManager> create(
      AppModule module) {
    return new AppModule_ProvideHistoryManagerFactory(module);
  }
}

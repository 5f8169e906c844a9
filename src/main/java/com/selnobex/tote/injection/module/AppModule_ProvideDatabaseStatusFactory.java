/*
 * Builds DatabaseStatus through AppModule. Get resolves PrefsUtils from the stored provider, hands
 * it to provideDatabaseStatus, and refuses a null result.
 */
package com.selnobex.tote.injection.module;

import com.selnobex.tote.totecontentprovider.DatabaseStatus;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDatabaseStatusFactory implements Factory<DatabaseStatus> {
  private final AppModule module;

  /**
   * Queried on every get, so every status object is built from whatever PrefsUtils the provider
   * yields at that moment.
   */
  private final Provider<PrefsUtils> prefsUtilsProvider;

  public AppModule_ProvideDatabaseStatusFactory(
      AppModule module, Provider<PrefsUtils> prefsUtilsProvider) {
    this.module = module;
    this.prefsUtilsProvider = prefsUtilsProvider;
  }

  @Override
  public DatabaseStatus get() {
    // The argument is resolved before the module call. A null status throws NullPointerException
    // with the message below.
    return Preconditions.checkNotNull(
        module.provideDatabaseStatus(prefsUtilsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DatabaseStatus> create(
      AppModule module, Provider<PrefsUtils> prefsUtilsProvider) {
    return new AppModule_ProvideDatabaseStatusFactory(module, prefsUtilsProvider);
  }
}

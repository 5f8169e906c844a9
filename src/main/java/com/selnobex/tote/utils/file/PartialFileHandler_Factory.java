/*
 * Supplies PartialFileHandler objects by constructor injection of a Context and a PrefsUtils, both
 * fetched from providers on each call.
 */
package com.selnobex.tote.utils.file;

import android.content.Context;

import com.selnobex.tote.utils.PrefsUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PartialFileHandler_Factory implements Factory<PartialFileHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  public PartialFileHandler_Factory(
      Provider<Context> contextProvider, Provider<PrefsUtils> prefsUtilsProvider) {
    this.contextProvider = contextProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
  }

  @Override
  public PartialFileHandler get() {
    // The context is fetched before the preferences helper, following argument order. No
    // member-injection step follows.
    return new PartialFileHandler(contextProvider.get(), prefsUtilsProvider.get());
  }

  public static Factory<PartialFileHandler> create(
      Provider<Context> contextProvider, Provider<PrefsUtils> prefsUtilsProvider) {
    return new PartialFileHandler_Factory(contextProvider, prefsUtilsProvider);
  }
}

/*
 * Factory that creates a new BackupUtils on each get() call from a Context and a PrefsUtils, each
 * pulled from its provider at that moment; create only wraps the constructor.
 */
package com.selnobex.tote.utils.backup;

import android.content.Context;

import com.selnobex.tote.utils.PrefsUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackupUtils_Factory implements Factory<BackupUtils> {
  private final Provider<Context> contextProvider;

  private final Provider<PrefsUtils> prefUtilsProvider;

  public BackupUtils_Factory(
      Provider<Context> contextProvider, Provider<PrefsUtils> prefUtilsProvider) {
    this.contextProvider = contextProvider;
    this.prefUtilsProvider = prefUtilsProvider;
  }

  @Override
  public BackupUtils get() {
    // The arguments are passed in constructor order, the context first and then the preferences
    // helper.
    return new BackupUtils(contextProvider.get(), prefUtilsProvider.get());
  }

  public static Factory<BackupUtils> create(
      Provider<Context> contextProvider, Provider<PrefsUtils> prefUtilsProvider) {
    return new BackupUtils_Factory(contextProvider, prefUtilsProvider);
  }
}

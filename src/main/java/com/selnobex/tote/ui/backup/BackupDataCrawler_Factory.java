/*
 * Supplies a new BackupDataCrawler on each get() call, built from the Context the held provider
 * returns at that moment; unlike the view model factories, it runs no field injection afterwards.
 */
package com.selnobex.tote.ui.backup;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackupDataCrawler_Factory implements Factory<BackupDataCrawler> {
  private final Provider<Context> contextProvider;

  public BackupDataCrawler_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BackupDataCrawler get() {
    return new BackupDataCrawler(contextProvider.get());
  }

  public static Factory<BackupDataCrawler> create(Provider<Context> contextProvider) {
    return new BackupDataCrawler_Factory(contextProvider);
  }
}

/*
 * Builds a MetaDataRetriverManager on request. Each get() call asks the stored Context provider
 * for a Context and passes it to a new manager, so every call yields a separate instance.
 */
package com.selnobex.tote.metadataprocess;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MetaDataRetriverManager_Factory implements Factory<MetaDataRetriverManager> {
  private final Provider<Context> contextProvider;

  public MetaDataRetriverManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MetaDataRetriverManager get() {
    return new MetaDataRetriverManager(contextProvider.get());
  }

  public static Factory<MetaDataRetriverManager> create(Provider<Context> contextProvider) {
    return new MetaDataRetriverManager_Factory(contextProvider);
  }
}

/*
 * Factory that creates a new InternalDataProvider on every get() call, handing it the Context its
 * provider returns at that moment; the static create method only wraps the constructor.
 */
package com.selnobex.tote.utils.backup;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InternalDataProvider_Factory implements Factory<InternalDataProvider> {
  private final Provider<Context> contextProvider;

  public InternalDataProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InternalDataProvider get() {
    return new InternalDataProvider(contextProvider.get());
  }

  public static Factory<InternalDataProvider> create(Provider<Context> contextProvider) {
    return new InternalDataProvider_Factory(contextProvider);
  }
}

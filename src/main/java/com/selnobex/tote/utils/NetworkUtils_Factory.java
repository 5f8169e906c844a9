/*
 * A Dagger factory for NetworkUtils. It keeps the context provider it is given, and each get()
 * builds a new NetworkUtils from a context taken from that provider.
 */
package com.selnobex.tote.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkUtils_Factory implements Factory<NetworkUtils> {
  private final Provider<Context> contextProvider;

  public NetworkUtils_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkUtils get() {
    // The provider is asked on every call, so two get() calls give two separate NetworkUtils
    // objects.
    return new NetworkUtils(contextProvider.get());
  }

  public static Factory<NetworkUtils> create(Provider<Context> contextProvider) {
    return new NetworkUtils_Factory(contextProvider);
  }
}

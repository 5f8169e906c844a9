/*
 * Supplies FileHandler objects, each built around the Context returned by the appContextProvider,
 * using constructor injection only.
 */
package com.selnobex.tote.utils.file;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileHandler_Factory implements Factory<FileHandler> {
  private final Provider<Context> appContextProvider;

  public FileHandler_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public FileHandler get() {
    // The Context is fetched at construction time and handed to FileHandler. No member injection
    // follows.
    return new FileHandler(appContextProvider.get());
  }

  public static Factory<FileHandler> create(Provider<Context> appContextProvider) {
    return new FileHandler_Factory(appContextProvider);
  }
}

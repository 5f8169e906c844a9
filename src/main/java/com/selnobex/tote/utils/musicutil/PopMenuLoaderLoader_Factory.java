/*
 * Builds PopMenuLoaderLoader objects for Dagger from an activity provider and a resources
 * provider. It uses no members injector, so constructor arguments are the only dependencies it
 * supplies. Each get() constructs a new loader.
 */
package com.selnobex.tote.utils.musicutil;

import android.content.res.Resources;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PopMenuLoaderLoader_Factory implements Factory<PopMenuLoaderLoader> {
  private final Provider<AppCompatActivity> activityProvider;

  private final Provider<Resources> resourcesProvider;

  public PopMenuLoaderLoader_Factory(
      Provider<AppCompatActivity> activityProvider, Provider<Resources> resourcesProvider) {
    this.activityProvider = activityProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public PopMenuLoaderLoader get() {
    // Both providers are read on every call, in the order the PopMenuLoaderLoader constructor
    // expects: activity first, then resources.
    return new PopMenuLoaderLoader(
        activityProvider.get(), resourcesProvider.get());
  }

  public static Factory<PopMenuLoaderLoader> create(
      Provider<AppCompatActivity> activityProvider, Provider<Resources> resourcesProvider) {
    return new PopMenuLoaderLoader_Factory(activityProvider, resourcesProvider);
  }
}

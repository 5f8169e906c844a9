/*
 * Supplies VideosRepository objects to Dagger from two providers, one for the VideosDao and one
 * for a volume-name string. Both are stored by the constructor or create and read on every get
 * call.
 */
package com.selnobex.tote.dbinterface.videos;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideosRepository_Factory implements Factory<VideosRepository> {
  private final Provider<VideosDao> othersDaoProvider;

  private final Provider<String> volumeNameProvider;

  public VideosRepository_Factory(Provider<VideosDao> othersDaoProvider,
      Provider<String> volumeNameProvider) {
    this.othersDaoProvider = othersDaoProvider;
    this.volumeNameProvider = volumeNameProvider;
  }

  @Override
  public VideosRepository get() {
    // The DAO goes first and the volume name second, matching the repository constructor. Each
    // call builds a fresh repository with freshly resolved arguments.
    return new VideosRepository(othersDaoProvider.get(), volumeNameProvider.get());
  }

  public static Factory<VideosRepository> create(Provider<VideosDao> othersDaoProvider,
      Provider<String> volumeNameProvider) {
    return new VideosRepository_Factory(othersDaoProvider, volumeNameProvider);
  }
}

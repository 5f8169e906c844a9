/*
 * Supplies ImagesRepository objects to Dagger from two providers, one for the ImagesDao and one
 * for a volume-name string. Both are stored by the constructor or create and read on every get
 * call.
 */
package com.selnobex.tote.dbinterface.images;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImagesRepository_Factory implements Factory<ImagesRepository> {
  private final Provider<ImagesDao> othersDaoProvider;

  private final Provider<String> volumeNameProvider;

  public ImagesRepository_Factory(Provider<ImagesDao> othersDaoProvider,
      Provider<String> volumeNameProvider) {
    this.othersDaoProvider = othersDaoProvider;
    this.volumeNameProvider = volumeNameProvider;
  }

  @Override
  public ImagesRepository get() {
    // The DAO goes first and the volume name second, matching the repository constructor. A new
    // repository is built on each call, so a changed volume-name value reaches only repositories
    // built afterwards.
    return new ImagesRepository(othersDaoProvider.get(), volumeNameProvider.get());
  }

  public static Factory<ImagesRepository> create(Provider<ImagesDao> othersDaoProvider,
      Provider<String> volumeNameProvider) {
    return new ImagesRepository_Factory(othersDaoProvider, volumeNameProvider);
  }
}

/*
 * Supplies AudioRepository objects to Dagger: the factory keeps a provider of AudioDao, and get
 * builds a repository around the DAO that provider returns.
 */
package com.selnobex.tote.dbinterface.audios;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioRepository_Factory implements Factory<AudioRepository> {
  private final Provider<AudioDao> audioDaoProvider;

  public AudioRepository_Factory(Provider<AudioDao> audioDaoProvider) {
    this.audioDaoProvider = audioDaoProvider;
  }

  @Override
  public AudioRepository get() {
    // Nothing is cached, so each call asks the provider once and returns a new repository.
    return new AudioRepository(audioDaoProvider.get());
  }

  public static Factory<AudioRepository> create(Provider<AudioDao> audioDaoProvider) {
    return new AudioRepository_Factory(audioDaoProvider);
  }
}

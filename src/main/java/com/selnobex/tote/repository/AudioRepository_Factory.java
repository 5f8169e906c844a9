/*
 * Creates AudioRepository objects by constructing one with a Context and then applying the
 * MembersInjector passed to create(). Both constructor and field dependencies are in place before
 * get() returns.
 */
package com.selnobex.tote.repository;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AudioRepository_Factory implements Factory<AudioRepository> {
  private final MembersInjector<AudioRepository> audioRepositoryMembersInjector;

  private final Provider<Context> contextProvider;

  public AudioRepository_Factory(
      MembersInjector<AudioRepository> audioRepositoryMembersInjector,
      Provider<Context> contextProvider) {
    this.audioRepositoryMembersInjector = audioRepositoryMembersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public AudioRepository get() {
    // contextProvider.get() is evaluated before injection, so a failing Context provider stops
    // creation before any field is touched.
    return MembersInjectors.injectMembers(
        audioRepositoryMembersInjector, new AudioRepository(contextProvider.get()));
  }

  public static Factory<AudioRepository> create(
      MembersInjector<AudioRepository> audioRepositoryMembersInjector,
      Provider<Context> contextProvider) {
    return new AudioRepository_Factory(audioRepositoryMembersInjector, contextProvider);
  }
}

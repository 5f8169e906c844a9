/*
 * Produces AppUpdateRepository instances in two steps. It first constructs one with a Context from
 * contextProvider, then runs the supplied MembersInjector on it to fill its field-injected
 * dependencies.
 */
package com.selnobex.tote.repository;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AppUpdateRepository_Factory implements Factory<AppUpdateRepository> {
  private final MembersInjector<AppUpdateRepository> appUpdateRepositoryMembersInjector;

  private final Provider<Context> contextProvider;

  public AppUpdateRepository_Factory(
      MembersInjector<AppUpdateRepository> appUpdateRepositoryMembersInjector,
      Provider<Context> contextProvider) {
    this.appUpdateRepositoryMembersInjector = appUpdateRepositoryMembersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppUpdateRepository get() {
    // Construction comes first and member injection second, so the repository's constructor cannot
    // use its injected fields. MembersInjectors.injectMembers hands back the same instance it
    // injected.
    return MembersInjectors.injectMembers(
        appUpdateRepositoryMembersInjector, new AppUpdateRepository(contextProvider.get()));
  }

  public static Factory<AppUpdateRepository> create(
      MembersInjector<AppUpdateRepository> appUpdateRepositoryMembersInjector,
      Provider<Context> contextProvider) {
    return new AppUpdateRepository_Factory(appUpdateRepositoryMembersInjector, contextProvider);
  }
}

/*
 * Supplies OthersRepository objects to Dagger: each get call queries the stored OthersDao provider
 * and wraps the DAO in a new repository.
 */
package com.selnobex.tote.dbinterface.others;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OthersRepository_Factory implements Factory<OthersRepository> {
  private final Provider<OthersDao> othersDaoProvider;

  public OthersRepository_Factory(Provider<OthersDao> othersDaoProvider) {
    this.othersDaoProvider = othersDaoProvider;
  }

  @Override
  public OthersRepository get() {
    // No instance is reused between calls; each call performs one provider lookup.
    return new OthersRepository(othersDaoProvider.get());
  }

  public static Factory<OthersRepository> create(Provider<OthersDao> othersDaoProvider) {
    return new OthersRepository_Factory(othersDaoProvider);
  }
}

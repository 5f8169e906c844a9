/*
 * Creates DocumentRepository objects by constructing one with a Context and then running the
 * supplied MembersInjector on it. The remaining dependencies arrive through fields rather than the
 * constructor.
 */
package com.selnobex.tote.repository;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DocumentRepository_Factory implements Factory<DocumentRepository> {
  private final MembersInjector<DocumentRepository> documentRepositoryMembersInjector;

  private final Provider<Context> contextProvider;

  public DocumentRepository_Factory(
      MembersInjector<DocumentRepository> documentRepositoryMembersInjector,
      Provider<Context> contextProvider) {
    this.documentRepositoryMembersInjector = documentRepositoryMembersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public DocumentRepository get() {
    // The instance returned is the one just constructed, after injection has filled its fields, so
    // callers never see it half-initialized.
    return MembersInjectors.injectMembers(
        documentRepositoryMembersInjector, new DocumentRepository(contextProvider.get()));
  }

  public static Factory<DocumentRepository> create(
      MembersInjector<DocumentRepository> documentRepositoryMembersInjector,
      Provider<Context> contextProvider) {
    return new DocumentRepository_Factory(documentRepositoryMembersInjector, contextProvider);
  }
}

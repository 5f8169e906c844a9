/*
 * Supplies DocumentRepository objects to Dagger; the constructor or create stores a DocumentsDao
 * provider, and each get call builds a new repository from the DAO it yields.
 */
package com.selnobex.tote.dbinterface.documents;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentRepository_Factory implements Factory<DocumentRepository> {
  private final Provider<DocumentsDao> documentsDaoProvider;

  public DocumentRepository_Factory(Provider<DocumentsDao> documentsDaoProvider) {
    this.documentsDaoProvider = documentsDaoProvider;
  }

  @Override
  public DocumentRepository get() {
    // No instance is kept, so two calls give two repositories, each with its own provider lookup.
    return new DocumentRepository(documentsDaoProvider.get());
  }

  public static Factory<DocumentRepository> create(Provider<DocumentsDao> documentsDaoProvider) {
    return new DocumentRepository_Factory(documentsDaoProvider);
  }
}

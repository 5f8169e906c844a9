/*
 * Supplies a ToolkitDatabase to Dagger from three dependencies: DatabaseStatus,
 * DbUpdateOperationQueue and PrefsUtils. Each get() resolves all three from their providers, calls
 * AppModule.provideToolkitDatabase with them and throws a NullPointerException if it returns null.
 * The factory holds only provider references, so instance sharing is decided by the providers and
 * the module, not here.
 */
package com.selnobex.tote.injection.module;

import com.selnobex.tote.database.ToolkitDatabase;
import com.selnobex.tote.totecontentprovider.DatabaseStatus;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.dbUpdateOperations.DbUpdateOperationQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideToolkitDatabaseFactory implements Factory<ToolkitDatabase> {
  private final AppModule module;

  private final Provider<DatabaseStatus> dbStatusProvider;

  private final Provider<DbUpdateOperationQueue> dbUpdateOperationQueueProvider;

  private final Provider<PrefsUtils> prefUtilsProvider;

  public AppModule_ProvideToolkitDatabaseFactory(
      AppModule module,
      Provider<DatabaseStatus> dbStatusProvider,
      Provider<DbUpdateOperationQueue> dbUpdateOperationQueueProvider,
      Provider<PrefsUtils> prefUtilsProvider) {
    this.module = module;
    this.dbStatusProvider = dbStatusProvider;
    this.dbUpdateOperationQueueProvider = dbUpdateOperationQueueProvider;
    this.prefUtilsProvider = prefUtilsProvider;
  }

  @Override
  public ToolkitDatabase get() {
    // Arguments resolve in declaration order (status, then queue, then prefs); if any provider
    // throws, the later ones are never asked and the module method does not run.
    return Preconditions.checkNotNull(
        module.provideToolkitDatabase(
            dbStatusProvider.get(), dbUpdateOperationQueueProvider.get(), prefUtilsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the same arguments in the same order as the constructor; passing the providers in a
   * different order would not compile, since each has a distinct type.
   */
  public static Factory<ToolkitDatabase> create(
      AppModule module,
      Provider<DatabaseStatus> dbStatusProvider,
      Provider<DbUpdateOperationQueue> dbUpdateOperationQueueProvider,
      Provider<PrefsUtils> prefUtilsProvider) {
    return new AppModule_ProvideToolkitDatabaseFactory(
        module, dbStatusProvider, dbUpdateOperationQueueProvider, prefUtilsProvider);
  }
}

/*
 * Creates DbUpdateOperationQueue objects in two stages. First it constructs one from a Context, a
 * DatabaseStatus, an EventBus and a PrefsUtils, each pulled fresh from its provider. Then it hands
 * the object to a members injector, which fills any remaining injectable fields. The four
 * providers and the injector are fixed once at construction, and every get() call repeats both
 * stages to return a new queue object.
 */
package com.selnobex.tote.utils.dbUpdateOperations;

import android.content.Context;

import com.selnobex.tote.totecontentprovider.DatabaseStatus;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class DbUpdateOperationQueue_Factory implements Factory<DbUpdateOperationQueue> {
  /**
   * Applied after the constructor has run, so anything it injects is unavailable inside the
   * DbUpdateOperationQueue constructor and becomes set only before get() returns.
   */
  private final MembersInjector<DbUpdateOperationQueue> dbUpdateOperationQueueMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<DatabaseStatus> databaseStatusProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  public DbUpdateOperationQueue_Factory(
      MembersInjector<DbUpdateOperationQueue> dbUpdateOperationQueueMembersInjector,
      Provider<Context> contextProvider,
      Provider<DatabaseStatus> databaseStatusProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    this.dbUpdateOperationQueueMembersInjector = dbUpdateOperationQueueMembersInjector;
    this.contextProvider = contextProvider;
    this.databaseStatusProvider = databaseStatusProvider;
    this.eventBusProvider = eventBusProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
  }

  @Override
  public DbUpdateOperationQueue get() {
    // The providers are called in argument order (context, databaseStatus, eventBus, prefsUtils),
    // and this order follows the constructor's parameter list. If any provider throws, no queue is
    // built and the injector is never called.
    return MembersInjectors.injectMembers(
        dbUpdateOperationQueueMembersInjector,
        new DbUpdateOperationQueue(
            contextProvider.get(),
            databaseStatusProvider.get(),
            eventBusProvider.get(),
            prefsUtilsProvider.get()));
  }

  /**
   * Static alternative to the constructor that takes the same five arguments in the same order; it
   * is what a component would call to obtain this factory as a Factory value.
   */
  public static Factory<DbUpdateOperationQueue> create(
      MembersInjector<DbUpdateOperationQueue> dbUpdateOperationQueueMembersInjector,
      Provider<Context> contextProvider,
      Provider<DatabaseStatus> databaseStatusProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    return new DbUpdateOperationQueue_Factory(
        dbUpdateOperationQueueMembersInjector,
        contextProvider,
        databaseStatusProvider,
        eventBusProvider,
        prefsUtilsProvider);
  }
}

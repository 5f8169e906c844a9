/*
 * Builds AnalyzeViewModel instances in two stages: constructor injection with four dependencies,
 * then field injection through a MembersInjector. get() resolves the event bus, context, database
 * status and volume repository providers in that argument order and constructs the view model. It
 * then passes the view model to MembersInjectors.injectMembers, which returns it after the
 * injector has filled its fields. Each get() builds a new view model.
 */
package com.selnobex.tote.ui.analyzespace;

import android.content.Context;

import com.selnobex.tote.repository.StorageSDKVolumeRepository;
import com.selnobex.tote.totecontentprovider.DatabaseStatus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AnalyzeViewModel_Factory implements Factory<AnalyzeViewModel> {
  private final MembersInjector<AnalyzeViewModel> analyzeViewModelMembersInjector;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DatabaseStatus> databaseStatusProvider;

  private final Provider<StorageSDKVolumeRepository> storageSDKVolumeRepositoryProvider;

  public AnalyzeViewModel_Factory(MembersInjector<AnalyzeViewModel> analyzeViewModelMembersInjector,
      Provider<EventBus> eventBusProvider, Provider<Context> contextProvider,
      Provider<DatabaseStatus> databaseStatusProvider,
      Provider<StorageSDKVolumeRepository> storageSDKVolumeRepositoryProvider) {
    this.analyzeViewModelMembersInjector = analyzeViewModelMembersInjector;
    this.eventBusProvider = eventBusProvider;
    this.contextProvider = contextProvider;
    this.databaseStatusProvider = databaseStatusProvider;
    this.storageSDKVolumeRepositoryProvider = storageSDKVolumeRepositoryProvider;
  }

  @Override
  public AnalyzeViewModel get() {
    // Constructor arguments are resolved left to right, so a failing provider throws before
    // construction. Fields such as prefsUtils are set only after the constructor returns, so the
    // constructor cannot rely on them.
    return MembersInjectors.injectMembers(analyzeViewModelMembersInjector, new AnalyzeViewModel(eventBusProvider.get(), contextProvider.get(), databaseStatusProvider.get(), storageSDKVolumeRepositoryProvider.get()));
  }

  public static Factory<AnalyzeViewModel> create(
      MembersInjector<AnalyzeViewModel> analyzeViewModelMembersInjector,
      Provider<EventBus> eventBusProvider, Provider<Context> contextProvider,
      Provider<DatabaseStatus> databaseStatusProvider,
      Provider<StorageSDKVolumeRepository> storageSDKVolumeRepositoryProvider) {
    return new AnalyzeViewModel_Factory(analyzeViewModelMembersInjector, eventBusProvider, contextProvider, databaseStatusProvider, storageSDKVolumeRepositoryProvider);
  }
}

/*
 * Creates AppUpdateViewModel instances. get() resolves the update repository, event bus and
 * database status providers and passes them to the constructor in that order. It then runs the
 * supplied MembersInjector on the new object before returning it. The injector and providers are
 * fixed at construction, usually via create, and each get() yields a fresh view model.
 */
package com.selnobex.tote.ui.appupdate;

import com.selnobex.tote.repository.AppUpdateRepository;
import com.selnobex.tote.totecontentprovider.DatabaseStatus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AppUpdateViewModel_Factory implements Factory<AppUpdateViewModel> {
  private final MembersInjector<AppUpdateViewModel> appUpdateViewModelMembersInjector;

  private final Provider<AppUpdateRepository> appUpdateRepositoryProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<DatabaseStatus> databaseStatusProvider;

  public AppUpdateViewModel_Factory(MembersInjector<AppUpdateViewModel> appUpdateViewModelMembersInjector,
      Provider<AppUpdateRepository> appUpdateRepositoryProvider,
      Provider<EventBus> eventBusProvider, Provider<DatabaseStatus> databaseStatusProvider) {
    this.appUpdateViewModelMembersInjector = appUpdateViewModelMembersInjector;
    this.appUpdateRepositoryProvider = appUpdateRepositoryProvider;
    this.eventBusProvider = eventBusProvider;
    this.databaseStatusProvider = databaseStatusProvider;
  }

  @Override
  public AppUpdateViewModel get() {
    // Field injection runs only after the constructor completes, so members set by
    // appUpdateViewModelMembersInjector are unavailable inside the AppUpdateViewModel constructor;
    // the returned object is the one just constructed.
    return MembersInjectors.injectMembers(appUpdateViewModelMembersInjector, new AppUpdateViewModel(appUpdateRepositoryProvider.get(), eventBusProvider.get(), databaseStatusProvider.get()));
  }

  public static Factory<AppUpdateViewModel> create(
      MembersInjector<AppUpdateViewModel> appUpdateViewModelMembersInjector,
      Provider<AppUpdateRepository> appUpdateRepositoryProvider,
      Provider<EventBus> eventBusProvider, Provider<DatabaseStatus> databaseStatusProvider) {
    return new AppUpdateViewModel_Factory(appUpdateViewModelMembersInjector, appUpdateRepositoryProvider, eventBusProvider, databaseStatusProvider);
  }
}

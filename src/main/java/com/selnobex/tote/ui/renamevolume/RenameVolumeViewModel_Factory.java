/*
 * Builds RenameVolumeViewModel instances in two phases. First the constructor receives an
 * application Context, Resources and an EventBus. Then the stored MembersInjector performs field
 * injection. Each get call creates a fresh view model, and this factory caches nothing.
 */
package com.selnobex.tote.ui.renamevolume;

import android.content.Context;
import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class RenameVolumeViewModel_Factory implements Factory<RenameVolumeViewModel> {
  private final MembersInjector<RenameVolumeViewModel> renameVolumeViewModelMembersInjector;

  private final Provider<Context> applicationContextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<EventBus> eventBusProvider;

  public RenameVolumeViewModel_Factory(
      MembersInjector<RenameVolumeViewModel> renameVolumeViewModelMembersInjector,
      Provider<Context> applicationContextProvider, Provider<Resources> resourcesProvider,
      Provider<EventBus> eventBusProvider) {
    this.renameVolumeViewModelMembersInjector = renameVolumeViewModelMembersInjector;
    this.applicationContextProvider = applicationContextProvider;
    this.resourcesProvider = resourcesProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public RenameVolumeViewModel get() {
    // Providers are read left to right as constructor arguments. MembersInjectors.injectMembers
    // then runs the field injector on the new object and returns that same object, so the
    // constructor body runs before fields such as dbUpdateOperationQueue are set.
    return MembersInjectors.injectMembers(renameVolumeViewModelMembersInjector, new RenameVolumeViewModel(applicationContextProvider.get(), resourcesProvider.get(), eventBusProvider.get()));
  }

  public static Factory<RenameVolumeViewModel> create(
      MembersInjector<RenameVolumeViewModel> renameVolumeViewModelMembersInjector,
      Provider<Context> applicationContextProvider, Provider<Resources> resourcesProvider,
      Provider<EventBus> eventBusProvider) {
    return new RenameVolumeViewModel_Factory(renameVolumeViewModelMembersInjector, applicationContextProvider, resourcesProvider, eventBusProvider);
  }
}

/*
 * Creates BackupViewModel instances in two steps. The view model is first constructed with an
 * event bus, Resources and a FileOperationQueue. It is then handed to a MembersInjector that sets
 * its remaining fields, which BackupViewModel_MembersInjector shows are the analytics manager and
 * preferences.
 */
package com.selnobex.tote.ui.backup;

import android.content.res.Resources;

import com.selnobex.tote.utils.file.FileOperationQueue;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BackupViewModel_Factory implements Factory<BackupViewModel> {
  private final MembersInjector<BackupViewModel> backupViewModelMembersInjector;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<FileOperationQueue> fileOperationQueueProvider;

  public BackupViewModel_Factory(MembersInjector<BackupViewModel> backupViewModelMembersInjector,
      Provider<EventBus> eventBusProvider, Provider<Resources> resourcesProvider,
      Provider<FileOperationQueue> fileOperationQueueProvider) {
    this.backupViewModelMembersInjector = backupViewModelMembersInjector;
    this.eventBusProvider = eventBusProvider;
    this.resourcesProvider = resourcesProvider;
    this.fileOperationQueueProvider = fileOperationQueueProvider;
  }

  @Override
  public BackupViewModel get() {
    // Argument order must match the BackupViewModel constructor: event bus, resources, then queue.
    // analyticsManager and prefsUtils stay unset until injectMembers has run on the new instance,
    // which is then returned.
    return MembersInjectors.injectMembers(backupViewModelMembersInjector, new BackupViewModel(eventBusProvider.get(), resourcesProvider.get(), fileOperationQueueProvider.get()));
  }

  public static Factory<BackupViewModel> create(
      MembersInjector<BackupViewModel> backupViewModelMembersInjector,
      Provider<EventBus> eventBusProvider, Provider<Resources> resourcesProvider,
      Provider<FileOperationQueue> fileOperationQueueProvider) {
    return new BackupViewModel_Factory(backupViewModelMembersInjector, eventBusProvider, resourcesProvider, fileOperationQueueProvider);
  }
}

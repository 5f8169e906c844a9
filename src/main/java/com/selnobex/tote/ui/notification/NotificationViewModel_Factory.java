/*
 * Creates NotificationViewModel objects in two phases: constructor injection with five values
 * pulled from providers, then field injection by a stored members injector. The providers and the
 * injector are fixed at construction, or through create, and never change. Each get() call draws a
 * fresh value from every provider and builds a new view model, so whether instances share a queue,
 * prefs, resources, history manager or context depends on how those providers behave.
 */
package com.selnobex.tote.ui.notification;

import android.content.Context;
import android.content.res.Resources;

import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.file.FileOperationQueue;
import com.selnobex.tote.utils.history.HistoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NotificationViewModel_Factory implements Factory<NotificationViewModel> {
  private final MembersInjector<NotificationViewModel> notificationViewModelMembersInjector;

  private final Provider<FileOperationQueue> fileOperationQueueProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<HistoryManager> historyManagerProvider;

  private final Provider<Context> contextProvider;

  public NotificationViewModel_Factory(
      MembersInjector<NotificationViewModel> notificationViewModelMembersInjector,
      Provider<FileOperationQueue> fileOperationQueueProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<Resources> resourcesProvider,
      Provider<HistoryManager> historyManagerProvider,
      Provider<Context> contextProvider) {
    this.notificationViewModelMembersInjector = notificationViewModelMembersInjector;
    this.fileOperationQueueProvider = fileOperationQueueProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.resourcesProvider = resourcesProvider;
    this.historyManagerProvider = historyManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationViewModel get() {
    // Java evaluates constructor arguments left to right, so the providers are asked in the listed
    // order; if one throws, later ones are not called and no view model is returned. Field
    // injection runs only after the constructor returns, so the constructor cannot rely on
    // injected fields.
    return MembersInjectors.injectMembers(
        notificationViewModelMembersInjector,
        new NotificationViewModel(
            fileOperationQueueProvider.get(),
            prefsUtilsProvider.get(),
            resourcesProvider.get(),
            historyManagerProvider.get(),
            contextProvider.get()));
  }

  /**
   * Static form of the constructor, taking the same six arguments in the same order.
   */
  public static Factory<NotificationViewModel> create(
      MembersInjector<NotificationViewModel> notificationViewModelMembersInjector,
      Provider<FileOperationQueue> fileOperationQueueProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<Resources> resourcesProvider,
      Provider<HistoryManager> historyManagerProvider,
      Provider<Context> contextProvider) {
    return new NotificationViewModel_Factory(
        notificationViewModelMembersInjector,
        fileOperationQueueProvider,
        prefsUtilsProvider,
        resourcesProvider,
        historyManagerProvider,
        contextProvider);
  }
}

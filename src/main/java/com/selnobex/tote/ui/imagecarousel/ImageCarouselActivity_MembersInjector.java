/*
 * Injects an ImageCarouselActivity's dependencies: view model, analytics manager, event bus, prefs
 * helper, folder navigator, database-update queue and busy-file set, drawn from seven providers
 * stored by the constructor or by create. The event bus goes through the base activity's injector
 * helper, and every other field is assigned here directly. One provider feeds two fields,
 * prefsUtils and prefs, so the activity receives a PrefsUtils under both names.
 */
package com.selnobex.tote.ui.imagecarousel;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.ui.base.BaseActivity_MembersInjector;
import com.selnobex.tote.ui.home.FolderNavigator;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.dbUpdateOperations.DbUpdateOperationQueue;
import com.selnobex.tote.utils.file.BusyFilesSet;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ImageCarouselActivity_MembersInjector
    implements MembersInjector<ImageCarouselActivity> {
  private final Provider<ImageCarouselViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<PrefsUtils> prefsAndPrefsUtilsProvider;

  private final Provider<FolderNavigator> folderNavigatorProvider;

  private final Provider<DbUpdateOperationQueue> dbUpdateOperationQueueProvider;

  private final Provider<BusyFilesSet> busyFileSetProvider;

  public ImageCarouselActivity_MembersInjector(
      Provider<ImageCarouselViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsAndPrefsUtilsProvider,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<DbUpdateOperationQueue> dbUpdateOperationQueueProvider,
      Provider<BusyFilesSet> busyFileSetProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.prefsAndPrefsUtilsProvider = prefsAndPrefsUtilsProvider;
    this.folderNavigatorProvider = folderNavigatorProvider;
    this.dbUpdateOperationQueueProvider = dbUpdateOperationQueueProvider;
    this.busyFileSetProvider = busyFileSetProvider;
  }

  public static MembersInjector<ImageCarouselActivity> create(
      Provider<ImageCarouselViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsAndPrefsUtilsProvider,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<DbUpdateOperationQueue> dbUpdateOperationQueueProvider,
      Provider<BusyFilesSet> busyFileSetProvider) {
    return new ImageCarouselActivity_MembersInjector(
        viewModelProvider,
        analyticsManagerProvider,
        eventBusProvider,
        prefsAndPrefsUtilsProvider,
        folderNavigatorProvider,
        dbUpdateOperationQueueProvider,
        busyFileSetProvider);
  }

  @Override
  public void injectMembers(ImageCarouselActivity instance) {
    // Null is rejected before any provider runs, so the failed call sets no field and asks no
    // provider for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run top to bottom; a provider that throws leaves the earlier fields set and the
    // later ones untouched.
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    // The base-activity helper gets the provider itself, not a resolved bus, so reading from the
    // provider is left to that helper.
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    instance.prefsUtils = prefsAndPrefsUtilsProvider.get();
    instance.folderNavigator = folderNavigatorProvider.get();
    // This is a second get() on the provider already used for prefsUtils; the two fields hold one
    // object only if that provider returns the same instance each time.
    instance.prefs = prefsAndPrefsUtilsProvider.get();
    instance.dbUpdateOperationQueue = dbUpdateOperationQueueProvider.get();
    instance.busyFileSet = busyFileSetProvider.get();
  }
}

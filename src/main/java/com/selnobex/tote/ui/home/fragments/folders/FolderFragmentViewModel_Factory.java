/*
 * Builds FolderFragmentViewModel objects on request for the Dagger graph: eleven providers supply
 * the constructor arguments, and a MembersInjector then fills any injected fields of the new
 * object. The static create method and the constructor only store the injector and providers, and
 * nothing is fetched until get is called. Each get call constructs a new view model, asking every
 * provider for one value in constructor argument order, before the members injector runs.
 */
package com.selnobex.tote.ui.home.fragments.folders;

import android.content.Context;
import android.content.res.Resources;

import com.selnobex.tote.repository.AudioRepository;
import com.selnobex.tote.repository.ImageRepository;
import com.selnobex.tote.repository.PreviewIndexRepository;
import com.selnobex.tote.totecontentprovider.DatabaseStatus;
import com.selnobex.tote.ui.home.FolderNavigator;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.file.PartialFileHandler;
import com.selnobex.tote.utils.history.HistoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class FolderFragmentViewModel_Factory implements Factory<FolderFragmentViewModel> {
  /**
   * Applied to each new view model only after construction, so the fields it sets are not yet
   * filled while the FolderFragmentViewModel constructor runs.
   */
  private final MembersInjector<FolderFragmentViewModel> folderFragmentViewModelMembersInjector;

  /**
   * Each provider field below feeds one constructor parameter, in the order used by get, and none
   * is asked for a value until get runs.
   */
  private final Provider<FolderNavigator> folderNavigatorProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<ImageRepository> imageRepositoryProvider;

  private final Provider<AudioRepository> audioRepositoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<DatabaseStatus> databaseStatusProvider;

  private final Provider<HistoryManager> historyManagerProvider;

  private final Provider<PartialFileHandler> partialFileHandlerProvider;

  private final Provider<PreviewIndexRepository> previewIndexRepositoryProvider;

  /**
   * Stores the injector and providers without checking or calling them; a null provider surfaces
   * as a NullPointerException only when get calls it.
   */
  public FolderFragmentViewModel_Factory(
      MembersInjector<FolderFragmentViewModel> folderFragmentViewModelMembersInjector,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ImageRepository> imageRepositoryProvider,
      Provider<AudioRepository> audioRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<DatabaseStatus> databaseStatusProvider,
      Provider<HistoryManager> historyManagerProvider,
      Provider<PartialFileHandler> partialFileHandlerProvider,
      Provider<PreviewIndexRepository> previewIndexRepositoryProvider) {
    this.folderFragmentViewModelMembersInjector = folderFragmentViewModelMembersInjector;
    this.folderNavigatorProvider = folderNavigatorProvider;
    this.eventBusProvider = eventBusProvider;
    this.imageRepositoryProvider = imageRepositoryProvider;
    this.audioRepositoryProvider = audioRepositoryProvider;
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.databaseStatusProvider = databaseStatusProvider;
    this.historyManagerProvider = historyManagerProvider;
    this.partialFileHandlerProvider = partialFileHandlerProvider;
    this.previewIndexRepositoryProvider = previewIndexRepositoryProvider;
  }

  @Override
  public FolderFragmentViewModel get() {
    // Arguments are evaluated left to right, so folderNavigatorProvider is asked first and
    // previewIndexRepositoryProvider last; if any provider throws, no view model is built and the
    // injector never runs. MembersInjectors.injectMembers hands the fresh object to the injector
    // and returns that same object, so callers receive an instance with its fields already set.
    // Whether repeated calls share dependencies depends on how each provider is scoped, but the
    // view model itself is new every time.
    return MembersInjectors.injectMembers(folderFragmentViewModelMembersInjector, new FolderFragmentViewModel(folderNavigatorProvider.get(), eventBusProvider.get(), imageRepositoryProvider.get(), audioRepositoryProvider.get(), contextProvider.get(), resourcesProvider.get(), prefsUtilsProvider.get(), databaseStatusProvider.get(), historyManagerProvider.get(), partialFileHandlerProvider.get(), previewIndexRepositoryProvider.get()));
  }

  /**
   * Exposes the factory through the Factory interface; it does exactly what the constructor does,
   * with the same argument order.
   */
  public static Factory<FolderFragmentViewModel> create(
      MembersInjector<FolderFragmentViewModel> folderFragmentViewModelMembersInjector,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ImageRepository> imageRepositoryProvider,
      Provider<AudioRepository> audioRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<DatabaseStatus> databaseStatusProvider,
      Provider<HistoryManager> historyManagerProvider,
      Provider<PartialFileHandler> partialFileHandlerProvider,
      Provider<PreviewIndexRepository> previewIndexRepositoryProvider) {
    return new FolderFragmentViewModel_Factory(folderFragmentViewModelMembersInjector, folderNavigatorProvider, eventBusProvider, imageRepositoryProvider, audioRepositoryProvider, contextProvider, resourcesProvider, prefsUtilsProvider, databaseStatusProvider, historyManagerProvider, partialFileHandlerProvider, previewIndexRepositoryProvider);
  }
}

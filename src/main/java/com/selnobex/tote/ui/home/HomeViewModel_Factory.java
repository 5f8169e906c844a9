/*
 * Builds HomeViewModel instances by holding one Provider for each of the view model's fourteen
 * constructor arguments, plus a MembersInjector for its fields. Each get() call asks every
 * provider for a value, passes the values to the HomeViewModel constructor, and then runs the
 * members injector on the new object. The providers are stored once in the constructor and never
 * replaced, so one factory can serve any number of get() calls. Whether those calls receive fresh
 * or shared dependencies depends only on what each Provider returns.
 */
package com.selnobex.tote.ui.home;

import android.content.Context;
import android.content.res.Resources;

import com.selnobex.tote.ExternalDriveManager;
import com.selnobex.tote.repository.AppUpdateRepository;
import com.selnobex.tote.repository.PreviewIndexRepository;
import com.selnobex.tote.repository.StorageSDKVolumeRepository;
import com.selnobex.tote.totecontentprovider.ToteFilesRepository;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.file.FileHandler;
import com.selnobex.tote.utils.history.HistoryManager;
import com.selnobex.tote.utils.musicutil.AudioQueueHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * Runs after the constructor returns, so any field it fills is still unset while the
   * HomeViewModel constructor body executes.
   */
  private final MembersInjector<HomeViewModel> homeViewModelMembersInjector;

  /**
   * Each provider field feeds exactly one positional constructor argument, and get() passes them
   * in declaration order. If HomeViewModel's parameter list is reordered or extended, get() must
   * change with it.
   */
  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<RxPermissions> rxPermissionsProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<FolderNavigator> folderNavigatorProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<FileHandler> fileHandlerProvider;

  private final Provider<AppUpdateRepository> appUpdateRepositoryProvider;

  private final Provider<HistoryManager> historyManagerProvider;

  private final Provider<AudioQueueHelper> audioQueueHelperProvider;

  private final Provider<ToteFilesRepository> toteFilesRepositoryProvider;

  private final Provider<StorageSDKVolumeRepository> volumeRepositoryProvider;

  private final Provider<PreviewIndexRepository> previewIndexRepositoryProvider;

  private final Provider<ExternalDriveManager> externalDriveManagerProvider;

  private final Provider<Context> contextProvider;

  /**
   * Stores the references without checking them, so a null provider is only noticed when get()
   * calls it and throws NullPointerException.
   */
  public HomeViewModel_Factory(
      MembersInjector<HomeViewModel> homeViewModelMembersInjector, 
      Provider<PrefsUtils> prefsUtilsProvider, 
      Provider<RxPermissions> rxPermissionsProvider, 
      Provider<Resources> resourcesProvider, 
      Provider<FolderNavigator> folderNavigatorProvider, 
      Provider<EventBus> eventBusProvider, 
      Provider<FileHandler> fileHandlerProvider, 
      Provider<AppUpdateRepository> appUpdateRepositoryProvider, 
      Provider<HistoryManager> historyManagerProvider, 
      Provider<AudioQueueHelper> audioQueueHelperProvider, 
      Provider<ToteFilesRepository> toteFilesRepositoryProvider, 
      Provider<StorageSDKVolumeRepository> volumeRepositoryProvider, 
      Provider<PreviewIndexRepository> previewIndexRepositoryProvider, 
      Provider<ExternalDriveManager> externalDriveManagerProvider, 
      Provider<Context> contextProvider) {  
    this.homeViewModelMembersInjector = homeViewModelMembersInjector;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.rxPermissionsProvider = rxPermissionsProvider;
    this.resourcesProvider = resourcesProvider;
    this.folderNavigatorProvider = folderNavigatorProvider;
    this.eventBusProvider = eventBusProvider;
    this.fileHandlerProvider = fileHandlerProvider;
    this.appUpdateRepositoryProvider = appUpdateRepositoryProvider;
    this.historyManagerProvider = historyManagerProvider;
    this.audioQueueHelperProvider = audioQueueHelperProvider;
    this.toteFilesRepositoryProvider = toteFilesRepositoryProvider;
    this.volumeRepositoryProvider = volumeRepositoryProvider;
    this.previewIndexRepositoryProvider = previewIndexRepositoryProvider;
    this.externalDriveManagerProvider = externalDriveManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public HomeViewModel get() {  
    // Java evaluates the arguments left to right, so the providers are called in the order listed,
    // from prefsUtils to context. If one throws, the later providers are never called and no
    // HomeViewModel is built. MembersInjectors.injectMembers applies the injector and returns that
    // same instance.
    return MembersInjectors.injectMembers(
        homeViewModelMembersInjector, new HomeViewModel(prefsUtilsProvider.get(), rxPermissionsProvider.get(), resourcesProvider.get(), folderNavigatorProvider.get(), eventBusProvider.get(), fileHandlerProvider.get(), appUpdateRepositoryProvider.get(), historyManagerProvider.get(), audioQueueHelperProvider.get(), toteFilesRepositoryProvider.get(), volumeRepositoryProvider.get(), previewIndexRepositoryProvider.get(), externalDriveManagerProvider.get(), contextProvider.get()));
  }

  /**
   * Does the same as calling the constructor, but returns the result typed as Factory, so callers
   * depend only on the interface.
   */
  public static Factory<HomeViewModel> create(
      MembersInjector<HomeViewModel> homeViewModelMembersInjector, 
      Provider<PrefsUtils> prefsUtilsProvider, 
      Provider<RxPermissions> rxPermissionsProvider, 
      Provider<Resources> resourcesProvider, 
      Provider<FolderNavigator> folderNavigatorProvider, 
      Provider<EventBus> eventBusProvider, 
      Provider<FileHandler> fileHandlerProvider, 
      Provider<AppUpdateRepository> appUpdateRepositoryProvider, 
      Provider<HistoryManager> historyManagerProvider, 
      Provider<AudioQueueHelper> audioQueueHelperProvider, 
      Provider<ToteFilesRepository> toteFilesRepositoryProvider, 
      Provider<StorageSDKVolumeRepository> volumeRepositoryProvider, 
      Provider<PreviewIndexRepository> previewIndexRepositoryProvider, 
      Provider<ExternalDriveManager> externalDriveManagerProvider, 
      Provider<Context> contextProvider) {  
    return new HomeViewModel_Factory(homeViewModelMembersInjector, prefsUtilsProvider, rxPermissionsProvider, resourcesProvider, folderNavigatorProvider, eventBusProvider, fileHandlerProvider, appUpdateRepositoryProvider, historyManagerProvider, audioQueueHelperProvider, toteFilesRepositoryProvider, volumeRepositoryProvider, previewIndexRepositoryProvider, externalDriveManagerProvider, contextProvider);
  }
}

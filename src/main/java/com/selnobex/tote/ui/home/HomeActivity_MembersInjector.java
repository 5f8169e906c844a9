/*
 * Completes an existing HomeActivity by filling its view model, analytics, event bus, preference,
 * drive, navigation, storage, audio, status, cleanup and file-operation use-case fields from
 * twenty-three providers held since construction. injectMembers is the only method that calls the
 * providers: it checks the target for null, then assigns fields in a fixed order, sends the event
 * bus through BaseActivity_MembersInjector and reads the PrefsUtils provider twice. The static
 * create method wraps the constructor with the same parameter order, and each injectMembers call
 * asks every provider for a value again.
 */
package com.selnobex.tote.ui.home;

import com.selnobex.tote.BaseApplication;
import com.selnobex.tote.ExternalDriveManager;
import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.firmware.ToolkitScsiManager;
import com.selnobex.tote.repository.StorageSDKVolumeRepository;
import com.selnobex.tote.totecontentprovider.DatabaseStatus;
import com.selnobex.tote.ui.base.BaseActivity_MembersInjector;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.SdCardMountStatusObserver;
import com.selnobex.tote.utils.batterystatus.BatteryStatus;
import com.selnobex.tote.utils.cleanup.CleanUpUtil;
import com.selnobex.tote.utils.file.FileClipBoard;
import com.selnobex.tote.utils.fileOperationUseCase.CopyUseCase;
import com.selnobex.tote.utils.fileOperationUseCase.CreateNewFolderUseCase;
import com.selnobex.tote.utils.fileOperationUseCase.DeleteUseCase;
import com.selnobex.tote.utils.fileOperationUseCase.DuplicateUseCase;
import com.selnobex.tote.utils.fileOperationUseCase.MoveUseCase;
import com.selnobex.tote.utils.fileOperationUseCase.RenameUseCase;
import com.selnobex.tote.utils.fileOperationUseCase.SaveToPhoneUseCase;
import com.selnobex.tote.utils.fileOperationUseCase.StorageExtentionDownloadUseCase;
import com.selnobex.tote.utils.musicutil.AudioQueueHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<HomeViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * Serves both prefsUtils and prefs in injectMembers, so it is called twice per injection.
   */
  private final Provider<PrefsUtils> prefsAndPrefsUtilsProvider;

  private final Provider<ExternalDriveManager> externalDriveManagerProvider;

  /**
   * Feeds the folderNavigator field, which is assigned after externalDriveManager and prefs;
   * FolderNavigator itself takes Resources and a PreviewIndexRepository in its constructor.
   */
  private final Provider<FolderNavigator> folderNavigatorProvider;

  private final Provider<BaseApplication> appProvider;

  private final Provider<FileClipBoard> fileClipBoardProvider;

  private final Provider<StorageSDKVolumeRepository> storageSdkVolumeRepositoryProvider;

  private final Provider<AudioQueueHelper> audioQueueHelperProvider;

  private final Provider<DatabaseStatus> databaseStatusProvider;

  private final Provider<BatteryStatus> batteryStatusProvider;

  private final Provider<CleanUpUtil> cleanUpUtilProvider;

  private final Provider<ToolkitScsiManager> toolkitScsiManagerProvider;

  /**
   * The eight use-case providers from here through storageExtentionDownloadUseCaseProvider are
   * assigned one after another in injectMembers, in the same order they are declared here.
   */
  private final Provider<RenameUseCase> renameUseCaseProvider;

  private final Provider<CreateNewFolderUseCase> createNewFolderUseCaseProvider;

  private final Provider<DeleteUseCase> deleteUseCaseProvider;

  private final Provider<CopyUseCase> copyUseCaseProvider;

  private final Provider<SaveToPhoneUseCase> saveToPhoneUseCaseProvider;

  private final Provider<MoveUseCase> moveUseCaseProvider;

  private final Provider<DuplicateUseCase> duplicateUseCaseProvider;

  private final Provider<StorageExtentionDownloadUseCase> storageExtentionDownloadUseCaseProvider;

  private final Provider<SdCardMountStatusObserver> sdCardMountStatusObserverProvider;

  /**
   * All twenty-three parameters have distinct Provider types, so an argument swapped here or in
   * create is rejected at compile time rather than wiring one dependency into another's field.
   * Storing the providers performs no lookups.
   */
  public HomeActivity_MembersInjector(
      Provider<HomeViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsAndPrefsUtilsProvider,
      Provider<ExternalDriveManager> externalDriveManagerProvider,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<BaseApplication> appProvider,
      Provider<FileClipBoard> fileClipBoardProvider,
      Provider<StorageSDKVolumeRepository> storageSdkVolumeRepositoryProvider,
      Provider<AudioQueueHelper> audioQueueHelperProvider,
      Provider<DatabaseStatus> databaseStatusProvider,
      Provider<BatteryStatus> batteryStatusProvider,
      Provider<CleanUpUtil> cleanUpUtilProvider,
      Provider<ToolkitScsiManager> toolkitScsiManagerProvider,
      Provider<RenameUseCase> renameUseCaseProvider,
      Provider<CreateNewFolderUseCase> createNewFolderUseCaseProvider,
      Provider<DeleteUseCase> deleteUseCaseProvider,
      Provider<CopyUseCase> copyUseCaseProvider,
      Provider<SaveToPhoneUseCase> saveToPhoneUseCaseProvider,
      Provider<MoveUseCase> moveUseCaseProvider,
      Provider<DuplicateUseCase> duplicateUseCaseProvider,
      Provider<StorageExtentionDownloadUseCase> storageExtentionDownloadUseCaseProvider,
      Provider<SdCardMountStatusObserver> sdCardMountStatusObserverProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.prefsAndPrefsUtilsProvider = prefsAndPrefsUtilsProvider;
    this.externalDriveManagerProvider = externalDriveManagerProvider;
    this.folderNavigatorProvider = folderNavigatorProvider;
    this.appProvider = appProvider;
    this.fileClipBoardProvider = fileClipBoardProvider;
    this.storageSdkVolumeRepositoryProvider = storageSdkVolumeRepositoryProvider;
    this.audioQueueHelperProvider = audioQueueHelperProvider;
    this.databaseStatusProvider = databaseStatusProvider;
    this.batteryStatusProvider = batteryStatusProvider;
    this.cleanUpUtilProvider = cleanUpUtilProvider;
    this.toolkitScsiManagerProvider = toolkitScsiManagerProvider;
    this.renameUseCaseProvider = renameUseCaseProvider;
    this.createNewFolderUseCaseProvider = createNewFolderUseCaseProvider;
    this.deleteUseCaseProvider = deleteUseCaseProvider;
    this.copyUseCaseProvider = copyUseCaseProvider;
    this.saveToPhoneUseCaseProvider = saveToPhoneUseCaseProvider;
    this.moveUseCaseProvider = moveUseCaseProvider;
    this.duplicateUseCaseProvider = duplicateUseCaseProvider;
    this.storageExtentionDownloadUseCaseProvider = storageExtentionDownloadUseCaseProvider;
    this.sdCardMountStatusObserverProvider = sdCardMountStatusObserverProvider;
  }

  /**
   * Returns a new injector on each call; two injectors built from the same arguments share the
   * same provider objects.
   */
  public static MembersInjector<HomeActivity> create(
      Provider<HomeViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsAndPrefsUtilsProvider,
      Provider<ExternalDriveManager> externalDriveManagerProvider,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<BaseApplication> appProvider,
      Provider<FileClipBoard> fileClipBoardProvider,
      Provider<StorageSDKVolumeRepository> storageSdkVolumeRepositoryProvider,
      Provider<AudioQueueHelper> audioQueueHelperProvider,
      Provider<DatabaseStatus> databaseStatusProvider,
      Provider<BatteryStatus> batteryStatusProvider,
      Provider<CleanUpUtil> cleanUpUtilProvider,
      Provider<ToolkitScsiManager> toolkitScsiManagerProvider,
      Provider<RenameUseCase> renameUseCaseProvider,
      Provider<CreateNewFolderUseCase> createNewFolderUseCaseProvider,
      Provider<DeleteUseCase> deleteUseCaseProvider,
      Provider<CopyUseCase> copyUseCaseProvider,
      Provider<SaveToPhoneUseCase> saveToPhoneUseCaseProvider,
      Provider<MoveUseCase> moveUseCaseProvider,
      Provider<DuplicateUseCase> duplicateUseCaseProvider,
      Provider<StorageExtentionDownloadUseCase> storageExtentionDownloadUseCaseProvider,
      Provider<SdCardMountStatusObserver> sdCardMountStatusObserverProvider) {
    return new HomeActivity_MembersInjector(
        viewModelProvider,
        analyticsManagerProvider,
        eventBusProvider,
        prefsAndPrefsUtilsProvider,
        externalDriveManagerProvider,
        folderNavigatorProvider,
        appProvider,
        fileClipBoardProvider,
        storageSdkVolumeRepositoryProvider,
        audioQueueHelperProvider,
        databaseStatusProvider,
        batteryStatusProvider,
        cleanUpUtilProvider,
        toolkitScsiManagerProvider,
        renameUseCaseProvider,
        createNewFolderUseCaseProvider,
        deleteUseCaseProvider,
        copyUseCaseProvider,
        saveToPhoneUseCaseProvider,
        moveUseCaseProvider,
        duplicateUseCaseProvider,
        storageExtentionDownloadUseCaseProvider,
        sdCardMountStatusObserverProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // Fails before any provider is called, so a null activity triggers no dependency lookups.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run top to bottom; if any provider throws, the fields above the failing one are
    // already set and those below keep their previous values.
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    // Event bus injection is handed to BaseActivity_MembersInjector, which takes the provider
    // itself; every other field in this method is written directly.
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    // prefsUtils and prefs are filled by two separate get() calls, with externalDriveManager set
    // in between; they hold one object only if the provider returns a shared instance.
    instance.prefsUtils = prefsAndPrefsUtilsProvider.get();
    instance.externalDriveManager = externalDriveManagerProvider.get();
    instance.prefs = prefsAndPrefsUtilsProvider.get();
    instance.folderNavigator = folderNavigatorProvider.get();
    instance.app = appProvider.get();
    instance.fileClipBoard = fileClipBoardProvider.get();
    instance.storageSdkVolumeRepository = storageSdkVolumeRepositoryProvider.get();
    instance.audioQueueHelper = audioQueueHelperProvider.get();
    // The database, battery, cleanup and ToolkitScsiManager values are fetched after the storage
    // and audio helpers; the order matters only if one provider's get() depends on another having
    // run first.
    instance.databaseStatus = databaseStatusProvider.get();
    instance.batteryStatus = batteryStatusProvider.get();
    instance.cleanUpUtil = cleanUpUtilProvider.get();
    instance.toolkitScsiManager = toolkitScsiManagerProvider.get();
    // Adding a use case here also needs a new field, a new constructor and create parameter, and a
    // matching assignment in this block.
    instance.renameUseCase = renameUseCaseProvider.get();
    instance.createNewFolderUseCase = createNewFolderUseCaseProvider.get();
    instance.deleteUseCase = deleteUseCaseProvider.get();
    instance.copyUseCase = copyUseCaseProvider.get();
    instance.saveToPhoneUseCase = saveToPhoneUseCaseProvider.get();
    instance.moveUseCase = moveUseCaseProvider.get();
    instance.duplicateUseCase = duplicateUseCaseProvider.get();
    instance.storageExtentionDownloadUseCase = storageExtentionDownloadUseCaseProvider.get();
    // This is the last assignment, so every injected field is set only once injectMembers returns,
    // and none of them is available in the activity's constructor.
    instance.sdCardMountStatusObserver = sdCardMountStatusObserverProvider.get();
  }
}

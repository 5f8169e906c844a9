/*
 * Declares the application-wide Dagger object graph. Objects that are created outside the graph,
 * such as services, receivers, views, dialogs and the splash activity, call an inject method to
 * have their injected members filled. The provide methods hand bindings to code that cannot
 * receive them by injection. The three plus methods open child components that add activity,
 * fragment or view-holder bindings from the given module on top of this graph.
 */
package com.selnobex.tote.injection.component;

import android.net.ConnectivityManager;

import com.selnobex.tote.BaseApplication;
import com.selnobex.tote.MemoryAnalyzerService;
import com.selnobex.tote.documentprovider.StorageSDKDocumentProvider;
import com.selnobex.tote.firmware.FirmwareUpdateHelper;
import com.selnobex.tote.injection.module.ActivityModule;
import com.selnobex.tote.injection.module.FragmentModule;
import com.selnobex.tote.injection.module.ViewHolderModule;
import com.selnobex.tote.metadataprocess.MetaDataRetriverManager;
import com.selnobex.tote.receivers.HeadsetPlugReceiver;
import com.selnobex.tote.receivers.NotificationBroadcastReceiver;
import com.selnobex.tote.receivers.RemoteControlReceiver;
import com.selnobex.tote.repository.AppUpdateRepository;
import com.selnobex.tote.repository.DocumentRepository;
import com.selnobex.tote.repository.ImageRepository;
import com.selnobex.tote.services.AppUpdateDownloadService;
import com.selnobex.tote.services.FileOperationsService;
import com.selnobex.tote.services.LogService;
import com.selnobex.tote.services.MetadataService;
import com.selnobex.tote.services.MusicService;
import com.selnobex.tote.services.NotificationProvider;
import com.selnobex.tote.services.RestoreService;
import com.selnobex.tote.services.backup.BackupService;
import com.selnobex.tote.services.schedulers.NoUsageWorkRequest;
import com.selnobex.tote.totecontentprovider.FoldersTreeService;
import com.selnobex.tote.totecontentprovider.ToteStorageTreeManager;
import com.selnobex.tote.totecontentprovider.UpdateToteDbService;
import com.selnobex.tote.ui.backup.BackupDataCrawler;
import com.selnobex.tote.ui.customView.BottomNavigationView;
import com.selnobex.tote.ui.customView.ConfirmationDialog;
import com.selnobex.tote.ui.customView.FileOperationBottomSheetFragment;
import com.selnobex.tote.ui.customView.FileOperationProgressView;
import com.selnobex.tote.ui.customView.FileOperationView;
import com.selnobex.tote.ui.customView.InputDialog;
import com.selnobex.tote.ui.customView.OpenWithDialog;
import com.selnobex.tote.ui.customView.ToteConnectionView;
import com.selnobex.tote.ui.customView.drawer.NavigationView;
import com.selnobex.tote.ui.home.FolderNavigator;
import com.selnobex.tote.ui.home.adapters.FileHandlingRVAdapter;
import com.selnobex.tote.ui.home.categoryviews.FolderCategoryView;
import com.selnobex.tote.ui.sharedialog.ShareDialog;
import com.selnobex.tote.ui.splash.SplashActivity;
import com.selnobex.tote.utils.DeviceNameUtils;
import com.selnobex.tote.utils.NetworkUtils;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.SdCardMountReceiver;
import com.selnobex.tote.utils.backup.BackupUtils;
import com.selnobex.tote.utils.cleanup.CleanUpUtil;
import com.selnobex.tote.utils.file.BusyFilesSet;
import com.selnobex.tote.utils.file.FileClipBoard;
import com.selnobex.tote.utils.file.FileHandler;
import com.selnobex.tote.utils.firmwareupdateutil.OperationCancelDialog;
import com.selnobex.tote.utils.musicutil.AudioQueueHelper;

import org.jetbrains.annotations.NotNull;

public interface ApplicationComponent {

  /**
   * An instance is injected according to the parameter's declared type, so members declared only
   * in a subclass stay unset.
   */
  void inject(@NotNull BaseApplication app);

  void inject(@NotNull StorageSDKDocumentProvider storageSDKDocumentProvider);

  void inject(@NotNull LogService logService);

  void inject(@NotNull NoUsageWorkRequest noUsageWorkRequest);

  /**
   * Services like this one are instantiated by Android, not by the graph, so they must call their
   * overload before reading any injected field. Until then those fields are null.
   */
  void inject(@NotNull MusicService musicService);

  void inject(@NotNull FileOperationsService fileOperationsService);

  void inject(@NotNull MetadataService metadataService);

  void inject(@NotNull UpdateToteDbService updateToteDBService);

  void inject(@NotNull FoldersTreeService foldersTreeService);

  void inject(@NotNull OperationCancelDialog cancelDialog);

  /**
   * Custom views and dialogs from here on are likewise built outside the graph and need an
   * explicit inject call before their injected fields are used.
   */
  void inject(@NotNull BottomNavigationView bottomNavigationView);

  void inject(@NotNull FileHandlingRVAdapter fileHandlingRVAdapter);

  void inject(@NotNull FileOperationBottomSheetFragment fileOperationBottomSheetFragment);

  void inject(@NotNull FileOperationView fileOperationView);

  /**
   * Receivers get no constructor injection, so each must call its overload on its own instance.
   */
  void inject(@NotNull RemoteControlReceiver remoteControlReceiver);

  void inject(@NotNull SdCardMountReceiver sdCardMountReceiver);

  void inject(@NotNull FileOperationProgressView fileOperationProgressView);

  /**
   * CleanUpUtil also has a provide method further down. This overload serves an instance that was
   * constructed elsewhere and passed in.
   */
  void inject(@NotNull CleanUpUtil cleanUpUtil);

  void inject(@NotNull HeadsetPlugReceiver headsetPlugReceiver);

  void inject(@NotNull NotificationBroadcastReceiver notificationBroadcastReceiver);

  void inject(@NotNull NavigationView navigationView);

  void inject(@NotNull BackupService backupService);

  void inject(@NotNull RestoreService restoreService);

  void inject(@NotNull AppUpdateDownloadService appUpdateDownloadService);

  void inject(@NotNull ConfirmationDialog confirmationDialog);

  void inject(@NotNull InputDialog inputDialog);

  void inject(@NotNull ToteConnectionView toteConnectionView);

  void inject(@NotNull OpenWithDialog openWithDialog);

  void inject(@NotNull ShareDialog shareDialog);

  void inject(@NotNull MemoryAnalyzerService memoryAnalyzerService);

  void inject(@NotNull FolderCategoryView folderCategoryView);

  void inject(@NotNull SplashActivity splashActivity);

  void inject(@NotNull FirmwareUpdateHelper firmwareUpdateHelper);

  /**
   * DeviceNameUtils is likewise both injectable and obtainable through provideDeviceNameUtils.
   */
  void inject(@NotNull DeviceNameUtils utils);

  /**
   * The return type is unqualified, so this method and provideAppPrefs both resolve to the same
   * PrefsUtils binding.
   */
  PrefsUtils providePrefUtils();

  FileClipBoard provideFileClipBoard();

  DocumentRepository provideDocumentRepository();

  ToteStorageTreeManager provideFileTreeTraverser();

  ImageRepository provideImageRepository();

  NotificationProvider provideNotification();

  AudioQueueHelper provideAudioQueueHelper();

  /**
   * Same binding as providePrefUtils, since neither method carries a qualifier.
   */
  PrefsUtils provideAppPrefs();

  FileHandler provideFileHandler();

  ConnectivityManager provideConnectivityManager();

  FolderNavigator provideFolderNavigator();

  BackupUtils provideBackupUtils();

  BackupDataCrawler provideBackupDataCrawler();

  AppUpdateRepository provideAppUpdateRepository();

  NetworkUtils provideNetworkUtils();

  MetaDataRetriverManager provideMetaDataRetriverManager();

  BusyFilesSet provideBusyFileSet();

  DeviceNameUtils provideDeviceNameUtils();

  CleanUpUtil provideCleanUpUtil();

  /**
   * Each call builds a new child component. It sees every binding of this graph plus those from
   * the given ActivityModule, and scoped bindings inside it are not shared across calls.
   */
  ActivityComponent plusActivityComponent(ActivityModule activityModule);

  /**
   * Same pattern for fragments, with extra bindings taken from the FragmentModule argument.
   */
  FragmentComponent plusFragmentComponent(FragmentModule fragmentModule);

  /**
   * Same pattern for view holders, so per-holder bindings come from the given ViewHolderModule.
   */
  ViewHolderComponent plusViewHolderComponent(ViewHolderModule viewHolderModule);
}

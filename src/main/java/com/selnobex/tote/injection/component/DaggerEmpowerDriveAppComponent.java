/*
 * Builds the app's object graph with Dagger. The Builder collects AppModule, EmpowerDriveAppModule
 * and NetworkModule, and the private constructor runs initialize once, turning every factory into
 * a Provider or MembersInjector stored in a field. App-wide services such as the event bus,
 * database, drive manager and network client are wrapped in DoubleCheck, so one instance per
 * component is shared by all consumers; bindings without that wrapper are not kept by this
 * component. The inject methods fill fields of objects that Android creates. The three plus
 * methods open activity, fragment and view-holder subcomponents, which read the parent's provider
 * fields and add bindings from their own module.
 */
package com.selnobex.tote.injection.component;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.selnobex.tote.BaseApplication;
import com.selnobex.tote.BaseApplication_MembersInjector;
import com.selnobex.tote.ExternalDriveManager;
import com.selnobex.tote.MagicCodeFeatureUnlocker;
import com.selnobex.tote.MagicCodeFeatureUnlocker_Factory;
import com.selnobex.tote.MemoryAnalyzerService;
import com.selnobex.tote.MemoryAnalyzerService_MembersInjector;
import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.database.ToolkitDatabase;
import com.selnobex.tote.documentprovider.StorageSDKDocumentProvider;
import com.selnobex.tote.firmware.FirmwareUpdateHelper;
import com.selnobex.tote.firmware.ToolkitScsiManager;
import com.selnobex.tote.injection.module.ActivityModule;
import com.selnobex.tote.injection.module.ActivityModule_ProvideContextFactory;
import com.selnobex.tote.injection.module.ActivityModule_ProvideExoPlayerFactory;
import com.selnobex.tote.injection.module.ActivityModule_ProvideRxPermissions$app_empowerdriveReleaseFactory;
import com.selnobex.tote.injection.module.AppModule;
import com.selnobex.tote.injection.module.AppModule_ProvideAnalyticsManagerFactory;
import com.selnobex.tote.injection.module.AppModule_ProvideApplicationFactory;
import com.selnobex.tote.injection.module.AppModule_ProvideAudioQueueHelperFactory;
import com.selnobex.tote.injection.module.AppModule_ProvideContext$app_empowerdriveReleaseFactory;
import com.selnobex.tote.injection.module.AppModule_ProvideDatabaseStatusFactory;
import com.selnobex.tote.injection.module.AppModule_ProvideEventBusFactory;
import com.selnobex.tote.injection.module.AppModule_ProvideFileOperationQueueFactory;
import com.selnobex.tote.injection.module.AppModule_ProvideHistoryManagerFactory;
import com.selnobex.tote.injection.module.AppModule_ProvideNetworkInfoFactory;
import com.selnobex.tote.injection.module.AppModule_ProvideNotificationManager$app_empowerdriveReleaseFactory;
import com.selnobex.tote.injection.module.AppModule_ProvideRealmToteFilesManagerFactory;
import com.selnobex.tote.injection.module.AppModule_ProvideResources$app_empowerdriveReleaseFactory;
import com.selnobex.tote.injection.module.AppModule_ProvideSharedPreferences$app_empowerdriveReleaseFactory;
import com.selnobex.tote.injection.module.AppModule_ProvideStorageSDKVolumeRepositoryFactory;
import com.selnobex.tote.injection.module.AppModule_ProvideToolkitDatabaseFactory;
import com.selnobex.tote.injection.module.AppModule_ProvidesExternalDriveManagerFactory;
import com.selnobex.tote.injection.module.EmpowerDriveAppModule;
import com.selnobex.tote.injection.module.EmpowerDriveAppModule_ProvideToolkitScsiManagerFactory;
import com.selnobex.tote.injection.module.EmpowerDriveAppModule_ProviderFirmwareUpdateHelperFactory;
import com.selnobex.tote.injection.module.FragmentModule;
import com.selnobex.tote.injection.module.FragmentModule_ProvideAppCompatActivityFactory;
import com.selnobex.tote.injection.module.FragmentModule_ProvideRxPermissions$app_empowerdriveReleaseFactory;
import com.selnobex.tote.injection.module.NetworkModule;
import com.selnobex.tote.injection.module.NetworkModule_ProvideApiService$app_empowerdriveReleaseFactory;
import com.selnobex.tote.injection.module.NetworkModule_ProvideOkHttpClient$app_empowerdriveReleaseFactory;
import com.selnobex.tote.injection.module.NetworkModule_ProvideRestAdapter$app_empowerdriveReleaseFactory;
import com.selnobex.tote.injection.module.ViewHolderModule;
import com.selnobex.tote.metadataprocess.MetaDataRetriverManager;
import com.selnobex.tote.metadataprocess.MetaDataRetriverManager_Factory;
import com.selnobex.tote.network.ApiService;
import com.selnobex.tote.receivers.HeadsetPlugReceiver;
import com.selnobex.tote.receivers.HeadsetPlugReceiver_MembersInjector;
import com.selnobex.tote.receivers.NotificationBroadcastReceiver;
import com.selnobex.tote.receivers.NotificationBroadcastReceiver_MembersInjector;
import com.selnobex.tote.receivers.RemoteControlReceiver;
import com.selnobex.tote.receivers.RemoteControlReceiver_MembersInjector;
import com.selnobex.tote.repository.AppUpdateRepository;
import com.selnobex.tote.repository.AppUpdateRepository_Factory;
import com.selnobex.tote.repository.AppUpdateRepository_MembersInjector;
import com.selnobex.tote.repository.AudioRepository;
import com.selnobex.tote.repository.AudioRepository_Factory;
import com.selnobex.tote.repository.AudioRepository_MembersInjector;
import com.selnobex.tote.repository.DocumentRepository;
import com.selnobex.tote.repository.DocumentRepository_Factory;
import com.selnobex.tote.repository.DocumentRepository_MembersInjector;
import com.selnobex.tote.repository.ImageRepository;
import com.selnobex.tote.repository.ImageRepository_Factory;
import com.selnobex.tote.repository.ImageRepository_MembersInjector;
import com.selnobex.tote.repository.PreviewIndexRepository;
import com.selnobex.tote.repository.PreviewIndexRepository_Factory;
import com.selnobex.tote.repository.StorageSDKVolumeRepository;
import com.selnobex.tote.services.AppUpdateDownloadService;
import com.selnobex.tote.services.AppUpdateDownloadService_MembersInjector;
import com.selnobex.tote.services.FileOperationsService;
import com.selnobex.tote.services.FileOperationsService_MembersInjector;
import com.selnobex.tote.services.LogService;
import com.selnobex.tote.services.LogService_MembersInjector;
import com.selnobex.tote.services.MetadataService;
import com.selnobex.tote.services.MetadataService_MembersInjector;
import com.selnobex.tote.services.MusicService;
import com.selnobex.tote.services.MusicService_MembersInjector;
import com.selnobex.tote.services.NotificationProvider;
import com.selnobex.tote.services.NotificationProvider_Factory;
import com.selnobex.tote.services.RestoreService;
import com.selnobex.tote.services.RestoreService_MembersInjector;
import com.selnobex.tote.services.backup.BackupService;
import com.selnobex.tote.services.backup.BackupService_MembersInjector;
import com.selnobex.tote.services.schedulers.NoUsageWorkRequest;
import com.selnobex.tote.services.schedulers.NoUsageWorkRequest_MembersInjector;
import com.selnobex.tote.totecontentprovider.DatabaseStatus;
import com.selnobex.tote.totecontentprovider.FoldersTreeService;
import com.selnobex.tote.totecontentprovider.FoldersTreeService_MembersInjector;
import com.selnobex.tote.totecontentprovider.ToteFilesRepository;
import com.selnobex.tote.totecontentprovider.ToteStorageTreeManager;
import com.selnobex.tote.totecontentprovider.ToteStorageTreeManager_Factory;
import com.selnobex.tote.totecontentprovider.UpdateToteDbService;
import com.selnobex.tote.totecontentprovider.UpdateToteDbService_MembersInjector;
import com.selnobex.tote.ui.analyzespace.AnalyzeSpaceActivity;
import com.selnobex.tote.ui.analyzespace.AnalyzeSpaceActivity_MembersInjector;
import com.selnobex.tote.ui.analyzespace.AnalyzeViewModel;
import com.selnobex.tote.ui.analyzespace.AnalyzeViewModel_Factory;
import com.selnobex.tote.ui.analyzespace.AnalyzeViewModel_MembersInjector;
import com.selnobex.tote.ui.appupdate.AppUpdateActivity;
import com.selnobex.tote.ui.appupdate.AppUpdateActivity_MembersInjector;
import com.selnobex.tote.ui.appupdate.AppUpdateViewModel;
import com.selnobex.tote.ui.appupdate.AppUpdateViewModel_Factory;
import com.selnobex.tote.ui.backup.BackupActivity;
import com.selnobex.tote.ui.backup.BackupActivity_MembersInjector;
import com.selnobex.tote.ui.backup.BackupDataCrawler;
import com.selnobex.tote.ui.backup.BackupDataCrawler_Factory;
import com.selnobex.tote.ui.backup.BackupViewModel;
import com.selnobex.tote.ui.backup.BackupViewModel_Factory;
import com.selnobex.tote.ui.backup.BackupViewModel_MembersInjector;
import com.selnobex.tote.ui.connectfailed.ConnectionFailedActivity;
import com.selnobex.tote.ui.connectfailed.ConnectionFailedActivity_MembersInjector;
import com.selnobex.tote.ui.connectfailed.ConnectionFailedViewModel;
import com.selnobex.tote.ui.connectfailed.ConnectionFailedViewModel_Factory;
import com.selnobex.tote.ui.connectfailed.fragment.ConnectionFailedFragment;
import com.selnobex.tote.ui.connectfailed.fragment.ConnectionFailedFragmentViewModel;
import com.selnobex.tote.ui.connectfailed.fragment.ConnectionFailedFragmentViewModel_Factory;
import com.selnobex.tote.ui.connectfailed.fragment.ConnectionFailedFragment_MembersInjector;
import com.selnobex.tote.ui.customView.BottomNavigationView;
import com.selnobex.tote.ui.customView.BottomNavigationView_MembersInjector;
import com.selnobex.tote.ui.customView.ConfirmationDialog;
import com.selnobex.tote.ui.customView.ConfirmationDialog_MembersInjector;
import com.selnobex.tote.ui.customView.FileOperationBottomSheetFragment;
import com.selnobex.tote.ui.customView.FileOperationBottomSheetFragment_MembersInjector;
import com.selnobex.tote.ui.customView.FileOperationProgressView;
import com.selnobex.tote.ui.customView.FileOperationProgressView_MembersInjector;
import com.selnobex.tote.ui.customView.FileOperationView;
import com.selnobex.tote.ui.customView.FileOperationView_MembersInjector;
import com.selnobex.tote.ui.customView.InputDialog;
import com.selnobex.tote.ui.customView.InputDialog_MembersInjector;
import com.selnobex.tote.ui.customView.OpenWithDialog;
import com.selnobex.tote.ui.customView.OpenWithDialog_MembersInjector;
import com.selnobex.tote.ui.customView.ToteConnectionView;
import com.selnobex.tote.ui.customView.ToteConnectionView_MembersInjector;
import com.selnobex.tote.ui.customView.drawer.NavigationView;
import com.selnobex.tote.ui.customView.drawer.NavigationView_MembersInjector;
import com.selnobex.tote.ui.documentpicker.DocumentPickActivity;
import com.selnobex.tote.ui.documentpicker.DocumentPickActivity_MembersInjector;
import com.selnobex.tote.ui.documentpicker.DocumentPickerViewModel;
import com.selnobex.tote.ui.documentpicker.DocumentPickerViewModel_Factory;
import com.selnobex.tote.ui.fileinfo.FileInfoActivity;
import com.selnobex.tote.ui.fileinfo.FileInfoActivity_MembersInjector;
import com.selnobex.tote.ui.fileinfo.FileInforViewModel;
import com.selnobex.tote.ui.fileinfo.FileInforViewModel_Factory;
import com.selnobex.tote.ui.firmwareupdate.FirmwareUpdateActivity;
import com.selnobex.tote.ui.firmwareupdate.FirmwareUpdateActivityViewModel;
import com.selnobex.tote.ui.firmwareupdate.FirmwareUpdateActivityViewModel_Factory;
import com.selnobex.tote.ui.firmwareupdate.FirmwareUpdateActivityViewModel_MembersInjector;
import com.selnobex.tote.ui.firmwareupdate.FirmwareUpdateActivity_MembersInjector;
import com.selnobex.tote.ui.firmwareupdate.dialog.DialogFirmwareUpdate;
import com.selnobex.tote.ui.firmwareupdate.dialog.DialogFirmwareUpdateViewModel;
import com.selnobex.tote.ui.firmwareupdate.dialog.DialogFirmwareUpdateViewModel_Factory;
import com.selnobex.tote.ui.firmwareupdate.dialog.DialogFirmwareUpdate_MembersInjector;
import com.selnobex.tote.ui.home.FolderNavigator;
import com.selnobex.tote.ui.home.FolderNavigator_Factory;
import com.selnobex.tote.ui.home.HomeActivity;
import com.selnobex.tote.ui.home.HomeActivity_MembersInjector;
import com.selnobex.tote.ui.home.HomeViewModel;
import com.selnobex.tote.ui.home.HomeViewModel_Factory;
import com.selnobex.tote.ui.home.adapters.FileHandlingRVAdapter;
import com.selnobex.tote.ui.home.adapters.FileHandlingRVAdapter_MembersInjector;
import com.selnobex.tote.ui.home.categoryviews.FolderCategoryView;
import com.selnobex.tote.ui.home.categoryviews.FolderCategoryView_MembersInjector;
import com.selnobex.tote.ui.home.fragments.document.DocumentFragmentTote;
import com.selnobex.tote.ui.home.fragments.document.DocumentFragmentTote_MembersInjector;
import com.selnobex.tote.ui.home.fragments.document.DocumentViewModel;
import com.selnobex.tote.ui.home.fragments.document.DocumentViewModel_Factory;
import com.selnobex.tote.ui.home.fragments.folders.FolderFragment;
import com.selnobex.tote.ui.home.fragments.folders.FolderFragmentViewModel;
import com.selnobex.tote.ui.home.fragments.folders.FolderFragmentViewModel_Factory;
import com.selnobex.tote.ui.home.fragments.folders.FolderFragment_MembersInjector;
import com.selnobex.tote.ui.home.fragments.gallery.GalleryFragment;
import com.selnobex.tote.ui.home.fragments.gallery.GalleryFragmentViewModel;
import com.selnobex.tote.ui.home.fragments.gallery.GalleryFragmentViewModel_Factory;
import com.selnobex.tote.ui.home.fragments.gallery.GalleryFragmentViewModel_MembersInjector;
import com.selnobex.tote.ui.home.fragments.gallery.GalleryFragment_MembersInjector;
import com.selnobex.tote.ui.home.fragments.music.bottomplaybackcontrol.FragmentPlaybackControl;
import com.selnobex.tote.ui.home.fragments.music.bottomplaybackcontrol.FragmentPlaybackControlViewModel;
import com.selnobex.tote.ui.home.fragments.music.bottomplaybackcontrol.FragmentPlaybackControlViewModel_Factory;
import com.selnobex.tote.ui.home.fragments.music.bottomplaybackcontrol.FragmentPlaybackControl_MembersInjector;
import com.selnobex.tote.ui.home.fragments.music.musicbrowser.FragmentMusicBrowser;
import com.selnobex.tote.ui.home.fragments.music.musicbrowser.FragmentMusicBrowserViewModel;
import com.selnobex.tote.ui.home.fragments.music.musicbrowser.FragmentMusicBrowserViewModel_Factory;
import com.selnobex.tote.ui.home.fragments.music.musicbrowser.FragmentMusicBrowser_MembersInjector;
import com.selnobex.tote.ui.home.fragments.music.tabalbum.FragmentAlbum;
import com.selnobex.tote.ui.home.fragments.music.tabalbum.FragmentAlbumViewModel;
import com.selnobex.tote.ui.home.fragments.music.tabalbum.FragmentAlbumViewModel_Factory;
import com.selnobex.tote.ui.home.fragments.music.tabalbum.FragmentAlbum_MembersInjector;
import com.selnobex.tote.ui.home.fragments.music.tabalbum.adapter.AlbumHolder;
import com.selnobex.tote.ui.home.fragments.music.tabalbum.adapter.AlbumHolder_MembersInjector;
import com.selnobex.tote.ui.home.fragments.music.taballtracks.FragmentAudio;
import com.selnobex.tote.ui.home.fragments.music.taballtracks.FragmentAudioViewModel;
import com.selnobex.tote.ui.home.fragments.music.taballtracks.FragmentAudioViewModel_Factory;
import com.selnobex.tote.ui.home.fragments.music.taballtracks.FragmentAudio_MembersInjector;
import com.selnobex.tote.ui.home.fragments.music.taballtracks.adapter.AudioGridHolder;
import com.selnobex.tote.ui.home.fragments.music.taballtracks.adapter.AudioGridHolder_MembersInjector;
import com.selnobex.tote.ui.home.fragments.music.taballtracks.adapter.AudioListHolder;
import com.selnobex.tote.ui.home.fragments.music.taballtracks.adapter.AudioListHolder_MembersInjector;
import com.selnobex.tote.ui.home.fragments.music.tabartist.FragmentArtist;
import com.selnobex.tote.ui.home.fragments.music.tabartist.FragmentArtistViewModel;
import com.selnobex.tote.ui.home.fragments.music.tabartist.FragmentArtistViewModel_Factory;
import com.selnobex.tote.ui.home.fragments.music.tabartist.FragmentArtist_MembersInjector;
import com.selnobex.tote.ui.home.fragments.music.tabartist.adapter.ArtistHolder;
import com.selnobex.tote.ui.home.fragments.music.tabartist.adapter.ArtistHolder_MembersInjector;
import com.selnobex.tote.ui.home.fragments.music.tabgenre.FragmentGenre;
import com.selnobex.tote.ui.home.fragments.music.tabgenre.FragmentGenreViewModel;
import com.selnobex.tote.ui.home.fragments.music.tabgenre.FragmentGenreViewModel_Factory;
import com.selnobex.tote.ui.home.fragments.music.tabgenre.FragmentGenre_MembersInjector;
import com.selnobex.tote.ui.home.fragments.music.tabgenre.adapter.GenreHolder;
import com.selnobex.tote.ui.home.fragments.music.tabgenre.adapter.GenreHolder_MembersInjector;
import com.selnobex.tote.ui.imagecarousel.ImageCarouselActivity;
import com.selnobex.tote.ui.imagecarousel.ImageCarouselActivity_MembersInjector;
import com.selnobex.tote.ui.imagecarousel.ImageCarouselViewModel;
import com.selnobex.tote.ui.imagecarousel.ImageCarouselViewModel_Factory;
import com.selnobex.tote.ui.imagecarousel.ImageCarouselViewModel_MembersInjector;
import com.selnobex.tote.ui.imageviewer.ImageViewerActivity;
import com.selnobex.tote.ui.imageviewer.ImageViewerActivity_MembersInjector;
import com.selnobex.tote.ui.imageviewer.ImageViewerViewModel;
import com.selnobex.tote.ui.imageviewer.ImageViewerViewModel_Factory;
import com.selnobex.tote.ui.magicfeature.MagicFeatureActivity;
import com.selnobex.tote.ui.magicfeature.MagicFeatureActivity_MembersInjector;
import com.selnobex.tote.ui.magicfeature.MagicFeatureViewModel;
import com.selnobex.tote.ui.magicfeature.MagicFeatureViewModel_Factory;
import com.selnobex.tote.ui.magicfeature.MagicFeatureViewModel_MembersInjector;
import com.selnobex.tote.ui.musicdetailscreen.MusicDetailActivity;
import com.selnobex.tote.ui.musicdetailscreen.MusicDetailActivity_MembersInjector;
import com.selnobex.tote.ui.musicdetailscreen.MusicDetailViewModel;
import com.selnobex.tote.ui.musicdetailscreen.MusicDetailViewModel_Factory;
import com.selnobex.tote.ui.musicplayerscreen.MusicPlayerActivity;
import com.selnobex.tote.ui.musicplayerscreen.MusicPlayerActivity_MembersInjector;
import com.selnobex.tote.ui.musicplayerscreen.MusicPlayerViewModel;
import com.selnobex.tote.ui.musicplayerscreen.MusicPlayerViewModel_Factory;
import com.selnobex.tote.ui.notification.NotificationActivity;
import com.selnobex.tote.ui.notification.NotificationActivity_MembersInjector;
import com.selnobex.tote.ui.notification.NotificationAdapter;
import com.selnobex.tote.ui.notification.NotificationAdapter_Factory;
import com.selnobex.tote.ui.notification.NotificationViewModel;
import com.selnobex.tote.ui.notification.NotificationViewModel_Factory;
import com.selnobex.tote.ui.onboarding.OnBoardingActivity;
import com.selnobex.tote.ui.onboarding.OnBoardingActivity_MembersInjector;
import com.selnobex.tote.ui.onboarding.OnBoardingFragment;
import com.selnobex.tote.ui.onboarding.OnBoardingFragmentNew;
import com.selnobex.tote.ui.onboarding.OnBoardingFragmentNew_MembersInjector;
import com.selnobex.tote.ui.onboarding.OnBoardingFragment_MembersInjector;
import com.selnobex.tote.ui.onboarding.OnBoardingTelemetryActivity;
import com.selnobex.tote.ui.onboarding.OnBoardingTelemetryActivity_MembersInjector;
import com.selnobex.tote.ui.onboarding.OnBoardingTelemetryViewModel;
import com.selnobex.tote.ui.onboarding.OnBoardingTelemetryViewModel_Factory;
import com.selnobex.tote.ui.onboarding.OnBoardingViewModel;
import com.selnobex.tote.ui.onboarding.OnBoardingViewModel_Factory;
import com.selnobex.tote.ui.onboarding.OnBoardingViewModel_MembersInjector;
import com.selnobex.tote.ui.otg.OTGActivity;
import com.selnobex.tote.ui.otg.OTGActivity_MembersInjector;
import com.selnobex.tote.ui.otg.OtgViewModel;
import com.selnobex.tote.ui.otg.OtgViewModel_Factory;
import com.selnobex.tote.ui.permissions.PermissionsActivity;
import com.selnobex.tote.ui.permissions.PermissionsActivity_MembersInjector;
import com.selnobex.tote.ui.permissions.PermissionsViewModel;
import com.selnobex.tote.ui.permissions.PermissionsViewModel_Factory;
import com.selnobex.tote.ui.permissions.PermissionsViewModel_MembersInjector;
import com.selnobex.tote.ui.registration.RegistrationActivity;
import com.selnobex.tote.ui.registration.RegistrationActivity_MembersInjector;
import com.selnobex.tote.ui.registration.RegistrationViewModel;
import com.selnobex.tote.ui.registration.RegistrationViewModel_Factory;
import com.selnobex.tote.ui.registration.RegistrationViewModel_MembersInjector;
import com.selnobex.tote.ui.renamevolume.RenameVolumeActivity;
import com.selnobex.tote.ui.renamevolume.RenameVolumeActivity_MembersInjector;
import com.selnobex.tote.ui.renamevolume.RenameVolumeViewModel;
import com.selnobex.tote.ui.renamevolume.RenameVolumeViewModel_Factory;
import com.selnobex.tote.ui.renamevolume.RenameVolumeViewModel_MembersInjector;
import com.selnobex.tote.ui.reportproblem.ReportAProblemActivity;
import com.selnobex.tote.ui.reportproblem.ReportAProblemActivity_MembersInjector;
import com.selnobex.tote.ui.reportproblem.ReportAProblemViewModel;
import com.selnobex.tote.ui.reportproblem.ReportAProblemViewModel_Factory;
import com.selnobex.tote.ui.restore.RestoreActivity;
import com.selnobex.tote.ui.restore.RestoreActivityViewModel;
import com.selnobex.tote.ui.restore.RestoreActivityViewModel_Factory;
import com.selnobex.tote.ui.restore.RestoreActivity_MembersInjector;
import com.selnobex.tote.ui.settings.SettingsActivity;
import com.selnobex.tote.ui.settings.SettingsActivity_MembersInjector;
import com.selnobex.tote.ui.settings.SettingsAdapter;
import com.selnobex.tote.ui.settings.SettingsAdapter_Factory;
import com.selnobex.tote.ui.settings.SettingsViewModel;
import com.selnobex.tote.ui.settings.SettingsViewModel_Factory;
import com.selnobex.tote.ui.settings.SettingsViewModel_MembersInjector;
import com.selnobex.tote.ui.settings.about.AboutActivity;
import com.selnobex.tote.ui.settings.about.AboutActivity_MembersInjector;
import com.selnobex.tote.ui.settings.about.AboutViewModel;
import com.selnobex.tote.ui.settings.about.AboutViewModel_Factory;
import com.selnobex.tote.ui.settings.language.LanguageActivity;
import com.selnobex.tote.ui.settings.language.LanguageActivity_MembersInjector;
import com.selnobex.tote.ui.settings.language.LanguageViewModel;
import com.selnobex.tote.ui.settings.language.LanguageViewModel_Factory;
import com.selnobex.tote.ui.settings.language.LanguageViewModel_MembersInjector;
import com.selnobex.tote.ui.settings.mediaSorting.MediaSortingActivity;
import com.selnobex.tote.ui.settings.mediaSorting.MediaSortingActivity_MembersInjector;
import com.selnobex.tote.ui.settings.mediaSorting.MediaSortingViewModel;
import com.selnobex.tote.ui.settings.mediaSorting.MediaSortingViewModel_Factory;
import com.selnobex.tote.ui.shareUsageData.ShareUsageDataActivity;
import com.selnobex.tote.ui.shareUsageData.ShareUsageDataActivity_MembersInjector;
import com.selnobex.tote.ui.sharedialog.ShareDialog;
import com.selnobex.tote.ui.sharedialog.ShareDialog_MembersInjector;
import com.selnobex.tote.ui.splash.SplashActivity;
import com.selnobex.tote.ui.splash.SplashActivity_MembersInjector;
import com.selnobex.tote.ui.videoviewer.VideoViewerActivity;
import com.selnobex.tote.ui.videoviewer.VideoViewerActivity_MembersInjector;
import com.selnobex.tote.ui.videoviewer.VideoViewerViewModel;
import com.selnobex.tote.ui.videoviewer.VideoViewerViewModel_Factory;
import com.selnobex.tote.ui.welcome.WelcomeActivity;
import com.selnobex.tote.ui.welcome.WelcomeActivity_MembersInjector;
import com.selnobex.tote.ui.welcome.WelcomeViewModel;
import com.selnobex.tote.ui.welcome.WelcomeViewModel_Factory;
import com.selnobex.tote.utils.DeviceNameUtils;
import com.selnobex.tote.utils.DeviceNameUtils_Factory;
import com.selnobex.tote.utils.NetworkUtils;
import com.selnobex.tote.utils.NetworkUtils_Factory;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.PrefsUtils_Factory;
import com.selnobex.tote.utils.SdCardMountReceiver;
import com.selnobex.tote.utils.SdCardMountReceiver_MembersInjector;
import com.selnobex.tote.utils.SdCardMountStatusObserver;
import com.selnobex.tote.utils.SdCardMountStatusObserver_Factory;
import com.selnobex.tote.utils.backup.BackupUtils;
import com.selnobex.tote.utils.backup.BackupUtils_Factory;
import com.selnobex.tote.utils.batterystatus.BatteryStatus;
import com.selnobex.tote.utils.batterystatus.BatteryStatus_Factory;
import com.selnobex.tote.utils.cleanup.CleanUpUtil;
import com.selnobex.tote.utils.cleanup.CleanUpUtil_Factory;
import com.selnobex.tote.utils.dbUpdateOperations.DbUpdateOperationQueue;
import com.selnobex.tote.utils.dbUpdateOperations.DbUpdateOperationQueue_Factory;
import com.selnobex.tote.utils.file.BusyFilesSet;
import com.selnobex.tote.utils.file.BusyFilesSet_Factory;
import com.selnobex.tote.utils.file.FileClipBoard;
import com.selnobex.tote.utils.file.FileClipBoard_Factory;
import com.selnobex.tote.utils.file.FileHandler;
import com.selnobex.tote.utils.file.FileHandler_Factory;
import com.selnobex.tote.utils.file.FileOperationManager;
import com.selnobex.tote.utils.file.FileOperationManagerHelper;
import com.selnobex.tote.utils.file.FileOperationManagerHelper_Factory;
import com.selnobex.tote.utils.file.FileOperationManager_Factory;
import com.selnobex.tote.utils.file.FileOperationQueue;
import com.selnobex.tote.utils.file.PartialFileHandler;
import com.selnobex.tote.utils.file.PartialFileHandler_Factory;
import com.selnobex.tote.utils.fileOperationUseCase.CopyUseCase;
import com.selnobex.tote.utils.fileOperationUseCase.CopyUseCase_Factory;
import com.selnobex.tote.utils.fileOperationUseCase.CreateNewFolderUseCase;
import com.selnobex.tote.utils.fileOperationUseCase.CreateNewFolderUseCase_Factory;
import com.selnobex.tote.utils.fileOperationUseCase.DeleteUseCase;
import com.selnobex.tote.utils.fileOperationUseCase.DeleteUseCase_Factory;
import com.selnobex.tote.utils.fileOperationUseCase.DuplicateUseCase;
import com.selnobex.tote.utils.fileOperationUseCase.DuplicateUseCase_Factory;
import com.selnobex.tote.utils.fileOperationUseCase.MoveUseCase;
import com.selnobex.tote.utils.fileOperationUseCase.MoveUseCase_Factory;
import com.selnobex.tote.utils.fileOperationUseCase.RenameUseCase;
import com.selnobex.tote.utils.fileOperationUseCase.RenameUseCase_Factory;
import com.selnobex.tote.utils.fileOperationUseCase.SaveToPhoneUseCase;
import com.selnobex.tote.utils.fileOperationUseCase.SaveToPhoneUseCase_Factory;
import com.selnobex.tote.utils.fileOperationUseCase.StorageExtentionDownloadUseCase;
import com.selnobex.tote.utils.fileOperationUseCase.StorageExtentionDownloadUseCase_Factory;
import com.selnobex.tote.utils.firmwareupdateutil.OperationCancelDialog;
import com.selnobex.tote.utils.history.HistoryManager;
import com.selnobex.tote.utils.musicutil.AudioQueueHelper;
import com.selnobex.tote.utils.musicutil.AudioVideoRemoteControlHelper;
import com.selnobex.tote.utils.musicutil.AudioVideoRemoteControlHelper_Factory;
import com.selnobex.tote.utils.musicutil.PopMenuLoaderLoader;
import com.selnobex.tote.utils.musicutil.PopMenuLoaderLoader_Factory;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

/**
 * Implements EmpowerDriveAppComponent by keeping one field per binding. The fields are filled in
 * initialize and are not reassigned anywhere in this class, so a component instance is a fixed
 * graph. Each component instance owns its own DoubleCheck caches: two instances built from
 * separate builders would each hold their own event bus, database and drive manager, so consumers
 * must be injected from the same instance to share them.
 */
public final class DaggerEmpowerDriveAppComponent implements EmpowerDriveAppComponent {
  /**
   * Sets the Application object's fields from the prefs, external-drive manager, partial-file
   * handler and analytics providers; inject(BaseApplication) is the caller.
   */
  private MembersInjector<BaseApplication> baseApplicationMembersInjector;

  /**
   * Analytics manager cached by DoubleCheck, so the application, services, dialogs and the
   * activity and fragment injectors in the subcomponents all receive this one instance.
   */
  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  private Provider<AudioVideoRemoteControlHelper> audioVideoRemoteControlHelperProvider;

  /**
   * ConnectivityManager from AppModule with no DoubleCheck wrapper, so this component keeps no
   * copy; provideConnectivityManager, the SCSI manager factory and the firmware view model factory
   * each go back to AppModule's factory on get.
   */
  private Provider<ConnectivityManager> provideNetworkInfoProvider;

  /**
   * Application-level Context from AppModule, not cached here. ActivityComponentImpl has a
   * separate provideContextProvider that supplies the ActivityModule context; the file-operation
   * use cases, notification, registration, carousel and document picker view models take that one,
   * while the repositories and several other view models take this one.
   */
  private Provider<Context> provideContext$app_empowerdriveReleaseProvider;

  /**
   * Database update queue, one per component. It needs the context, database status, event bus and
   * prefs providers, and the toolkit database factory takes this provider, so it has to be
   * assigned before provideToolkitDatabaseProvider.
   */
  private Provider<DbUpdateOperationQueue> dbUpdateOperationQueueProvider;

  private Provider<PartialFileHandler> partialFileHandlerProvider;

  /**
   * SCSI manager for the drive, cached once. It is built from the firmware helper, battery status,
   * prefs, connectivity and history providers, and in turn feeds the external-drive manager, the
   * navigation view, the home and analyze-space activities and the firmware dialog.
   */
  private Provider<ToolkitScsiManager> provideToolkitScsiManagerProvider;

  private Provider<BatteryStatus> batteryStatusProvider;

  /**
   * Database status object, cached once and read by the database, repositories, services and many
   * view models; its factory takes AppModule and the prefs provider.
   */
  private Provider<DatabaseStatus> provideDatabaseStatusProvider;

  /**
   * One EventBus per component. Services, views, dialogs, view holders and subcomponent view
   * models all receive this provider, so posting and subscribing go through the same bus instance.
   */
  private Provider<EventBus> provideEventBusProvider;

  private Provider<NotificationProvider> notificationProvider;

  /**
   * Raw SharedPreferences from AppModule, not cached here. Every PrefsUtils this class builds,
   * whether through prefsUtilsProvider or directly in the provision methods, wraps whatever this
   * provider returns on that get.
   */
  private Provider<SharedPreferences> provideSharedPreferences$app_empowerdriveReleaseProvider;

  private Provider<StorageSDKVolumeRepository> provideStorageSDKVolumeRepositoryProvider;

  private Provider<HistoryManager> provideHistoryManagerProvider;

  /**
   * File operation queue, cached once. Its factory pulls in the file-operation manager, history,
   * busy-file set, database status, event bus, storage tree manager, prefs and drive manager, so
   * it is among the last app-level bindings that can be set up.
   */
  private Provider<FileOperationQueue> provideFileOperationQueueProvider;

  private Provider<ToolkitDatabase> provideToolkitDatabaseProvider;

  private Provider<Resources> provideResources$app_empowerdriveReleaseProvider;

  private Provider<BackupDataCrawler> backupDataCrawlerProvider;

  private Provider<PreviewIndexRepository> previewIndexRepositoryProvider;

  private Provider<BackupUtils> backupUtilsProvider;

  /**
   * PrefsUtils factory over the SharedPreferences provider with no DoubleCheck wrapper, so this
   * component does not hand one PrefsUtils object to every consumer; a value kept only in the
   * fields of one PrefsUtils object would not be seen through another.
   */
  private Provider<PrefsUtils> prefsUtilsProvider;

  private Provider<AudioQueueHelper> provideAudioQueueHelperProvider;

  private Provider<DeviceNameUtils> deviceNameUtilsProvider;

  private Provider<FirmwareUpdateHelper> providerFirmwareUpdateHelperProvider;

  private Provider<MetaDataRetriverManager> metaDataRetriverManagerProvider;

  private Provider<NotificationManager> provideNotificationManager$app_empowerdriveReleaseProvider;

  /**
   * Application instance from AppModule, cached once. It is the last binding set in initialize and
   * is read only by the HomeActivity injector and the OnBoardingFragment injector in the
   * subcomponents.
   */
  private Provider<BaseApplication> provideApplicationProvider;

  private MembersInjector<FileOperationsService> fileOperationsServiceMembersInjector;

  private MembersInjector<BackupService> backupServiceMembersInjector;

  private Provider<FileOperationManagerHelper> fileOperationManagerHelperProvider;

  private Provider<FileOperationManager> fileOperationManagerProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  private Provider<Retrofit> provideRestAdapter$app_empowerdriveReleaseProvider;

  private Provider<OkHttpClient> provideOkHttpClient$app_empowerdriveReleaseProvider;

  /**
   * Tote files repository from AppModule, cached once and built with the database status provider;
   * the image and audio repository injectors, the file operations service, the file list adapter,
   * the home view model and the rename-volume view model receive it.
   */
  private Provider<ToteFilesRepository> provideRealmToteFilesManagerProvider;

  private Provider<ImageRepository> imageRepositoryProvider;

  /**
   * Field injector for ImageRepository. It is passed into ImageRepository_Factory so the cached
   * repository gets the crawler, tote files repository and prefs after construction, which is why
   * it is created before the repository provider.
   */
  private MembersInjector<ImageRepository> imageRepositoryMembersInjector;

  private MembersInjector<DocumentRepository> documentRepositoryMembersInjector;

  private Provider<DocumentRepository> documentRepositoryProvider;

  private Provider<AppUpdateRepository> appUpdateRepositoryProvider;

  private MembersInjector<AppUpdateRepository> appUpdateRepositoryMembersInjector;

  private Provider<FileClipBoard> fileClipBoardProvider;

  private MembersInjector<FileOperationView> fileOperationViewMembersInjector;

  /**
   * API service, cached once; it is the end of the chain OkHttpClient then Retrofit then
   * ApiService, each link built from the provider before it.
   */
  private Provider<ApiService> provideApiService$app_empowerdriveReleaseProvider;

  /**
   * External-drive manager, cached once and built from eight other providers. Most services and
   * several activities take it, so it must exist before their injectors are created in initialize.
   */
  private Provider<ExternalDriveManager> providesExternalDriveManagerProvider;

  private MembersInjector<FileOperationProgressView> fileOperationProgressViewMembersInjector;

  private MembersInjector<MusicService> musicServiceMembersInjector;

  private MembersInjector<MetadataService> metadataServiceMembersInjector;

  private MembersInjector<RemoteControlReceiver> remoteControlReceiverMembersInjector;

  private MembersInjector<NavigationView> navigationViewMembersInjector;

  /**
   * Folder navigator, cached once and built from Resources and the preview index repository.
   * Views, repositories, use cases and view models share this single instance, so any state it
   * holds is seen by all of them.
   */
  private Provider<FolderNavigator> folderNavigatorProvider;

  private Provider<CleanUpUtil> cleanUpUtilProvider;

  private MembersInjector<RestoreService> restoreServiceMembersInjector;

  /**
   * Busy-file set, cached once and created with a no-op members injector, so it gets no injected
   * fields; the file queue, file adapter, bottom sheet, image carousel activity and rename use
   * case share it.
   */
  private Provider<BusyFilesSet> busyFilesSetProvider;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  private Provider<FileHandler> fileHandlerProvider;

  private Provider<ToteStorageTreeManager> toteStorageTreeManagerProvider;

  private MembersInjector<FileOperationBottomSheetFragment> fileOperationBottomSheetFragmentMembersInjector;

  private MembersInjector<MemoryAnalyzerService> memoryAnalyzerServiceMembersInjector;

  private MembersInjector<SdCardMountReceiver> sdCardMountReceiverMembersInjector;

  private MembersInjector<FileHandlingRVAdapter> fileHandlingRVAdapterMembersInjector;

  /**
   * SD-card mount observer, cached once with a no-op members injector; the mount receiver, backup
   * service, and the home and backup activities all receive this same instance.
   */
  private Provider<SdCardMountStatusObserver> sdCardMountStatusObserverProvider;

  private MembersInjector<BottomNavigationView> bottomNavigationViewMembersInjector;

  private MembersInjector<FolderCategoryView> folderCategoryViewMembersInjector;

  private MembersInjector<OpenWithDialog> openWithDialogMembersInjector;

  private MembersInjector<ConfirmationDialog> confirmationDialogMembersInjector;

  private MembersInjector<InputDialog> inputDialogMembersInjector;

  private MembersInjector<ShareDialog> shareDialogMembersInjector;

  private MembersInjector<ToteConnectionView> toteConnectionViewMembersInjector;

  private MembersInjector<FoldersTreeService> foldersTreeServiceMembersInjector;

  private MembersInjector<UpdateToteDbService> updateToteDbServiceMembersInjector;

  private MembersInjector<HeadsetPlugReceiver> headsetPlugReceiverMembersInjector;

  private MembersInjector<AppUpdateDownloadService> appUpdateDownloadServiceMembersInjector;

  private MembersInjector<LogService> logServiceMembersInjector;

  private MembersInjector<NoUsageWorkRequest> noUsageWorkRequestMembersInjector;

  private MembersInjector<NotificationBroadcastReceiver> notificationBroadcastReceiverMembersInjector;

  /**
   * Private, so the component is made only through Builder.build, which has already checked that
   * AppModule and EmpowerDriveAppModule are set and supplied a NetworkModule before initialize
   * reads them.
   */
  private DaggerEmpowerDriveAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Starting point for callers: set the modules on the returned Builder, then call build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fills every field in dependency order. Each create call receives the value the named provider
   * fields hold at that moment, so a provider must be assigned before any line that passes it;
   * moving a line above its inputs would hand null to that factory instead of a provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // SharedPreferences comes first because PrefsUtils, and through it most other bindings, depend
    // on it.
    this.provideSharedPreferences$app_empowerdriveReleaseProvider =
        AppModule_ProvideSharedPreferences$app_empowerdriveReleaseFactory.create(
            builder.appModule);
    // PrefsUtils is left uncached. Dozens of later factories and injectors take this provider, so
    // it must be assigned before all of them.
    this.prefsUtilsProvider =
        PrefsUtils_Factory.create(provideSharedPreferences$app_empowerdriveReleaseProvider);
    // Application context, uncached, needed next by BackupUtils, the notification provider and
    // many later bindings.
    this.provideContext$app_empowerdriveReleaseProvider =
        AppModule_ProvideContext$app_empowerdriveReleaseFactory.create(builder.appModule);
    this.backupUtilsProvider =
        BackupUtils_Factory.create(provideContext$app_empowerdriveReleaseProvider, prefsUtilsProvider);
    // Resources wrapped in DoubleCheck, so the first get fixes the instance for the component's
    // life; the folder navigator, file-operation manager, view models and each view holder read
    // this same object.
    this.provideResources$app_empowerdriveReleaseProvider =
        DoubleCheck.provider(
            AppModule_ProvideResources$app_empowerdriveReleaseFactory.create(builder.appModule));
    // Notification provider built from context and prefs and cached, so each service and receiver
    // injected below shares one instance.
    this.notificationProvider =
        DoubleCheck.provider(
            NotificationProvider_Factory.create(
                provideContext$app_empowerdriveReleaseProvider, prefsUtilsProvider));
    // Clipboard for files, cached and given no injected fields; ShareDialog, CleanUpUtil, the file
    // adapter, folder views, the drive manager and the copy, move, delete, rename, duplicate and
    // save use cases all hold this one object.
    this.fileClipBoardProvider =
        DoubleCheck.provider(
            FileClipBoard_Factory.create(MembersInjectors.<FileClipBoard>noOp()));
    // Event bus from AppModule, cached and set before any consumer that takes it is wired.
    this.provideEventBusProvider =
        DoubleCheck.provider(AppModule_ProvideEventBusFactory.create(builder.appModule));
    // Database status is cached and needs prefs, so it follows prefsUtilsProvider and precedes the
    // update queue and the database.
    this.provideDatabaseStatusProvider =
        DoubleCheck.provider(
            AppModule_ProvideDatabaseStatusFactory.create(builder.appModule, prefsUtilsProvider));
    // Database update queue with no field injection; the constructor gets context, database
    // status, event bus and prefs. Cached, so the database, file-operation manager, services and
    // use cases share one queue.
    this.dbUpdateOperationQueueProvider =
        DoubleCheck.provider(
            DbUpdateOperationQueue_Factory.create(
                MembersInjectors.<DbUpdateOperationQueue>noOp(),
                provideContext$app_empowerdriveReleaseProvider,
                provideDatabaseStatusProvider,
                provideEventBusProvider,
                prefsUtilsProvider));
    // Toolkit database, cached; it depends on both the status and the update queue, which is why
    // those two are set up just above.
    this.provideToolkitDatabaseProvider =
        DoubleCheck.provider(
            AppModule_ProvideToolkitDatabaseFactory.create(
                builder.appModule, provideDatabaseStatusProvider, dbUpdateOperationQueueProvider, prefsUtilsProvider));
    // Device name utility, cached and needing only prefs; the firmware update helper below takes
    // it.
    this.deviceNameUtilsProvider =
        DoubleCheck.provider(DeviceNameUtils_Factory.create(prefsUtilsProvider));
    // Firmware update helper from EmpowerDriveAppModule with prefs, event bus and device name;
    // build throws when that module is missing, so builder.empowerDriveAppModule is non-null here.
    this.providerFirmwareUpdateHelperProvider =
        DoubleCheck.provider(
            EmpowerDriveAppModule_ProviderFirmwareUpdateHelperFactory.create(
                builder.empowerDriveAppModule,
                prefsUtilsProvider,
                provideEventBusProvider,
                deviceNameUtilsProvider));
    // Battery status, cached and without field injection; its constructor takes prefs and database
    // status, and the SCSI manager below needs it.
    this.batteryStatusProvider =
        DoubleCheck.provider(
            BatteryStatus_Factory.create(
                MembersInjectors.<BatteryStatus>noOp(),
                prefsUtilsProvider,
                provideDatabaseStatusProvider));
    // Connectivity handle, not cached by this component; each get asks AppModule's factory again.
    this.provideNetworkInfoProvider = AppModule_ProvideNetworkInfoFactory.create(builder.appModule);
    // History manager, cached; the SCSI manager, file-operation manager, file queue and several
    // view models take it.
    this.provideHistoryManagerProvider =
        DoubleCheck.provider(AppModule_ProvideHistoryManagerFactory.create(builder.appModule));
    // SCSI manager assembled from five earlier providers, all of which must be assigned by this
    // point; the external-drive manager below depends on it.
    this.provideToolkitScsiManagerProvider =
        DoubleCheck.provider(
            EmpowerDriveAppModule_ProvideToolkitScsiManagerFactory.create(
                builder.empowerDriveAppModule,
                providerFirmwareUpdateHelperProvider,
                batteryStatusProvider,
                prefsUtilsProvider,
                provideNetworkInfoProvider,
                provideHistoryManagerProvider));
    // Network utility over the application context, cached; the drive manager, app update
    // repository, splash screen, registration and settings share it.
    this.networkUtilsProvider =
        DoubleCheck.provider(
            NetworkUtils_Factory.create(provideContext$app_empowerdriveReleaseProvider));
    // OkHttp client from NetworkModule, cached, so one client serves both the Retrofit adapter and
    // the app update repository's injector.
    this.provideOkHttpClient$app_empowerdriveReleaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideOkHttpClient$app_empowerdriveReleaseFactory.create(
                builder.networkModule));
    // Retrofit adapter built on the cached client; builder.networkModule is never null here
    // because build supplies a default when the caller set none.
    this.provideRestAdapter$app_empowerdriveReleaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideRestAdapter$app_empowerdriveReleaseFactory.create(
                builder.networkModule, provideOkHttpClient$app_empowerdriveReleaseProvider));
    // API service created from the Retrofit adapter and cached, so registration, splash and the
    // drive manager use one service object.
    this.provideApiService$app_empowerdriveReleaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideApiService$app_empowerdriveReleaseFactory.create(
                builder.networkModule, provideRestAdapter$app_empowerdriveReleaseProvider));
    // External-drive manager gathers prefs, notifications, clipboard, event bus, database, SCSI
    // manager, network utility and API service; each of these providers is assigned above, which
    // is why this step comes after the network chain.
    this.providesExternalDriveManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvidesExternalDriveManagerFactory.create(
                builder.appModule,
                prefsUtilsProvider,
                notificationProvider,
                fileClipBoardProvider,
                provideEventBusProvider,
                provideToolkitDatabaseProvider,
                provideToolkitScsiManagerProvider,
                networkUtilsProvider,
                provideApiService$app_empowerdriveReleaseProvider));
    // Storage volume repository, cached, built from prefs and the drive manager, so it must follow
    // the line above.
    this.provideStorageSDKVolumeRepositoryProvider =
        DoubleCheck.provider(
            AppModule_ProvideStorageSDKVolumeRepositoryFactory.create(
                builder.appModule, prefsUtilsProvider, providesExternalDriveManagerProvider));
    // Preview index repository, cached; it needs context, prefs, the volume repository and the
    // drive manager, so it follows both.
    this.previewIndexRepositoryProvider =
        DoubleCheck.provider(
            PreviewIndexRepository_Factory.create(
                provideContext$app_empowerdriveReleaseProvider,
                prefsUtilsProvider,
                provideStorageSDKVolumeRepositoryProvider,
                providesExternalDriveManagerProvider));
    // Folder navigator, cached and without field injection; its constructor takes Resources and
    // the preview index repository.
    this.folderNavigatorProvider =
        DoubleCheck.provider(
            FolderNavigator_Factory.create(
                MembersInjectors.<FolderNavigator>noOp(),
                provideResources$app_empowerdriveReleaseProvider,
                previewIndexRepositoryProvider));
    // Backup data crawler, cached, over the application context; the image, document and audio
    // repository injectors and the backup service receive it.
    this.backupDataCrawlerProvider =
        DoubleCheck.provider(
            BackupDataCrawler_Factory.create(provideContext$app_empowerdriveReleaseProvider));
    // Tote files repository from AppModule, cached, built with the database status provider.
    this.provideRealmToteFilesManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideRealmToteFilesManagerFactory.create(
                builder.appModule, provideDatabaseStatusProvider));
    // Field injector for ImageRepository, created before the repository provider because
    // ImageRepository_Factory takes it as its first argument.
    this.imageRepositoryMembersInjector =
        ImageRepository_MembersInjector.create(
            backupDataCrawlerProvider,
            provideRealmToteFilesManagerProvider,
            prefsUtilsProvider);
    // Image repository, cached; the factory constructs it with context and folder navigator and is
    // given the injector above for the remaining fields.
    this.imageRepositoryProvider =
        DoubleCheck.provider(
            ImageRepository_Factory.create(
                imageRepositoryMembersInjector,
                provideContext$app_empowerdriveReleaseProvider,
                folderNavigatorProvider));
    // Field injector for DocumentRepository with the crawler, prefs, database status, folder
    // navigator and preview index; it precedes its factory for the same reason as the image one.
    this.documentRepositoryMembersInjector =
        DocumentRepository_MembersInjector.create(
            backupDataCrawlerProvider,
            prefsUtilsProvider,
            provideDatabaseStatusProvider,
            folderNavigatorProvider,
            previewIndexRepositoryProvider);
    // Document repository, cached; the constructor gets only the context, and everything else
    // arrives through the injector above.
    this.documentRepositoryProvider =
        DoubleCheck.provider(
            DocumentRepository_Factory.create(
                documentRepositoryMembersInjector,
                provideContext$app_empowerdriveReleaseProvider));
    // AppUpdateRepository fields come from the network utility, Resources and the shared OkHttp
    // client.
    this.appUpdateRepositoryMembersInjector =
        AppUpdateRepository_MembersInjector.create(
            networkUtilsProvider, provideResources$app_empowerdriveReleaseProvider, provideOkHttpClient$app_empowerdriveReleaseProvider);
    // App update repository, cached; the home, settings and app update view models receive this
    // single instance.
    this.appUpdateRepositoryProvider =
        DoubleCheck.provider(
            AppUpdateRepository_Factory.create(
                appUpdateRepositoryMembersInjector,
                provideContext$app_empowerdriveReleaseProvider));
    // Metadata retriever factory with no caching; the metadata service injector receives this
    // provider, while provideMetaDataRetriverManager constructs its own instance separately.
    this.metaDataRetriverManagerProvider =
        MetaDataRetriverManager_Factory.create(provideContext$app_empowerdriveReleaseProvider);
    // Storage tree manager, uncached, from prefs and database status; the file operation queue
    // factory receives this provider.
    this.toteStorageTreeManagerProvider =
        ToteStorageTreeManager_Factory.create(prefsUtilsProvider, provideDatabaseStatusProvider);
    // Busy-file set, cached, with no field injection; the file queue factory below needs it.
    this.busyFilesSetProvider =
        DoubleCheck.provider(BusyFilesSet_Factory.create(MembersInjectors.<BusyFilesSet>noOp()));
    // File handler, cached, over the application context;
    // ActivityComponentImpl.providerFileHandler returns this same instance.
    this.fileHandlerProvider =
        DoubleCheck.provider(FileHandler_Factory.create(provideContext$app_empowerdriveReleaseProvider));
    // Audio queue helper from AppModule, cached; the music service, remote control receiver and
    // music screens share one helper.
    this.provideAudioQueueHelperProvider =
        DoubleCheck.provider(AppModule_ProvideAudioQueueHelperFactory.create(builder.appModule));
    // Clean-up utility, cached; its only input is the shared clipboard.
    this.cleanUpUtilProvider =
        DoubleCheck.provider(CleanUpUtil_Factory.create(fileClipBoardProvider));
    // File operation manager helper, cached, without field injection; both the manager below and
    // the file operations service take it.
    this.fileOperationManagerHelperProvider =
        DoubleCheck.provider(
            FileOperationManagerHelper_Factory.create(
                MembersInjectors.<FileOperationManagerHelper>noOp()));
    // File operation manager, cached; built from context, Resources, event bus, history, the
    // database update queue and the helper above, all of which already exist at this point.
    this.fileOperationManagerProvider =
        DoubleCheck.provider(
            FileOperationManager_Factory.create(
                provideContext$app_empowerdriveReleaseProvider,
                provideResources$app_empowerdriveReleaseProvider,
                provideEventBusProvider,
                provideHistoryManagerProvider,
                dbUpdateOperationQueueProvider,
                fileOperationManagerHelperProvider));
    // Analytics manager from AppModule with prefs, cached; placed before the first injector that
    // needs it, the backup service's.
    this.provideAnalyticsManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideAnalyticsManagerFactory.create(builder.appModule, prefsUtilsProvider));
    // SD-card mount observer, cached and without field injection; it has to precede the backup
    // service injector that takes it.
    this.sdCardMountStatusObserverProvider =
        DoubleCheck.provider(
            SdCardMountStatusObserver_Factory.create(
                MembersInjectors.<SdCardMountStatusObserver>noOp()));
    // Backup service fields: drive manager, crawler, prefs, notifications, file-operation manager,
    // event bus, analytics and mount observer, all cached singletons apart from prefs.
    this.backupServiceMembersInjector =
        BackupService_MembersInjector.create(
            providesExternalDriveManagerProvider,
            backupDataCrawlerProvider,
            prefsUtilsProvider,
            notificationProvider,
            fileOperationManagerProvider,
            provideEventBusProvider,
            provideAnalyticsManagerProvider,
            sdCardMountStatusObserverProvider);
    // Partial file handler, cached, from context and prefs; the file operations service,
    // application, restore service and folder fragment view model receive it.
    this.partialFileHandlerProvider =
        DoubleCheck.provider(
            PartialFileHandler_Factory.create(
                provideContext$app_empowerdriveReleaseProvider, prefsUtilsProvider));
    // File operations service fields; it shares the same file-operation manager, helper and
    // database update queue instances as the rest of this component.
    this.fileOperationsServiceMembersInjector =
        FileOperationsService_MembersInjector.create(
            prefsUtilsProvider,
            provideEventBusProvider,
            fileOperationManagerProvider,
            provideRealmToteFilesManagerProvider,
            provideAnalyticsManagerProvider,
            dbUpdateOperationQueueProvider,
            fileOperationManagerHelperProvider,
            partialFileHandlerProvider);
    // File operation queue from AppModule, cached; it needs the file-operation manager, storage
    // tree manager and drive manager, so it comes after all three.
    this.provideFileOperationQueueProvider =
        DoubleCheck.provider(
            AppModule_ProvideFileOperationQueueFactory.create(
                builder.appModule,
                fileOperationManagerProvider,
                provideHistoryManagerProvider,
                busyFilesSetProvider,
                provideDatabaseStatusProvider,
                provideEventBusProvider,
                toteStorageTreeManagerProvider,
                prefsUtilsProvider,
                providesExternalDriveManagerProvider));
    // Navigation drawer fields, including the file queue and SCSI manager; both providers are
    // assigned above.
    this.navigationViewMembersInjector =
        NavigationView_MembersInjector.create(
            provideAnalyticsManagerProvider,
            provideFileOperationQueueProvider,
            prefsUtilsProvider,
            provideToolkitScsiManagerProvider,
            folderNavigatorProvider,
            provideDatabaseStatusProvider);
    this.fileOperationViewMembersInjector =
        FileOperationView_MembersInjector.create(provideFileOperationQueueProvider);
    // Progress view gets the event bus and the same file queue instance that the use cases in
    // ActivityComponentImpl receive.
    this.fileOperationProgressViewMembersInjector =
        FileOperationProgressView_MembersInjector.create(
            provideEventBusProvider, provideFileOperationQueueProvider);
    this.toteConnectionViewMembersInjector =
        ToteConnectionView_MembersInjector.create(provideEventBusProvider, prefsUtilsProvider);
    // Remote control helper, cached; its factory takes no arguments. The music service, remote
    // control receiver, headset receiver and video viewer share it.
    this.audioVideoRemoteControlHelperProvider =
        DoubleCheck.provider(AudioVideoRemoteControlHelper_Factory.create());
    // Music service fields, including the shared audio queue helper, remote-control helper and
    // folder navigator.
    this.musicServiceMembersInjector =
        MusicService_MembersInjector.create(
            provideEventBusProvider,
            prefsUtilsProvider,
            provideAudioQueueHelperProvider,
            audioVideoRemoteControlHelperProvider,
            provideDatabaseStatusProvider,
            folderNavigatorProvider,
            notificationProvider);
    // Application fields; this injector is created late because it needs the drive manager,
    // partial file handler and analytics, all made above.
    this.baseApplicationMembersInjector =
        BaseApplication_MembersInjector.create(
            prefsUtilsProvider,
            providesExternalDriveManagerProvider,
            partialFileHandlerProvider,
            provideAnalyticsManagerProvider);
    // Folder tree service fields: notifications, drive manager, event bus, prefs and database
    // status.
    this.foldersTreeServiceMembersInjector =
        FoldersTreeService_MembersInjector.create(
            notificationProvider,
            providesExternalDriveManagerProvider,
            provideEventBusProvider,
            prefsUtilsProvider,
            provideDatabaseStatusProvider);
    // ShareDialog gets the shared clipboard, prefs and analytics.
    this.shareDialogMembersInjector =
        ShareDialog_MembersInjector.create(fileClipBoardProvider, prefsUtilsProvider, provideAnalyticsManagerProvider);
    // InputDialog and ConfirmationDialog each receive only the event bus.
    this.inputDialogMembersInjector = InputDialog_MembersInjector.create(provideEventBusProvider);
    this.confirmationDialogMembersInjector =
        ConfirmationDialog_MembersInjector.create(provideEventBusProvider);
    // OpenWithDialog gets analytics and prefs.
    this.openWithDialogMembersInjector =
        OpenWithDialog_MembersInjector.create(provideAnalyticsManagerProvider, prefsUtilsProvider);
    // UpdateToteDbService gets the same database update queue that backs the toolkit database,
    // together with the navigator and notifications.
    this.updateToteDbServiceMembersInjector =
        UpdateToteDbService_MembersInjector.create(
            prefsUtilsProvider,
            provideDatabaseStatusProvider,
            provideEventBusProvider,
            folderNavigatorProvider,
            dbUpdateOperationQueueProvider,
            notificationProvider);
    // File list adapter fields: clipboard, busy-file set, tote files repository and prefs.
    this.fileHandlingRVAdapterMembersInjector =
        FileHandlingRVAdapter_MembersInjector.create(
            fileClipBoardProvider,
            busyFilesSetProvider,
            provideRealmToteFilesManagerProvider,
            prefsUtilsProvider);
    // Folder category view gets the clipboard, navigator and analytics.
    this.folderCategoryViewMembersInjector =
        FolderCategoryView_MembersInjector.create(
            fileClipBoardProvider,
            folderNavigatorProvider,
            provideAnalyticsManagerProvider);
    // MetadataService takes the uncached metadata retriever provider, so this component does not
    // reuse a retriever between its gets; its other five providers are shared singletons or prefs.
    this.metadataServiceMembersInjector =
        MetadataService_MembersInjector.create(
            metaDataRetriverManagerProvider,
            providesExternalDriveManagerProvider,
            provideEventBusProvider,
            prefsUtilsProvider,
            notificationProvider,
            provideDatabaseStatusProvider);
    // LogService gets only the drive manager.
    this.logServiceMembersInjector = LogService_MembersInjector.create(providesExternalDriveManagerProvider);
    // Splash screen fields; inject(SplashActivity) here and in ActivityComponentImpl both use this
    // injector, so both paths set identical dependencies.
    this.splashActivityMembersInjector =
        SplashActivity_MembersInjector.create(
            provideApiService$app_empowerdriveReleaseProvider,
            prefsUtilsProvider,
            networkUtilsProvider,
            providesExternalDriveManagerProvider,
            provideAnalyticsManagerProvider);
    // Remote control receiver shares the remote-control helper and audio queue helper with the
    // music service.
    this.remoteControlReceiverMembersInjector =
        RemoteControlReceiver_MembersInjector.create(
            audioVideoRemoteControlHelperProvider,
            provideAudioQueueHelperProvider,
            provideEventBusProvider);
    // Notification broadcast receiver and the app update download service below each receive only
    // the notification provider.
    this.notificationBroadcastReceiverMembersInjector =
        NotificationBroadcastReceiver_MembersInjector.create(notificationProvider);
    this.appUpdateDownloadServiceMembersInjector =
        AppUpdateDownloadService_MembersInjector.create(notificationProvider);
    // Bottom navigation view gets database status, navigator and prefs.
    this.bottomNavigationViewMembersInjector =
        BottomNavigationView_MembersInjector.create(
            provideDatabaseStatusProvider,
            folderNavigatorProvider,
            prefsUtilsProvider);
    // Restore service gets the file-operation manager, partial file handler and drive manager.
    this.restoreServiceMembersInjector =
        RestoreService_MembersInjector.create(
            fileOperationManagerProvider,
            partialFileHandlerProvider,
            providesExternalDriveManagerProvider);
    // SD-card mount receiver shares the mount observer that the home and backup activities
    // receive.
    this.sdCardMountReceiverMembersInjector =
        SdCardMountReceiver_MembersInjector.create(
            sdCardMountStatusObserverProvider,
            prefsUtilsProvider);
    // Bottom sheet gets the busy-file set and navigator.
    this.fileOperationBottomSheetFragmentMembersInjector =
        FileOperationBottomSheetFragment_MembersInjector.create(
            busyFilesSetProvider,
            folderNavigatorProvider);
    // Headset receiver shares the remote-control helper and event bus.
    this.headsetPlugReceiverMembersInjector =
        HeadsetPlugReceiver_MembersInjector.create(audioVideoRemoteControlHelperProvider, provideEventBusProvider);
    // Notification manager from AppModule, uncached; created just before the two injectors that
    // need it.
    this.provideNotificationManager$app_empowerdriveReleaseProvider =
        AppModule_ProvideNotificationManager$app_empowerdriveReleaseFactory.create(
            builder.appModule);
    // NoUsageWorkRequest fields: notification manager, prefs and notification provider.
    this.noUsageWorkRequestMembersInjector =
        NoUsageWorkRequest_MembersInjector.create(
            provideNotificationManager$app_empowerdriveReleaseProvider,
            prefsUtilsProvider,
            notificationProvider);
    // Memory analyzer service gets the notification provider and notification manager.
    this.memoryAnalyzerServiceMembersInjector =
        MemoryAnalyzerService_MembersInjector.create(
            notificationProvider,
            provideNotificationManager$app_empowerdriveReleaseProvider);
    // The application provider is set last; no app-level binding takes it, and the activity and
    // fragment subcomponents read it only after the component exists.
    this.provideApplicationProvider =
        DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(builder.appModule));
  }

  /**
   * Builds a new PrefsUtils on each call directly around the current SharedPreferences rather than
   * through prefsUtilsProvider; two calls give two distinct objects.
   */
  @Override
  public PrefsUtils provideAppPrefs() {
    return new PrefsUtils(provideSharedPreferences$app_empowerdriveReleaseProvider.get());
  }

  /**
   * Builds a new BackupUtils on each call with the application context and a fresh PrefsUtils, so
   * callers do not share an instance.
   */
  @Override
  public BackupUtils provideBackupUtils() {
    return new BackupUtils(
        provideContext$app_empowerdriveReleaseProvider.get(),
        new PrefsUtils(provideSharedPreferences$app_empowerdriveReleaseProvider.get()));
  }

  /**
   * Returns the cached folder navigator, the same object the views and view models receive.
   */
  @Override
  public FolderNavigator provideFolderNavigator() {
    return folderNavigatorProvider.get();
  }

  /**
   * Returns the cached crawler shared with the repositories and backup service.
   */
  @Override
  public BackupDataCrawler provideBackupDataCrawler() {
    return backupDataCrawlerProvider.get();
  }

  /**
   * Returns the cached notification provider shared with the services and receivers.
   */
  @Override
  public NotificationProvider provideNotification() {
    return notificationProvider.get();
  }

  /**
   * Returns the cached image repository; the first call constructs it and runs its field injector.
   */
  @Override
  public ImageRepository provideImageRepository() {
    return imageRepositoryProvider.get();
  }

  /**
   * Returns the cached document repository, also used by the document view model.
   */
  @Override
  public DocumentRepository provideDocumentRepository() {
    return documentRepositoryProvider.get();
  }

  /**
   * Returns the cached app update repository.
   */
  @Override
  public AppUpdateRepository provideAppUpdateRepository() {
    return appUpdateRepositoryProvider.get();
  }

  /**
   * Constructs a new MetaDataRetriverManager per call from the application context; nothing is
   * cached.
   */
  @Override
  public MetaDataRetriverManager provideMetaDataRetriverManager() {
    return new MetaDataRetriverManager(provideContext$app_empowerdriveReleaseProvider.get());
  }

  @Override
  public NetworkUtils provideNetworkUtils() {
    // Returns the cached network utility.
    return networkUtilsProvider.get();
  }

  /**
   * Builds a new ToteStorageTreeManager per call; its PrefsUtils is fresh each time but the
   * DatabaseStatus is the component's shared instance.
   */
  @Override
  public ToteStorageTreeManager provideFileTreeTraverser() {
    return new ToteStorageTreeManager(
        new PrefsUtils(provideSharedPreferences$app_empowerdriveReleaseProvider.get()),
        provideDatabaseStatusProvider.get());
  }

  @Override
  public FileClipBoard provideFileClipBoard() {
    // Returns the cached clipboard that the use cases and dialogs also hold.
    return fileClipBoardProvider.get();
  }

  @Override
  public BusyFilesSet provideBusyFileSet() {
    // Returns the cached busy-file set.
    return busyFilesSetProvider.get();
  }

  @Override
  public FileHandler provideFileHandler() {
    // Returns the cached file handler.
    return fileHandlerProvider.get();
  }

  /**
   * Same construction as provideAppPrefs: a new PrefsUtils per call.
   */
  @Override
  public PrefsUtils providePrefUtils() {
    return new PrefsUtils(provideSharedPreferences$app_empowerdriveReleaseProvider.get());
  }

  @Override
  public AudioQueueHelper provideAudioQueueHelper() {
    // Returns the cached audio queue helper.
    return provideAudioQueueHelperProvider.get();
  }

  /**
   * Returns whatever AppModule's factory gives on this get, since the provider is not cached here.
   */
  @Override
  public ConnectivityManager provideConnectivityManager() {
    return provideNetworkInfoProvider.get();
  }

  @Override
  public DeviceNameUtils provideDeviceNameUtils() {
    // Returns the cached device name utility that also feeds the firmware helper.
    return deviceNameUtilsProvider.get();
  }

  @Override
  public CleanUpUtil provideCleanUpUtil() {
    // Returns the cached clean-up utility.
    return cleanUpUtilProvider.get();
  }

  /**
   * Each inject method below passes the target to the injector prepared in initialize, which sets
   * its injected fields from this component's providers; the target should call it before reading
   * any of those fields.
   */
  @Override
  public void inject(BottomNavigationView bottomNavigationView) {
    bottomNavigationViewMembersInjector.injectMembers(bottomNavigationView);
  }

  @Override
  public void inject(FolderCategoryView folderCategoryView) {
    folderCategoryViewMembersInjector.injectMembers(folderCategoryView);
  }

  @Override
  public void inject(OpenWithDialog openWithDialog) {
    openWithDialogMembersInjector.injectMembers(openWithDialog);
  }

  @Override
  public void inject(ConfirmationDialog confirmationDialog) {
    confirmationDialogMembersInjector.injectMembers(confirmationDialog);
  }

  @Override
  public void inject(InputDialog inputDialog) {
    inputDialogMembersInjector.injectMembers(inputDialog);
  }

  @Override
  public void inject(ShareDialog shareDialog) {
    shareDialogMembersInjector.injectMembers(shareDialog);
  }

  @Override
  public void inject(ToteConnectionView toteConnectionView) {
    toteConnectionViewMembersInjector.injectMembers(toteConnectionView);
  }

  @Override
  public void inject(BaseApplication baseApplication) {
    baseApplicationMembersInjector.injectMembers(baseApplication);
  }

  @Override
  public void inject(FoldersTreeService foldersTreeService) {
    foldersTreeServiceMembersInjector.injectMembers(foldersTreeService);
  }

  @Override
  public void inject(FileOperationView fileOperationView) {
    fileOperationViewMembersInjector.injectMembers(fileOperationView);
  }

  @Override
  public void inject(BackupService backupService) {
    backupServiceMembersInjector.injectMembers(backupService);
  }

  @Override
  public void inject(FileOperationsService fileOperationsService) {
    fileOperationsServiceMembersInjector.injectMembers(fileOperationsService);
  }

  /**
   * Uses a no-op injector, so this call leaves the helper unchanged; the component's own helper is
   * instead made by EmpowerDriveAppModule with prefs, event bus and device name providers.
   */
  @Override
  public void inject(FirmwareUpdateHelper firmwareUpdateHelper) {
    MembersInjectors.noOp().injectMembers(firmwareUpdateHelper);
  }

  @Override
  public void inject(FileOperationProgressView fileOperationProgressView) {
    fileOperationProgressViewMembersInjector.injectMembers(fileOperationProgressView);
  }

  @Override
  public void inject(MusicService musicService) {
    musicServiceMembersInjector.injectMembers(musicService);
  }

  @Override
  public void inject(RemoteControlReceiver remoteControlReceiver) {
    remoteControlReceiverMembersInjector.injectMembers(remoteControlReceiver);
  }

  @Override
  public void inject(NotificationBroadcastReceiver notificationBroadcastReceiver) {
    notificationBroadcastReceiverMembersInjector.injectMembers(notificationBroadcastReceiver);
  }

  @Override
  public void inject(MetadataService metadataService) {
    metadataServiceMembersInjector.injectMembers(metadataService);
  }

  @Override
  public void inject(NavigationView navigationView) {
    navigationViewMembersInjector.injectMembers(navigationView);
  }

  @Override
  public void inject(RestoreService restoreService) {
    restoreServiceMembersInjector.injectMembers(restoreService);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    splashActivityMembersInjector.injectMembers(splashActivity);
  }

  /**
   * No-op injector: the object is not changed. The cached CleanUpUtil already gets its clipboard
   * through its constructor.
   */
  @Override
  public void inject(CleanUpUtil cleanUpUtil) {
    MembersInjectors.noOp().injectMembers(cleanUpUtil);
  }

  /**
   * No-op injector: the object is not changed. The cached DeviceNameUtils already gets prefs
   * through its constructor.
   */
  @Override
  public void inject(DeviceNameUtils deviceNameUtils) {
    MembersInjectors.noOp().injectMembers(deviceNameUtils);
  }

  @Override
  public void inject(FileOperationBottomSheetFragment fileOperationBottomSheetFragment) {
    fileOperationBottomSheetFragmentMembersInjector.injectMembers(fileOperationBottomSheetFragment);
  }

  @Override
  public void inject(MemoryAnalyzerService memoryAnalyzerService) {
    memoryAnalyzerServiceMembersInjector.injectMembers(memoryAnalyzerService);
  }

  @Override
  public void inject(SdCardMountReceiver sdCardMountReceiver) {
    sdCardMountReceiverMembersInjector.injectMembers(sdCardMountReceiver);
  }

  @Override
  public void inject(StorageSDKDocumentProvider storageSDKDocumentProvider) {
    // No-op injector, so no field of the document provider is set by this call.
    MembersInjectors.noOp().injectMembers(storageSDKDocumentProvider);
  }

  @Override
  public void inject(AppUpdateDownloadService appUpdateDownloadService) {
    appUpdateDownloadServiceMembersInjector.injectMembers(appUpdateDownloadService);
  }

  @Override
  public void inject(HeadsetPlugReceiver headsetPlugReceiver) {
    headsetPlugReceiverMembersInjector.injectMembers(headsetPlugReceiver);
  }

  @Override
  public void inject(OperationCancelDialog operationCancelDialog) {
    // No-op injector, so no field of the dialog is set by this call.
    MembersInjectors.noOp().injectMembers(operationCancelDialog);
  }

  @Override
  public void inject(FileHandlingRVAdapter fileHandlingRVAdapter) {
    fileHandlingRVAdapterMembersInjector.injectMembers(fileHandlingRVAdapter);
  }

  @Override
  public void inject(LogService logService) {
    logServiceMembersInjector.injectMembers(logService);
  }

  @Override
  public void inject(UpdateToteDbService updateToteDbService) {
    updateToteDbServiceMembersInjector.injectMembers(updateToteDbService);
  }

  @Override
  public void inject(NoUsageWorkRequest noUsageWorkRequest) {
    noUsageWorkRequestMembersInjector.injectMembers(noUsageWorkRequest);
  }

  /**
   * Each call creates a new ActivityComponentImpl with its own caches for activity-scoped
   * bindings, while app-level singletons come from this component. For example, two activities
   * each calling this get two different ExoPlayer instances but the same EventBus.
   */
  @Override
  public ActivityComponent plusActivityComponent(ActivityModule activityModule) {
    return new ActivityComponentImpl(activityModule);
  }

  /**
   * Each call creates a new FragmentComponentImpl; its module supplies the AppCompatActivity and
   * RxPermissions for that fragment, and all other singletons come from this component.
   */
  @Override
  public FragmentComponent plusFragmentComponent(FragmentModule fragmentModule) {
    return new FragmentComponentImpl(fragmentModule);
  }

  /**
   * Each call creates a new ViewHolderComponentImpl whose injectors use only this component's
   * event bus and Resources.
   */
  @Override
  public ViewHolderComponent plusViewHolderComponent(ViewHolderModule viewHolderModule) {
    return new ViewHolderComponentImpl(viewHolderModule);
  }

  /**
   * Collects modules before building. AppModule and EmpowerDriveAppModule must be supplied;
   * NetworkModule may be left out.
   */
  public static final class Builder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private EmpowerDriveAppModule empowerDriveAppModule;

    private Builder() {}

    /**
     * Passing null throws NullPointerException at once through Preconditions.checkNotNull, so a
     * bad module surfaces here rather than in build.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Optional; if never called, build substitutes a new NetworkModule.
     */
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * Required; build throws IllegalStateException when this was never called.
     */
    public Builder empowerDriveAppModule(EmpowerDriveAppModule empowerDriveAppModule) {
      this.empowerDriveAppModule = Preconditions.checkNotNull(empowerDriveAppModule);
      return this;
    }

    /**
     * Checks run in a fixed order. If both required modules are missing, the message names
     * AppModule, for example "com.selnobex.tote.injection.module.AppModule must be set".
     */
    public EmpowerDriveAppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (empowerDriveAppModule == null) {
        throw new IllegalStateException(EmpowerDriveAppModule.class.getCanonicalName() + " must be set");
      }
      // NetworkModule is defaulted rather than required. The default is written back into this
      // builder, so building twice from the same builder reuses that module object.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      // The constructor runs initialize, so every factory is wired before build returns.
      return new DaggerEmpowerDriveAppComponent(this);
    }
  }

  /**
   * Activity-level subcomponent. As a non-static inner class it reads the enclosing component's
   * provider fields, so its injectors get the app-wide singletons; bindings from ActivityModule
   * and the use cases are cached per instance of this class.
   */
  private final class ActivityComponentImpl implements ActivityComponent {
    /**
     * Held for the module factories in initialize; the constructor rejects null.
     */
    private final ActivityModule activityModule;

    private MembersInjector<ImageViewerActivity> imageViewerActivityMembersInjector;

    /**
     * Uncached, so each get builds a new ImageViewerViewModel.
     */
    private Provider<ImageViewerViewModel> imageViewerViewModelProvider;

    private MembersInjector<VideoViewerActivity> videoViewerActivityMembersInjector;

    private Provider<VideoViewerViewModel> videoViewerViewModelProvider;

    /**
     * One ExoPlayer per activity component, cached by DoubleCheck; the video viewer injector and
     * provideExoPlayer return the same player.
     */
    private Provider<SimpleExoPlayer> provideExoPlayerProvider;

    /**
     * RxPermissions from ActivityModule, cached per activity component and shared by the home,
     * backup, onboarding telemetry, restore and document picker bindings.
     */
    private Provider<RxPermissions> provideRxPermissions$app_empowerdriveReleaseProvider;

    private MembersInjector<HomeActivity> homeActivityMembersInjector;

    /**
     * Uncached, so each get builds a new HomeViewModel.
     */
    private Provider<HomeViewModel> homeViewModelProvider;

    private Provider<RenameUseCase> renameUseCaseProvider;

    /**
     * Context from ActivityModule, cached per instance; not the same provider as the enclosing
     * component's application context.
     */
    private Provider<Context> provideContextProvider;

    private Provider<CreateNewFolderUseCase> createNewFolderUseCaseProvider;

    private Provider<DeleteUseCase> deleteUseCaseProvider;

    private Provider<CopyUseCase> copyUseCaseProvider;

    private Provider<SaveToPhoneUseCase> saveToPhoneUseCaseProvider;

    private Provider<MoveUseCase> moveUseCaseProvider;

    private Provider<DuplicateUseCase> duplicateUseCaseProvider;

    private Provider<StorageExtentionDownloadUseCase> storageExtentionDownloadUseCaseProvider;

    private MembersInjector<BackupActivity> backupActivityMembersInjector;

    private Provider<BackupViewModel> backupViewModelProvider;

    private MembersInjector<BackupViewModel> backupViewModelMembersInjector;

    private MembersInjector<NotificationActivity> notificationActivityMembersInjector;

    private Provider<NotificationViewModel> notificationViewModelProvider;

    private Provider<NotificationAdapter> notificationAdapterProvider;

    private MembersInjector<MusicDetailActivity> musicDetailActivityMembersInjector;

    private Provider<MusicDetailViewModel> musicDetailViewModelProvider;

    private MembersInjector<MusicPlayerActivity> musicPlayerActivityMembersInjector;

    private Provider<MusicPlayerViewModel> musicPlayerViewModelProvider;

    private MembersInjector<SettingsActivity> settingsActivityMembersInjector;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    /**
     * Uncached; the settings and magic feature view model injectors each get whatever the factory
     * builds on their get.
     */
    private Provider<MagicCodeFeatureUnlocker> magicCodeFeatureUnlockerProvider;

    private MembersInjector<SettingsViewModel> settingsViewModelMembersInjector;

    private Provider<SettingsAdapter> settingsAdapterProvider;

    private MembersInjector<FirmwareUpdateActivity> firmwareUpdateActivityMembersInjector;

    private Provider<FirmwareUpdateActivityViewModel> firmwareUpdateActivityViewModelProvider;

    private MembersInjector<FirmwareUpdateActivityViewModel> firmwareUpdateActivityViewModelMembersInjector;

    private MembersInjector<ImageCarouselActivity> imageCarouselActivityMembersInjector;

    /**
     * Unlike most view models here, wrapped in DoubleCheck, so repeated injections within one
     * activity component share one carousel view model.
     */
    private Provider<ImageCarouselViewModel> imageCarouselViewModelProvider;

    private MembersInjector<ImageCarouselViewModel> imageCarouselViewModelMembersInjector;

    private MembersInjector<RegistrationActivity> registrationActivityMembersInjector;

    private Provider<RegistrationViewModel> registrationViewModelProvider;

    private MembersInjector<RegistrationViewModel> registrationViewModelMembersInjector;

    private MembersInjector<OnBoardingActivity> onBoardingActivityMembersInjector;

    /**
     * Uncached provider shared by the onboarding, telemetry and share-usage-data activity
     * injectors; this component does not reuse one view model between them.
     */
    private Provider<OnBoardingTelemetryViewModel> onBoardingTelemetryViewModelProvider;

    private MembersInjector<AnalyzeSpaceActivity> analyzeSpaceActivityMembersInjector;

    private Provider<AnalyzeViewModel> analyzeViewModelProvider;

    private MembersInjector<AnalyzeViewModel> analyzeViewModelMembersInjector;

    private MembersInjector<WelcomeActivity> welcomeActivityMembersInjector;

    private Provider<WelcomeViewModel> welcomeViewModelProvider;

    private MembersInjector<OnBoardingTelemetryActivity> onBoardingTelemetryActivityMembersInjector;

    private MembersInjector<RenameVolumeActivity> renameVolumeActivityMembersInjector;

    private MembersInjector<RenameVolumeViewModel> renameVolumeViewModelMembersInjector;

    private Provider<RenameVolumeViewModel> renameVolumeViewModelProvider;

    private MembersInjector<AppUpdateActivity> appUpdateActivityMembersInjector;

    private Provider<AppUpdateViewModel> appUpdateViewModelProvider;

    private MembersInjector<AboutActivity> aboutActivityMembersInjector;

    private Provider<AboutViewModel> aboutViewModelProvider;

    private MembersInjector<PermissionsActivity> permissionsActivityMembersInjector;

    private Provider<PermissionsViewModel> permissionsViewModelProvider;

    private MembersInjector<PermissionsViewModel> permissionsViewModelMembersInjector;

    private MembersInjector<ShareUsageDataActivity> shareUsageDataActivityMembersInjector;

    private MembersInjector<FileInfoActivity> fileInfoActivityMembersInjector;

    private Provider<FileInforViewModel> fileInforViewModelProvider;

    private MembersInjector<RestoreActivity> restoreActivityMembersInjector;

    private Provider<RestoreActivityViewModel> restoreActivityViewModelProvider;

    private MembersInjector<LanguageActivity> languageActivityMembersInjector;

    private Provider<LanguageViewModel> languageViewModelProvider;

    private MembersInjector<LanguageViewModel> languageViewModelMembersInjector;

    private MembersInjector<DocumentPickActivity> documentPickActivityMembersInjector;

    private Provider<DocumentPickerViewModel> documentPickerViewModelProvider;

    private MembersInjector<OTGActivity> oTGActivityMembersInjector;

    private Provider<OtgViewModel> otgViewModelProvider;

    private MembersInjector<MagicFeatureActivity> magicFeatureActivityMembersInjector;

    private Provider<MagicFeatureViewModel> magicFeatureViewModelProvider;

    private MembersInjector<MagicFeatureViewModel> magicFeatureViewModelMembersInjector;

    private MembersInjector<ConnectionFailedActivity> connectionFailedActivityMembersInjector;

    private Provider<ConnectionFailedViewModel> connectionFailedViewModelProvider;

    private MembersInjector<ReportAProblemActivity> reportAProblemActivityMembersInjector;

    private Provider<ReportAProblemViewModel> reportAProblemViewModelProvider;

    private MembersInjector<MediaSortingActivity> mediaSortingActivityMembersInjector;

    private Provider<MediaSortingViewModel> mediaSortingViewModelProvider;

    /**
     * Null-checks the module before initialize, which reads activityModule in several factory
     * calls.
     */
    private ActivityComponentImpl(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      initialize();
    }

    /**
     * Wires activity bindings in dependency order, reaching into the enclosing component's fields
     * for app-wide providers; as in the outer initialize, each provider must be assigned before a
     * later line passes it.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {
      // No field injection and no caching: a new image viewer view model per get.
      this.imageViewerViewModelProvider =
          ImageViewerViewModel_Factory.create(MembersInjectors.<ImageViewerViewModel>noOp());
      this.imageViewerActivityMembersInjector =
          ImageViewerActivity_MembersInjector.create(
              imageViewerViewModelProvider,
              provideAnalyticsManagerProvider,
              provideEventBusProvider,
              prefsUtilsProvider);
      this.videoViewerViewModelProvider =
          VideoViewerViewModel_Factory.create(MembersInjectors.<VideoViewerViewModel>noOp());
      // ExoPlayer is cached and assigned before the video viewer injector that takes it.
      this.provideExoPlayerProvider =
          DoubleCheck.provider(ActivityModule_ProvideExoPlayerFactory.create(activityModule));
      // Video viewer fields include this component's ExoPlayer and the app-wide remote-control
      // helper.
      this.videoViewerActivityMembersInjector =
          VideoViewerActivity_MembersInjector.create(
              videoViewerViewModelProvider,
              provideAnalyticsManagerProvider,
              provideEventBusProvider,
              prefsUtilsProvider,
              provideExoPlayerProvider,
              audioVideoRemoteControlHelperProvider);
      // RxPermissions is cached and assigned before the home view model, which is its first
      // consumer.
      this.provideRxPermissions$app_empowerdriveReleaseProvider =
          DoubleCheck.provider(
              ActivityModule_ProvideRxPermissions$app_empowerdriveReleaseFactory.create(
                  activityModule));
      // Home view model takes fourteen providers, mixing this component's RxPermissions with app
      // singletons; its context is the application context, not provideContextProvider.
      this.homeViewModelProvider =
          HomeViewModel_Factory.create(
              MembersInjectors.<HomeViewModel>noOp(),
              prefsUtilsProvider,
              provideRxPermissions$app_empowerdriveReleaseProvider,
              provideResources$app_empowerdriveReleaseProvider,
              folderNavigatorProvider,
              provideEventBusProvider,
              fileHandlerProvider,
              appUpdateRepositoryProvider,
              provideHistoryManagerProvider,
              provideAudioQueueHelperProvider,
              provideRealmToteFilesManagerProvider,
              provideStorageSDKVolumeRepositoryProvider,
              previewIndexRepositoryProvider,
              providesExternalDriveManagerProvider,
              provideContext$app_empowerdriveReleaseProvider);
      // Activity context is cached and set before the use cases, each of which takes it.
      this.provideContextProvider =
          DoubleCheck.provider(ActivityModule_ProvideContextFactory.create(activityModule));
      // Rename use case, cached per activity component; it reads the database update queue,
      // clipboard, navigator, prefs, file queue and busy-file set together with the activity
      // context.
      this.renameUseCaseProvider =
          DoubleCheck.provider(
              RenameUseCase_Factory.create(
                  MembersInjectors.<RenameUseCase>noOp(),
                  dbUpdateOperationQueueProvider,
                  provideContextProvider,
                  fileClipBoardProvider,
                  folderNavigatorProvider,
                  prefsUtilsProvider,
                  provideFileOperationQueueProvider,
                  busyFilesSetProvider));
      // The create-folder use case takes the database update queue and no file queue, unlike the
      // copy, move and delete use cases.
      this.createNewFolderUseCaseProvider =
          DoubleCheck.provider(
              CreateNewFolderUseCase_Factory.create(
                  MembersInjectors.<CreateNewFolderUseCase>noOp(),
                  dbUpdateOperationQueueProvider,
                  folderNavigatorProvider,
                  prefsUtilsProvider,
                  provideContextProvider));
      // Delete use case, cached; it takes the file queue, activity context, clipboard, navigator
      // and prefs.
      this.deleteUseCaseProvider =
          DoubleCheck.provider(
              DeleteUseCase_Factory.create(
                  MembersInjectors.<DeleteUseCase>noOp(),
                  provideFileOperationQueueProvider,
                  provideContextProvider,
                  fileClipBoardProvider,
                  folderNavigatorProvider,
                  prefsUtilsProvider));
      // Copy, save-to-phone and move take the same five providers in the same order; a change to
      // one of their factory signatures means updating the matching argument list here.
      this.copyUseCaseProvider =
          DoubleCheck.provider(
              CopyUseCase_Factory.create(
                  MembersInjectors.<CopyUseCase>noOp(),
                  provideFileOperationQueueProvider,
                  fileClipBoardProvider,
                  folderNavigatorProvider,
                  prefsUtilsProvider,
                  provideContextProvider));
      this.saveToPhoneUseCaseProvider =
          DoubleCheck.provider(
              SaveToPhoneUseCase_Factory.create(
                  MembersInjectors.<SaveToPhoneUseCase>noOp(),
                  provideFileOperationQueueProvider,
                  fileClipBoardProvider,
                  folderNavigatorProvider,
                  prefsUtilsProvider,
                  provideContextProvider));
      this.moveUseCaseProvider =
          DoubleCheck.provider(
              MoveUseCase_Factory.create(
                  MembersInjectors.<MoveUseCase>noOp(),
                  provideFileOperationQueueProvider,
                  fileClipBoardProvider,
                  folderNavigatorProvider,
                  prefsUtilsProvider,
                  provideContextProvider));
      // Duplicate use case takes the same providers as copy but with the context third.
      this.duplicateUseCaseProvider =
          DoubleCheck.provider(
              DuplicateUseCase_Factory.create(
                  MembersInjectors.<DuplicateUseCase>noOp(),
                  provideFileOperationQueueProvider,
                  fileClipBoardProvider,
                  provideContextProvider,
                  folderNavigatorProvider,
                  prefsUtilsProvider));
      // Storage extension download use case takes the file queue, navigator, context and prefs but
      // no clipboard.
      this.storageExtentionDownloadUseCaseProvider =
          DoubleCheck.provider(
              StorageExtentionDownloadUseCase_Factory.create(
                  MembersInjectors.<StorageExtentionDownloadUseCase>noOp(),
                  provideFileOperationQueueProvider,
                  folderNavigatorProvider,
                  provideContextProvider,
                  prefsUtilsProvider));
      // Home activity fields: twenty-three providers mixing app singletons with the eight cached
      // use cases above, so this injector is assigned after all of them.
      this.homeActivityMembersInjector =
          HomeActivity_MembersInjector.create(
              homeViewModelProvider,
              provideAnalyticsManagerProvider,
              provideEventBusProvider,
              prefsUtilsProvider,
              providesExternalDriveManagerProvider,
              folderNavigatorProvider,
              provideApplicationProvider,
              fileClipBoardProvider,
              provideStorageSDKVolumeRepositoryProvider,
              provideAudioQueueHelperProvider,
              provideDatabaseStatusProvider,
              batteryStatusProvider,
              cleanUpUtilProvider,
              provideToolkitScsiManagerProvider,
              renameUseCaseProvider,
              createNewFolderUseCaseProvider,
              deleteUseCaseProvider,
              copyUseCaseProvider,
              saveToPhoneUseCaseProvider,
              moveUseCaseProvider,
              duplicateUseCaseProvider,
              storageExtentionDownloadUseCaseProvider,
              sdCardMountStatusObserverProvider);
      // Backup view model's field injector with analytics and prefs, created before its factory,
      // which takes it.
      this.backupViewModelMembersInjector =
          BackupViewModel_MembersInjector.create(
              provideAnalyticsManagerProvider,
              prefsUtilsProvider);
      // Uncached backup view model; the factory constructs it with event bus, Resources and file
      // queue, then fills fields through the injector above.
      this.backupViewModelProvider =
          BackupViewModel_Factory.create(
              backupViewModelMembersInjector,
              provideEventBusProvider,
              provideResources$app_empowerdriveReleaseProvider,
              provideFileOperationQueueProvider);
      // Backup activity fields, including this component's RxPermissions and the shared mount
      // observer.
      this.backupActivityMembersInjector =
          BackupActivity_MembersInjector.create(
              backupViewModelProvider,
              provideAnalyticsManagerProvider,
              provideEventBusProvider,
              prefsUtilsProvider,
              provideRxPermissions$app_empowerdriveReleaseProvider,
              providesExternalDriveManagerProvider,
              sdCardMountStatusObserverProvider);
      // Uncached notification view model; it takes the activity context rather than the
      // application context.
      this.notificationViewModelProvider =
          NotificationViewModel_Factory.create(
              MembersInjectors.<NotificationViewModel>noOp(),
              provideFileOperationQueueProvider,
              prefsUtilsProvider,
              provideResources$app_empowerdriveReleaseProvider,
              provideHistoryManagerProvider,
              provideContextProvider);
      // Cached notification adapter, so the notification activity and provideNotificationAdapter
      // get the same adapter for this activity component.
      this.notificationAdapterProvider =
          DoubleCheck.provider(
              NotificationAdapter_Factory.create(
                  MembersInjectors.<NotificationAdapter>noOp()));
      this.notificationActivityMembersInjector =
          NotificationActivity_MembersInjector.create(
              notificationViewModelProvider,
              provideAnalyticsManagerProvider,
              provideEventBusProvider,
              prefsUtilsProvider,
              notificationAdapterProvider);
      // Uncached music detail view model with no field injection.
      this.musicDetailViewModelProvider =
          MusicDetailViewModel_Factory.create(MembersInjectors.<MusicDetailViewModel>noOp());
      this.musicDetailActivityMembersInjector =
          MusicDetailActivity_MembersInjector.create(
              musicDetailViewModelProvider,
              provideAnalyticsManagerProvider,
              provideEventBusProvider,
              prefsUtilsProvider,
              folderNavigatorProvider,
              provideAudioQueueHelperProvider);
      // Uncached music player view model with no field injection.
      this.musicPlayerViewModelProvider =
          MusicPlayerViewModel_Factory.create(MembersInjectors.<MusicPlayerViewModel>noOp());
      this.musicPlayerActivityMembersInjector =
          MusicPlayerActivity_MembersInjector.create(
              musicPlayerViewModelProvider,
              provideAnalyticsManagerProvider,
              provideEventBusProvider,
              prefsUtilsProvider,
              provideAudioQueueHelperProvider,
              provideDatabaseStatusProvider);
      // Magic code unlocker from prefs, uncached; the settings and magic feature view model
      // injectors receive this provider.
      this.magicCodeFeatureUnlockerProvider =
          MagicCodeFeatureUnlocker_Factory.create(prefsUtilsProvider);
      // Settings view model fields: file queue, prefs and the unlocker.
      this.settingsViewModelMembersInjector =
          SettingsViewModel_MembersInjector.create(
              provideFileOperationQueueProvider,
              prefsUtilsProvider,
              magicCodeFeatureUnlockerProvider);
      // Uncached settings view model; constructed with the app update repository and the
      // application context.
      this.settingsViewModelProvider =
          SettingsViewModel_Factory.create(
              settingsViewModelMembersInjector,
              appUpdateRepositoryProvider,
              provideContext$app_empowerdriveReleaseProvider);
      // Cached settings adapter; the settings and about activity injectors both take it, so within
      // one activity component they hold the same adapter.
      this.settingsAdapterProvider =
          DoubleCheck.provider(
              SettingsAdapter_Factory.create(
                  MembersInjectors.<SettingsAdapter>noOp()));
      // Settings activity fields include the drive manager, file queue, database status, database
      // update queue and network utility.
      this.settingsActivityMembersInjector =
          SettingsActivity_MembersInjector.create(
              settingsViewModelProvider,
              provideAnalyticsManagerProvider,
              provideEventBusProvider,
              prefsUtilsProvider,
              settingsAdapterProvider,
              providesExternalDriveManagerProvider,
              provideFileOperationQueueProvider,
              provideDatabaseStatusProvider,
              dbUpdateOperationQueueProvider,
              networkUtilsProvider);
      // Firmware view model's field injector holds only analytics.
      this.firmwareUpdateActivityViewModelMembersInjector =
          FirmwareUpdateActivityViewModel_MembersInjector.create(provideAnalyticsManagerProvider);
      // Uncached firmware view model built from prefs, file queue, connectivity and database
      // status.
      this.firmwareUpdateActivityViewModelProvider =
          FirmwareUpdateActivityViewModel_Factory.create(
              firmwareUpdateActivityViewModelMembersInjector,
              prefsUtilsProvider,
              provideFileOperationQueueProvider,
              provideNetworkInfoProvider,
              provideDatabaseStatusProvider);
      this.firmwareUpdateActivityMembersInjector =
          FirmwareUpdateActivity_MembersInjector.create(
              firmwareUpdateActivityViewModelProvider,
              provideAnalyticsManagerProvider,
              provideEventBusProvider,
              prefsUtilsProvider);
      // Carousel view model fields: file handler, file queue, image repository and navigator.
      this.imageCarouselViewModelMembersInjector =
          ImageCarouselViewModel_MembersInjector.create(
              fileHandlerProvider,
              provideFileOperationQueueProvider,
              imageRepositoryProvider,
              folderNavigatorProvider);
      // Cached carousel view model, built with the activity context, Resources and prefs.
      this.imageCarouselViewModelProvider =
          DoubleCheck.provider(
              ImageCarouselViewModel_Factory.create(
                  imageCarouselViewModelMembersInjector,
                  provideContextProvider,
                  provideResources$app_empowerdriveReleaseProvider,
                  prefsUtilsProvider));
      // Carousel activity fields include the database update queue and busy-file set.
      this.imageCarouselActivityMembersInjector =
          ImageCarouselActivity_MembersInjector.create(
              imageCarouselViewModelProvider,
              provideAnalyticsManagerProvider,
              provideEventBusProvider,
              prefsUtilsProvider,
              folderNavigatorProvider,
              dbUpdateOperationQueueProvider,
              busyFilesSetProvider);
      // Registration view model fields: API service, prefs, Resources, network utility and
      // analytics.
      this.registrationViewModelMembersInjector =
          RegistrationViewModel_MembersInjector.create(
              provideApiService$app_empowerdriveReleaseProvider,
              prefsUtilsProvider,
              provideResources$app_empowerdriveReleaseProvider,
              networkUtilsProvider,
              provideAnalyticsManagerProvider);
      // Uncached registration view model built with the activity context.
      this.registrationViewModelProvider =
          RegistrationViewModel_Factory.create(registrationViewModelMembersInjector, provideContextProvider);
      this.registrationActivityMembersInjector =
          RegistrationActivity_MembersInjector.create(
              registrationViewModelProvider,
              provideAnalyticsManagerProvider,
              provideEventBusProvider,
              prefsUtilsProvider,
              providesExternalDriveManagerProvider);
      // Uncached onboarding telemetry view model built with this activity component's
      // RxPermissions.
      this.onBoardingTelemetryViewModelProvider =
          OnBoardingTelemetryViewModel_Factory.create(
              MembersInjectors.<OnBoardingTelemetryViewModel>noOp(),
              provideRxPermissions$app_empowerdriveReleaseProvider);
      this.onBoardingActivityMembersInjector =
          OnBoardingActivity_MembersInjector.create(
              onBoardingTelemetryViewModelProvider,
              provideAnalyticsManagerProvider,
              provideEventBusProvider,
              prefsUtilsProvider);
      // Analyze view model field injector takes only prefs.
      this.analyzeViewModelMembersInjector =
              AnalyzeViewModel_MembersInjector.create(
                      prefsUtilsProvider);
      // Uncached analyze view model built with event bus, application context, database status and
      // volume repository.
      this.analyzeViewModelProvider =
              AnalyzeViewModel_Factory.create(analyzeViewModelMembersInjector,
                      provideEventBusProvider,
                      provideContext$app_empowerdriveReleaseProvider,
                      provideDatabaseStatusProvider,
                      provideStorageSDKVolumeRepositoryProvider);
      // Analyze-space activity also takes the SCSI manager.
      this.analyzeSpaceActivityMembersInjector =
          AnalyzeSpaceActivity_MembersInjector.create(
              analyzeViewModelProvider,
              provideAnalyticsManagerProvider,
              provideEventBusProvider,
              prefsUtilsProvider,
              provideToolkitScsiManagerProvider);
      // Uncached welcome view model from prefs, event bus and application context.
      this.welcomeViewModelProvider =
          WelcomeViewModel_Factory.create(MembersInjectors.<WelcomeViewModel>noOp(),
              prefsUtilsProvider,
              provideEventBusProvider,
              provideContext$app_empowerdriveReleaseProvider);
      this.welcomeActivityMembersInjector =
          WelcomeActivity_MembersInjector.create(
              welcomeViewModelProvider,
              provideAnalyticsManagerProvider,
              provideEventBusProvider,
              prefsUtilsProvider,
              providesExternalDriveManagerProvider);
      // Telemetry activity reuses the onboarding telemetry view model provider.
      this.onBoardingTelemetryActivityMembersInjector =
          OnBoardingTelemetryActivity_MembersInjector.create(
              onBoardingTelemetryViewModelProvider,
              provideAnalyticsManagerProvider,
              provideEventBusProvider,
              prefsUtilsProvider,
              providesExternalDriveManagerProvider);
      // Rename-volume view model fields: database update queue, volume repository, tote files
      // repository, prefs and database status.
      this.renameVolumeViewModelMembersInjector =
          RenameVolumeViewModel_MembersInjector.create(dbUpdateOperationQueueProvider,
              provideStorageSDKVolumeRepositoryProvider,
              provideRealmToteFilesManagerProvider,
              prefsUtilsProvider,
              provideDatabaseStatusProvider);
      // Uncached rename-volume view model built with application context, Resources and event bus.
      this.renameVolumeViewModelProvider =
          RenameVolumeViewModel_Factory.create(renameVolumeViewModelMembersInjector, provideContext$app_empowerdriveReleaseProvider,
                  provideResources$app_empowerdriveReleaseProvider,
                  provideEventBusProvider);
      // Rename-volume activity also gets the database update queue, database status and navigator.
      this.renameVolumeActivityMembersInjector =
              RenameVolumeActivity_MembersInjector.create(
                      renameVolumeViewModelProvider,
                      provideAnalyticsManagerProvider,
                      provideEventBusProvider,
                      prefsUtilsProvider,
                      dbUpdateOperationQueueProvider,
                      provideDatabaseStatusProvider,
                      folderNavigatorProvider);
      // Uncached app update view model built with the repository, event bus and database status.
      this.appUpdateViewModelProvider =
              AppUpdateViewModel_Factory.create(MembersInjectors.<AppUpdateViewModel>noOp(),
                      appUpdateRepositoryProvider,
                      provideEventBusProvider,
                      provideDatabaseStatusProvider);
      this.appUpdateActivityMembersInjector =
              AppUpdateActivity_MembersInjector.create(
                      appUpdateViewModelProvider,
                      provideAnalyticsManagerProvider,
                      provideEventBusProvider,
                      prefsUtilsProvider);
      // Uncached about view model with no field injection.
      this.aboutViewModelProvider =
              AboutViewModel_Factory.create(MembersInjectors.<AboutViewModel>noOp());
      // About activity takes the cached settings adapter as well.
      this.aboutActivityMembersInjector =
              AboutActivity_MembersInjector.create(
                      aboutViewModelProvider,
                      provideAnalyticsManagerProvider,
                      provideEventBusProvider,
                      prefsUtilsProvider,
                      settingsAdapterProvider);
      // Permissions view model field injector takes only prefs.
      this.permissionsViewModelMembersInjector =
            PermissionsViewModel_MembersInjector.create(prefsUtilsProvider);
      this.permissionsViewModelProvider =
            PermissionsViewModel_Factory.create(permissionsViewModelMembersInjector);
      this.permissionsActivityMembersInjector =
            PermissionsActivity_MembersInjector.create(
                    permissionsViewModelProvider,
                    provideAnalyticsManagerProvider,
                    provideEventBusProvider,
                    prefsUtilsProvider);
      // Share-usage-data activity reuses the onboarding telemetry view model provider.
      this.shareUsageDataActivityMembersInjector =
          ShareUsageDataActivity_MembersInjector.create(
                    onBoardingTelemetryViewModelProvider,
                    provideAnalyticsManagerProvider,
                    provideEventBusProvider,
                    prefsUtilsProvider);
      // Uncached file info view model built with database status, application context and prefs.
      this.fileInforViewModelProvider = FileInforViewModel_Factory.create(MembersInjectors.<FileInforViewModel>noOp(),
              provideDatabaseStatusProvider,
              provideContext$app_empowerdriveReleaseProvider,
              prefsUtilsProvider);
      this.fileInfoActivityMembersInjector = FileInfoActivity_MembersInjector.create(
              fileInforViewModelProvider,
              provideAnalyticsManagerProvider,
              provideEventBusProvider,
              prefsUtilsProvider,
              provideAudioQueueHelperProvider,
              provideDatabaseStatusProvider);
      // Uncached restore view model built with the volume repository and prefs.
      this.restoreActivityViewModelProvider = RestoreActivityViewModel_Factory.create(MembersInjectors.<RestoreActivityViewModel>noOp(),
              provideStorageSDKVolumeRepositoryProvider,
              prefsUtilsProvider);
      // Restore activity gets the file queue and this component's RxPermissions.
      this.restoreActivityMembersInjector = RestoreActivity_MembersInjector.create(
              restoreActivityViewModelProvider,
              provideAnalyticsManagerProvider,
              provideEventBusProvider,
              prefsUtilsProvider,
              provideFileOperationQueueProvider,
              provideRxPermissions$app_empowerdriveReleaseProvider);
      // Language view model field injector takes Resources and prefs.
      this.languageViewModelMembersInjector = LanguageViewModel_MembersInjector.create(
              provideResources$app_empowerdriveReleaseProvider,
              prefsUtilsProvider);
      this.languageViewModelProvider = LanguageViewModel_Factory.create(
              languageViewModelMembersInjector);
      this.languageActivityMembersInjector = LanguageActivity_MembersInjector.create(
              languageViewModelProvider,
              provideAnalyticsManagerProvider,
              provideEventBusProvider,
              prefsUtilsProvider,
              provideFileOperationQueueProvider);
      // Uncached document picker view model built with navigator, event bus, RxPermissions,
      // Resources, prefs and the activity context.
      this.documentPickerViewModelProvider = DocumentPickerViewModel_Factory.create(MembersInjectors.<DocumentPickerViewModel>noOp(),
              folderNavigatorProvider,
              provideEventBusProvider,
              provideRxPermissions$app_empowerdriveReleaseProvider,
              provideResources$app_empowerdriveReleaseProvider,
              prefsUtilsProvider,
              provideContextProvider);
      this.documentPickActivityMembersInjector = DocumentPickActivity_MembersInjector.create(
              documentPickerViewModelProvider,
              provideAnalyticsManagerProvider,
              provideEventBusProvider,
              prefsUtilsProvider,
              providesExternalDriveManagerProvider,
              provideStorageSDKVolumeRepositoryProvider,
              folderNavigatorProvider);
      // Uncached OTG view model with no field injection.
      this.otgViewModelProvider = OtgViewModel_Factory.create(MembersInjectors.<OtgViewModel>noOp());
      this.oTGActivityMembersInjector = OTGActivity_MembersInjector.create(
              otgViewModelProvider,
              provideAnalyticsManagerProvider,
              provideEventBusProvider,
              prefsUtilsProvider);
      // Magic feature view model gets the unlocker through its field injector and prefs through
      // its constructor.
      this.magicFeatureViewModelMembersInjector = MagicFeatureViewModel_MembersInjector.create(
              magicCodeFeatureUnlockerProvider);
      this.magicFeatureViewModelProvider =  MagicFeatureViewModel_Factory.create(
              magicFeatureViewModelMembersInjector,
              prefsUtilsProvider);
      this.magicFeatureActivityMembersInjector =  MagicFeatureActivity_MembersInjector.create(
              magicFeatureViewModelProvider,
              provideAnalyticsManagerProvider,
              provideEventBusProvider,
              prefsUtilsProvider);
      // Uncached connection-failed view model built with the event bus.
      this.connectionFailedViewModelProvider = ConnectionFailedViewModel_Factory.create(MembersInjectors.<ConnectionFailedViewModel>noOp(),
              provideEventBusProvider);
      this.connectionFailedActivityMembersInjector = ConnectionFailedActivity_MembersInjector.create(connectionFailedViewModelProvider,
              provideAnalyticsManagerProvider,
              provideEventBusProvider,
              prefsUtilsProvider);
      // Report-a-problem and media-sorting view models are uncached and have no field injection.
      this.reportAProblemViewModelProvider = ReportAProblemViewModel_Factory.create(MembersInjectors.<ReportAProblemViewModel>noOp());
      this.reportAProblemActivityMembersInjector = ReportAProblemActivity_MembersInjector.create(reportAProblemViewModelProvider,
              provideAnalyticsManagerProvider,
              provideEventBusProvider,
              prefsUtilsProvider);
      this.mediaSortingViewModelProvider = MediaSortingViewModel_Factory.create(MembersInjectors.<MediaSortingViewModel>noOp());
      this.mediaSortingActivityMembersInjector = MediaSortingActivity_MembersInjector.create(mediaSortingViewModelProvider,
              provideAnalyticsManagerProvider,
              provideEventBusProvider,
              prefsUtilsProvider);
    }

    /**
     * Each inject here forwards to the injector prepared in initialize; the activity should call
     * it before touching its injected fields.
     */
    @Override
    public void inject(ImageViewerActivity imageViewerActivity) {
      imageViewerActivityMembersInjector.injectMembers(imageViewerActivity);
    }

    @Override
    public void inject(VideoViewerActivity videoViewerActivity) {
      videoViewerActivityMembersInjector.injectMembers(videoViewerActivity);
    }

    @Override
    public void inject(HomeActivity homeActivity) {
      homeActivityMembersInjector.injectMembers(homeActivity);
    }

    @Override
    public void inject(BackupActivity backupActivity) {
      backupActivityMembersInjector.injectMembers(backupActivity);
    }

    @Override
    public void inject(NotificationActivity notificationActivity) {
      notificationActivityMembersInjector.injectMembers(notificationActivity);
    }

    @Override
    public void inject(MusicDetailActivity musicDetailActivity) {
      musicDetailActivityMembersInjector.injectMembers(musicDetailActivity);
    }

    @Override
    public void inject(MusicPlayerActivity musicPlayerActivity) {
      musicPlayerActivityMembersInjector.injectMembers(musicPlayerActivity);
    }

    @Override
    public void inject(SettingsActivity settingsActivity) {
      settingsActivityMembersInjector.injectMembers(settingsActivity);
    }

    @Override
    public void inject(FirmwareUpdateActivity firmwareUpdateActivity) {
      firmwareUpdateActivityMembersInjector.injectMembers(firmwareUpdateActivity);
    }

    @Override
    public void inject(ImageCarouselActivity imageCarouselActivity) {
      imageCarouselActivityMembersInjector.injectMembers(imageCarouselActivity);
    }

    @Override
    public void inject(RegistrationActivity registrationActivity) {
      registrationActivityMembersInjector.injectMembers(registrationActivity);
    }

    @Override
    public void inject(OnBoardingActivity onBoardingActivity) {
      onBoardingActivityMembersInjector.injectMembers(onBoardingActivity);
    }

    @Override
    public void inject(AnalyzeSpaceActivity analyzeSpaceActivity) {
      analyzeSpaceActivityMembersInjector.injectMembers(analyzeSpaceActivity);
    }

    @Override
    public void inject(WelcomeActivity welcomeActivity) {
      welcomeActivityMembersInjector.injectMembers(welcomeActivity);
    }

    @Override
    public void inject(OnBoardingTelemetryActivity onBoardingTelemetryActivity) {
      onBoardingTelemetryActivityMembersInjector.injectMembers(onBoardingTelemetryActivity);
    }

    @Override
    public void inject(RenameVolumeActivity renameVolumeActivity) {
      renameVolumeActivityMembersInjector.injectMembers(renameVolumeActivity);
    }

    @Override
    public void inject(AppUpdateActivity appUpdateActivity) {
      appUpdateActivityMembersInjector.injectMembers(appUpdateActivity);
    }

    @Override
    public void inject(AboutActivity aboutActivity) {
      aboutActivityMembersInjector.injectMembers(aboutActivity);
    }

    @Override
    public void inject(PermissionsActivity permissionsActivity) {
      permissionsActivityMembersInjector.injectMembers(permissionsActivity);
    }

    @Override
    public void inject(ShareUsageDataActivity shareUsageDataActivity) {
      shareUsageDataActivityMembersInjector.injectMembers(shareUsageDataActivity);
    }

    @Override
    public void inject(FileInfoActivity fileInfoActivity) {
      fileInfoActivityMembersInjector.injectMembers(fileInfoActivity);
    }

    @Override
    public void inject(RestoreActivity restoreActivity) {
      restoreActivityMembersInjector.injectMembers(restoreActivity);
    }

    @Override
    public void inject(LanguageActivity languageActivity) {
      languageActivityMembersInjector.injectMembers(languageActivity);
    }

    /**
     * Uses the enclosing component's splash injector, so no activity-scoped binding reaches the
     * splash screen.
     */
    @Override
    public void inject(SplashActivity splashActivity) {
      splashActivityMembersInjector.injectMembers(splashActivity);
    }

    @Override
    public void inject(DocumentPickActivity documentPickActivity) {
      documentPickActivityMembersInjector.injectMembers(documentPickActivity);
    }

    @Override
    public void inject(OTGActivity otgActivity) {
      oTGActivityMembersInjector.injectMembers(otgActivity);
    }

    @Override
    public void inject(MagicFeatureActivity magicFeatureActivity) {
      magicFeatureActivityMembersInjector.injectMembers(magicFeatureActivity);
    }

    @Override
    public void inject(ConnectionFailedActivity connectionFailedActivity) {
      connectionFailedActivityMembersInjector.injectMembers(connectionFailedActivity);
    }

    @Override
    public void inject(ReportAProblemActivity reportAProblemActivity) {
      reportAProblemActivityMembersInjector.injectMembers(reportAProblemActivity);
    }

    @Override
    public void inject(MediaSortingActivity mediaSortingActivity) {
      mediaSortingActivityMembersInjector.injectMembers(mediaSortingActivity);
    }

    /**
     * Returns the enclosing component's cached FileHandler, not an activity-specific one.
     */
    @Override
    public FileHandler providerFileHandler() {
      return fileHandlerProvider.get();
    }

    /**
     * Returns the player cached for this activity component; another activity component returns a
     * different player.
     */
    @Override
    public SimpleExoPlayer provideExoPlayer() {
      return provideExoPlayerProvider.get();
    }

    /**
     * Returns this activity component's cached notification adapter.
     */
    @Override
    public NotificationAdapter provideNotificationAdapter() {
      return notificationAdapterProvider.get();
    }
  }

  /**
   * Fragment-level subcomponent; as an inner class it shares the enclosing component's singletons
   * and caches per instance only the FragmentModule bindings and the pop-menu loader.
   */
  private final class FragmentComponentImpl implements FragmentComponent {
    /**
     * Held for the module factories in initialize; the constructor rejects null.
     */
    private final FragmentModule fragmentModule;

    private MembersInjector<AudioRepository> audioRepositoryMembersInjector;

    /**
     * Uncached, so the folder and music browser view models each get their own AudioRepository.
     */
    private Provider<AudioRepository> audioRepositoryProvider;

    private MembersInjector<FolderFragment> folderFragmentMembersInjector;

    private Provider<FolderFragmentViewModel> folderFragmentViewModelProvider;

    private MembersInjector<FragmentMusicBrowser> fragmentMusicBrowserMembersInjector;

    private Provider<FragmentMusicBrowserViewModel> fragmentMusicBrowserViewModelProvider;

    private MembersInjector<FragmentAlbum> fragmentAlbumMembersInjector;

    private Provider<FragmentAlbumViewModel> fragmentAlbumViewModelProvider;

    private MembersInjector<FragmentArtist> fragmentArtistMembersInjector;

    private Provider<FragmentArtistViewModel> fragmentArtistViewModelProvider;

    private MembersInjector<FragmentPlaybackControl> fragmentPlaybackControlMembersInjector;

    private Provider<FragmentPlaybackControlViewModel> fragmentPlaybackControlViewModelProvider;

    private MembersInjector<FragmentAudio> fragmentAudioMembersInjector;

    private Provider<FragmentAudioViewModel> fragmentAudioViewModelProvider;

    private MembersInjector<FragmentGenre> fragmentGenreMembersInjector;

    private Provider<FragmentGenreViewModel> fragmentGenreViewModelProvider;

    /**
     * AppCompatActivity from FragmentModule, cached per fragment component.
     */
    private Provider<AppCompatActivity> provideAppCompatActivityProvider;

    private Provider<PopMenuLoaderLoader> popMenuLoaderLoaderProvider;

    private MembersInjector<OnBoardingFragment> onBoardingFragmentMembersInjector;

    private MembersInjector<OnBoardingViewModel> onBoardingViewModelMembersInjector;

    private Provider<OnBoardingViewModel> onBoardingViewModelProvider;

    /**
     * Fragment component's own RxPermissions, cached per instance and separate from any activity
     * component's RxPermissions.
     */
    private Provider<RxPermissions> provideRxPermissions$app_empowerdriveReleaseProvider;

    private MembersInjector<OnBoardingFragmentNew> onBoardingFragmentNewMembersInjector;

    private Provider<OnBoardingTelemetryViewModel> onBoardingTelemetryViewModelProvider;

    private MembersInjector<DialogFirmwareUpdate> dialogFirmwareUpdateMembersInjector;

    private Provider<DialogFirmwareUpdateViewModel> dialogFirmwareUpdateViewModelProvider;

    private MembersInjector<GalleryFragment> galleryFragmentMembersInjector;

    private Provider<GalleryFragmentViewModel> galleryFragmentViewModelProvider;

    private MembersInjector<GalleryFragmentViewModel> galleryFragmentViewModelMembersInjector;

    private MembersInjector<DocumentFragmentTote> documentFragmentToteMembersInjector;

    private Provider<DocumentViewModel> documentViewModelProvider;

    private MembersInjector<ConnectionFailedFragment> connectionFailedFragmentMembersInjector;

    private Provider<ConnectionFailedFragmentViewModel> connectionFailedFragmentViewModelProvider;

    /**
     * Null-checks the module before initialize, which reads fragmentModule.
     */
    private FragmentComponentImpl(FragmentModule fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      initialize();
    }

    /**
     * Wires fragment bindings; each provider must be assigned before a later line passes it, as in
     * the other initialize methods.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {
      // Audio repository fields: crawler, tote files repository, prefs and database status.
      this.audioRepositoryMembersInjector =
          AudioRepository_MembersInjector.create(
              backupDataCrawlerProvider,
              provideRealmToteFilesManagerProvider,
              prefsUtilsProvider,
              provideDatabaseStatusProvider);
      // Uncached audio repository constructed with the application context and filled by the
      // injector above.
      this.audioRepositoryProvider =
          AudioRepository_Factory.create(
              audioRepositoryMembersInjector,
              provideContext$app_empowerdriveReleaseProvider);
      // Uncached folder fragment view model built from eleven providers, including the audio
      // repository above and the shared partial file handler.
      this.folderFragmentViewModelProvider =
          FolderFragmentViewModel_Factory.create(
              MembersInjectors.<FolderFragmentViewModel>noOp(),
              folderNavigatorProvider,
              provideEventBusProvider,
              imageRepositoryProvider,
              audioRepositoryProvider,
              provideContext$app_empowerdriveReleaseProvider,
              provideResources$app_empowerdriveReleaseProvider,
              prefsUtilsProvider,
              provideDatabaseStatusProvider,
              provideHistoryManagerProvider,
              partialFileHandlerProvider,
              previewIndexRepositoryProvider);
      // Folder fragment fields include the clipboard, history and file-operation manager.
      this.folderFragmentMembersInjector =
          FolderFragment_MembersInjector.create(
              folderFragmentViewModelProvider,
              provideAnalyticsManagerProvider,
              prefsUtilsProvider,
              provideAudioQueueHelperProvider,
              fileClipBoardProvider,
              provideEventBusProvider,
              provideHistoryManagerProvider,
              fileOperationManagerProvider);
      // Uncached music browser view model; it also takes the audio repository, so it must follow
      // it.
      this.fragmentMusicBrowserViewModelProvider =
          FragmentMusicBrowserViewModel_Factory.create(
              MembersInjectors.<FragmentMusicBrowserViewModel>noOp(),
              folderNavigatorProvider,
              provideEventBusProvider,
              provideDatabaseStatusProvider,
              audioRepositoryProvider,
              prefsUtilsProvider,
              previewIndexRepositoryProvider,
              provideContext$app_empowerdriveReleaseProvider);
      this.fragmentMusicBrowserMembersInjector =
          FragmentMusicBrowser_MembersInjector.create(
              fragmentMusicBrowserViewModelProvider,
              provideAnalyticsManagerProvider,
              prefsUtilsProvider,
              provideEventBusProvider,
              provideAudioQueueHelperProvider);
      // Album, artist, playback control, audio and genre view models are uncached and have no
      // field injection.
      this.fragmentAlbumViewModelProvider =
          FragmentAlbumViewModel_Factory.create(MembersInjectors.<FragmentAlbumViewModel>noOp());
      this.fragmentAlbumMembersInjector =
          FragmentAlbum_MembersInjector.create(
              fragmentAlbumViewModelProvider,
              provideAnalyticsManagerProvider,
              prefsUtilsProvider,
              provideResources$app_empowerdriveReleaseProvider,
              provideEventBusProvider,
              folderNavigatorProvider);
      this.fragmentArtistViewModelProvider =
          FragmentArtistViewModel_Factory.create(MembersInjectors.<FragmentArtistViewModel>noOp());
      this.fragmentArtistMembersInjector =
          FragmentArtist_MembersInjector.create(
              fragmentArtistViewModelProvider,
              provideAnalyticsManagerProvider,
              prefsUtilsProvider,
              folderNavigatorProvider,
              provideEventBusProvider);
      this.fragmentPlaybackControlViewModelProvider =
          FragmentPlaybackControlViewModel_Factory.create(
              MembersInjectors.<FragmentPlaybackControlViewModel>noOp());
      this.fragmentPlaybackControlMembersInjector =
          FragmentPlaybackControl_MembersInjector.create(
              fragmentPlaybackControlViewModelProvider,
              provideAnalyticsManagerProvider,
              prefsUtilsProvider,
              provideEventBusProvider,
              provideAudioQueueHelperProvider);
      this.fragmentAudioViewModelProvider =
          FragmentAudioViewModel_Factory.create(MembersInjectors.<FragmentAudioViewModel>noOp());
      // AppCompatActivity is cached and set before the pop-menu loader that needs it.
      this.provideAppCompatActivityProvider =
          DoubleCheck.provider(FragmentModule_ProvideAppCompatActivityFactory.create(fragmentModule));
      // Pop-menu loader, cached per fragment component, from the fragment's activity and the
      // shared Resources.
      this.popMenuLoaderLoaderProvider =
          DoubleCheck.provider(
              PopMenuLoaderLoader_Factory.create(
                  provideAppCompatActivityProvider,
                  provideResources$app_empowerdriveReleaseProvider));
      // Audio fragment fields include the pop-menu loader, so this injector follows it.
      this.fragmentAudioMembersInjector =
          FragmentAudio_MembersInjector.create(
              fragmentAudioViewModelProvider,
              provideAnalyticsManagerProvider,
              prefsUtilsProvider,
              provideEventBusProvider,
              popMenuLoaderLoaderProvider,
              folderNavigatorProvider);
      this.fragmentGenreViewModelProvider =
          FragmentGenreViewModel_Factory.create(MembersInjectors.<FragmentGenreViewModel>noOp());
      this.fragmentGenreMembersInjector =
          FragmentGenre_MembersInjector.create(
              fragmentGenreViewModelProvider,
              provideAnalyticsManagerProvider,
              prefsUtilsProvider,
              provideEventBusProvider,
              folderNavigatorProvider);
      // Onboarding view model field injector takes the event bus and Resources.
      this.onBoardingViewModelMembersInjector =
              OnBoardingViewModel_MembersInjector.create(
                      provideEventBusProvider,
                      provideResources$app_empowerdriveReleaseProvider);
      this.onBoardingViewModelProvider =
              OnBoardingViewModel_Factory.create(onBoardingViewModelMembersInjector);
      // Onboarding fragment gets the view model, prefs and the cached application instance.
      this.onBoardingFragmentMembersInjector =
              OnBoardingFragment_MembersInjector.create(onBoardingViewModelProvider,
                      prefsUtilsProvider,
                      provideApplicationProvider);
      // Fragment-level RxPermissions is cached and set before the telemetry view model that takes
      // it.
      this.provideRxPermissions$app_empowerdriveReleaseProvider =
              DoubleCheck.provider(
                      FragmentModule_ProvideRxPermissions$app_empowerdriveReleaseFactory.create(
                              fragmentModule));
      // Telemetry view model here uses the fragment's RxPermissions, not an activity's.
      this.onBoardingTelemetryViewModelProvider =
              OnBoardingTelemetryViewModel_Factory.create(
                      MembersInjectors.<OnBoardingTelemetryViewModel>noOp(),
                      provideRxPermissions$app_empowerdriveReleaseProvider);
      this.onBoardingFragmentNewMembersInjector =
              OnBoardingFragmentNew_MembersInjector.create(onBoardingTelemetryViewModelProvider,
                      provideAnalyticsManagerProvider,
                      prefsUtilsProvider);
      this.dialogFirmwareUpdateViewModelProvider =
              DialogFirmwareUpdateViewModel_Factory.create(
                      MembersInjectors.<DialogFirmwareUpdateViewModel>noOp());
      // Firmware dialog fields include the drive manager, SCSI manager and file queue.
      this.dialogFirmwareUpdateMembersInjector =
              DialogFirmwareUpdate_MembersInjector.create(dialogFirmwareUpdateViewModelProvider,
                      providesExternalDriveManagerProvider,
                      provideToolkitScsiManagerProvider,
                      prefsUtilsProvider,
                      provideEventBusProvider,
                      provideFileOperationQueueProvider);
      // Gallery view model fields: image repository, file handler, prefs, database status and
      // preview index.
      this.galleryFragmentViewModelMembersInjector =
              GalleryFragmentViewModel_MembersInjector.create(imageRepositoryProvider,
                      fileHandlerProvider,
                      prefsUtilsProvider,
                      provideDatabaseStatusProvider,
                      previewIndexRepositoryProvider);
      // Uncached gallery view model built with navigator and event bus.
      this.galleryFragmentViewModelProvider =
              GalleryFragmentViewModel_Factory.create(galleryFragmentViewModelMembersInjector,
                      folderNavigatorProvider,
                      provideEventBusProvider);
      this.galleryFragmentMembersInjector =
              GalleryFragment_MembersInjector.create(galleryFragmentViewModelProvider,
                      provideAnalyticsManagerProvider,
                      prefsUtilsProvider,
                      folderNavigatorProvider);
      // Uncached document view model; the document repository it takes is the app-wide cached
      // instance.
      this.documentViewModelProvider = DocumentViewModel_Factory.create(
              MembersInjectors.<DocumentViewModel>noOp(),
              folderNavigatorProvider,
              provideEventBusProvider,
              documentRepositoryProvider,
              fileHandlerProvider,
              prefsUtilsProvider,
              provideDatabaseStatusProvider
      );
      this.documentFragmentToteMembersInjector =  DocumentFragmentTote_MembersInjector.create(
              documentViewModelProvider,
              provideAnalyticsManagerProvider,
              prefsUtilsProvider,
              folderNavigatorProvider);
      // Uncached connection-failed fragment view model with no field injection.
      this.connectionFailedFragmentViewModelProvider = ConnectionFailedFragmentViewModel_Factory.create(
              MembersInjectors.<ConnectionFailedFragmentViewModel>noOp());
      this.connectionFailedFragmentMembersInjector = ConnectionFailedFragment_MembersInjector.create(
              connectionFailedFragmentViewModelProvider,
              provideAnalyticsManagerProvider,
              prefsUtilsProvider);
    }

    /**
     * Each inject here forwards to the injector prepared in initialize.
     */
    @Override
    public void inject(FolderFragment folderFragment) {
      folderFragmentMembersInjector.injectMembers(folderFragment);
    }

    @Override
    public void inject(FragmentMusicBrowser fragmentMusicBrowser) {
      fragmentMusicBrowserMembersInjector.injectMembers(fragmentMusicBrowser);
    }

    @Override
    public void inject(FragmentAlbum fragmentAlbum) {
      fragmentAlbumMembersInjector.injectMembers(fragmentAlbum);
    }

    @Override
    public void inject(FragmentArtist fragmentArtist) {
      fragmentArtistMembersInjector.injectMembers(fragmentArtist);
    }

    @Override
    public void inject(FragmentPlaybackControl fragmentPlaybackControl) {
      fragmentPlaybackControlMembersInjector.injectMembers(fragmentPlaybackControl);
    }

    @Override
    public void inject(FragmentAudio fragmentAudio) {
      fragmentAudioMembersInjector.injectMembers(fragmentAudio);
    }

    @Override
    public void inject(FragmentGenre fragmentGenre) {
      fragmentGenreMembersInjector.injectMembers(fragmentGenre);
    }

    @Override
    public void inject(OnBoardingFragment onBoardingFragment) {
      onBoardingFragmentMembersInjector.injectMembers(onBoardingFragment);
    }

    @Override
    public void inject(OnBoardingFragmentNew onBoardingFragmentNew) {
      onBoardingFragmentNewMembersInjector.injectMembers(onBoardingFragmentNew);
    }

    @Override
    public void inject(DialogFirmwareUpdate dialogFirmwareUpdate) {
      dialogFirmwareUpdateMembersInjector.injectMembers(dialogFirmwareUpdate);
    }

    @Override
    public void inject(GalleryFragment galleryFragment) {
      galleryFragmentMembersInjector.injectMembers(galleryFragment);
    }

    @Override
    public void inject(DocumentFragmentTote documentFragmentTote) {
      documentFragmentToteMembersInjector.injectMembers(documentFragmentTote);
    }

    @Override
    public void inject(ConnectionFailedFragment connectionFailedFragment) {
      connectionFailedFragmentMembersInjector.injectMembers(connectionFailedFragment);
    }
  }

  /**
   * Subcomponent with injectors for five music view holders; each of them sets only the shared
   * event bus and Resources.
   */
  private final class ViewHolderComponentImpl implements ViewHolderComponent {
    private final ViewHolderModule viewHolderModule;

    private MembersInjector<AlbumHolder> albumHolderMembersInjector;

    private MembersInjector<GenreHolder> genreHolderMembersInjector;

    private MembersInjector<ArtistHolder> artistHolderMembersInjector;

    private MembersInjector<AudioGridHolder> audioGridHolderMembersInjector;

    private MembersInjector<AudioListHolder> audioListHolderMembersInjector;

    private ViewHolderComponentImpl(ViewHolderModule viewHolderModule) {
      // The module is null-checked before initialize runs.
      this.viewHolderModule = Preconditions.checkNotNull(viewHolderModule);
      initialize();
    }

    /**
     * Builds one injector per holder type from the enclosing component's event bus and Resources
     * providers.
     */
    private void initialize() {
      this.albumHolderMembersInjector =
          AlbumHolder_MembersInjector.create(provideEventBusProvider, provideResources$app_empowerdriveReleaseProvider);
      this.genreHolderMembersInjector =
          GenreHolder_MembersInjector.create(provideEventBusProvider, provideResources$app_empowerdriveReleaseProvider);
      this.artistHolderMembersInjector =
          ArtistHolder_MembersInjector.create(provideEventBusProvider, provideResources$app_empowerdriveReleaseProvider);
      this.audioGridHolderMembersInjector =
          AudioGridHolder_MembersInjector.create(provideEventBusProvider, provideResources$app_empowerdriveReleaseProvider);
      this.audioListHolderMembersInjector =
          AudioListHolder_MembersInjector.create(provideEventBusProvider, provideResources$app_empowerdriveReleaseProvider);
    }

    /**
     * Each inject here forwards to the holder's injector.
     */
    @Override
    public void inject(AlbumHolder albumHolder) {
      albumHolderMembersInjector.injectMembers(albumHolder);
    }

    @Override
    public void inject(GenreHolder genreHolder) {
      genreHolderMembersInjector.injectMembers(genreHolder);
    }

    @Override
    public void inject(ArtistHolder artistHolder) {
      artistHolderMembersInjector.injectMembers(artistHolder);
    }

    @Override
    public void inject(AudioGridHolder audioGridHolder) {
      audioGridHolderMembersInjector.injectMembers(audioGridHolder);
    }

    @Override
    public void inject(AudioListHolder audioListHolder) {
      audioListHolderMembersInjector.injectMembers(audioListHolder);
    }
  }
}

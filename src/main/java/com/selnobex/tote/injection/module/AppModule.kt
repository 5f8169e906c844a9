/*
 * Dagger module that builds app-wide objects from the one Application passed to its constructor.
 * Most providers are @Singleton, so the component builds each once and gives the same instance to
 * every dependent. The NotificationManager, SharedPreferences, ConnectivityManager and qualified
 * Context providers are unscoped, so they run on each injection. Providers feed each other through
 * their parameters: DatabaseStatus goes into ToolkitDatabase, FileOperationQueue and
 * ToteFilesRepository, and ExternalDriveManager goes into both StorageSDKVolumeRepository and
 * FileOperationQueue. Dagger builds these in dependency order. Parameters such as
 * ToolkitScsiManager and ApiService must be bound by other modules in the same component, for
 * example EmpowerDriveAppModule and NetworkModule.
 */
package com.selnobex.tote.injection.module

import android.app.Application
import android.app.NotificationManager
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.net.ConnectivityManager
import android.preference.PreferenceManager

import com.selnobex.tote.BaseApplication
import com.selnobex.tote.ExternalDriveManager
import com.selnobex.tote.analytics.AnalyticsManager
import com.selnobex.tote.analytics.telemetry.TelemetryManager
import com.selnobex.tote.database.ToolkitDatabase
import com.selnobex.tote.database.ToolkitDatabaseManagerImpl
import com.selnobex.tote.database.getVolumeNameFromDatabaseName
import com.selnobex.tote.dbinterface.AppDatabase
import com.selnobex.tote.dbinterface.audios.AudioRepo
import com.selnobex.tote.dbinterface.audios.AudioRepository
import com.selnobex.tote.dbinterface.documents.DocumentRepo
import com.selnobex.tote.dbinterface.documents.DocumentRepository
import com.selnobex.tote.dbinterface.images.ImagesRepo
import com.selnobex.tote.dbinterface.images.ImagesRepository
import com.selnobex.tote.dbinterface.others.OthersRepo
import com.selnobex.tote.dbinterface.others.OthersRepository
import com.selnobex.tote.dbinterface.videos.VideosRepo
import com.selnobex.tote.dbinterface.videos.VideosRepository
import com.selnobex.tote.firmware.ToolkitScsiManager
import com.selnobex.tote.injection.qualifiers.ApplicationContext
import com.selnobex.tote.network.ApiService
import com.selnobex.tote.repository.StorageSDKVolumeRepository
import com.selnobex.tote.services.NotificationProvider
import com.selnobex.tote.totecontentprovider.DatabaseStatus
import com.selnobex.tote.totecontentprovider.ToteFilesRepository
import com.selnobex.tote.totecontentprovider.ToteStorageTreeManager
import com.selnobex.tote.utils.IRxSchedulers
import com.selnobex.tote.utils.NetworkUtils
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.dbUpdateOperations.DbUpdateOperationQueue
import com.selnobex.tote.utils.file.BusyFilesSet
import com.selnobex.tote.utils.file.FileClipBoard
import com.selnobex.tote.utils.file.FileOperationManager
import com.selnobex.tote.utils.file.FileOperationQueue
import com.selnobex.tote.utils.history.HistoryManager
import com.selnobex.tote.utils.musicutil.AudioQueueHelper

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import org.greenrobot.eventbus.EventBus
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * App level module
 */
@Module
open class AppModule(private val application: Application) {

    @Provides
    @Singleton
    fun provideApplication(): BaseApplication {
        // The cast throws ClassCastException when this binding is first requested if the module
        // was built with an Application that is not a BaseApplication.
        return application as BaseApplication
    }

    @Provides
    @Singleton
    fun provideStorageSDKVolumeRepository(prefsUtils: PrefsUtils, externalDriveManager: ExternalDriveManager): StorageSDKVolumeRepository {
        // This provider and FileOperationQueue both receive the singleton ExternalDriveManager, so
        // they see the same drive state.
        return StorageSDKVolumeRepository(prefsUtils, externalDriveManager)
    }

    @Provides
    @Singleton
    fun provideFileOperationQueue(fileOperationManager: FileOperationManager,
                                  historyManager: HistoryManager,
                                  busyFilesSet: BusyFilesSet,
                                  dbStatus: DatabaseStatus,
                                  eventBus: EventBus,
                                  toteStorageTreeManager: ToteStorageTreeManager,
                                  prefsUtils: PrefsUtils,
                                  externalDriveManager: ExternalDriveManager): FileOperationQueue {
        // The Application comes from the module's constructor field, not from a parameter, so it
        // is always the instance the module was built with.
        return FileOperationQueue(application, fileOperationManager, historyManager, busyFilesSet, dbStatus, eventBus, toteStorageTreeManager, prefsUtils, externalDriveManager)
    }

    @Provides
    @Singleton
    fun providesExternalDriveManager(prefsUtil: PrefsUtils,
                                     notificationProvider: NotificationProvider,
                                     fileClipBoard: FileClipBoard,
                                     eventBus: EventBus,
                                     toolkitDatabase: ToolkitDatabase,
                                     toolkitScsiManager: ToolkitScsiManager,
                                     networkUtils: NetworkUtils,
                                     apiService: ApiService): ExternalDriveManager {
        // This needs ToolkitScsiManager and ApiService from the other modules. ToolkitScsiManager
        // in turn needs the ConnectivityManager from provideNetworkInfo here, so all three modules
        // must be installed together.
        return ExternalDriveManager(application,
                prefsUtil, notificationProvider,
                fileClipBoard, eventBus, toolkitDatabase, toolkitScsiManager, networkUtils, apiService)
    }

    @Provides
    @Singleton
    fun provideToolkitDatabase(dbStatus: DatabaseStatus, dbUpdateOperationQueue: DbUpdateOperationQueue, prefUtils: PrefsUtils): ToolkitDatabase {
        // Callers ask for the ToolkitDatabase interface and get ToolkitDatabaseManagerImpl. It is
        // a singleton, so ExternalDriveManager and every other consumer share one instance and one
        // DatabaseStatus.
        return ToolkitDatabaseManagerImpl(application, dbStatus, dbUpdateOperationQueue, prefUtils)
    }

    /**
     * The ApplicationContext qualifier separates this binding from any unqualified Context.
     * Injection sites must use the same qualifier to receive the application.
     */
    @ApplicationContext
    @Provides
    internal fun provideContext(): Context {
        return application
    }

    @Provides
    @Singleton
    internal fun provideImagesHelper(appDatabase: AppDatabase): ImagesRepo {
        // The image and video repositories also get a volume name taken from the Room database
        // file name. The audio, document and "others" repositories get only their DAO.
        val imagesDao = appDatabase.imagesDao()
        val databaseName = appDatabase.openHelper.databaseName
        var volumeName = databaseName.getVolumeNameFromDatabaseName()
        return ImagesRepository(imagesDao, volumeName)
    }

    @Provides
    @Singleton
    internal fun provideAudiosHelper(appDatabase: AppDatabase): AudioRepo {
        return AudioRepository(appDatabase.audiosDao())
    }

    @Provides
    @Singleton
    internal fun providerDocumentsHelper(appDatabase: AppDatabase): DocumentRepo {
        return DocumentRepository(appDatabase.documentsDao())
    }

    @Provides
    @Singleton
    internal fun provideOthersHelper(appDatabase: AppDatabase): OthersRepo {
        return OthersRepository(appDatabase.othersDao())
    }

    @Provides
    @Singleton
    internal fun provideVideosHelper(appDatabase: AppDatabase): VideosRepo {
        val videoDao = appDatabase.videosDao()
        val databaseName = appDatabase.openHelper.databaseName
        // This derives the volume name the same way as provideImagesHelper, so images and videos
        // from one AppDatabase agree on the volume.
        var volumeName = databaseName.getVolumeNameFromDatabaseName()
        return VideosRepository(videoDao, volumeName)
    }

    @Provides
    internal fun provideNotificationManager(): NotificationManager {
        // The system service lookup runs again on each injection because this provider has no
        // scope.
        return application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    @Provides
    @Singleton
    internal fun provideRxSchedulers(): IRxSchedulers {
        // Consumers get their schedulers through IRxSchedulers rather than the static RxJava
        // factories. main() is Android's main-thread scheduler and io() is RxJava's shared I/O
        // pool.
        return object : IRxSchedulers {
            override fun main(): Scheduler {
                return AndroidSchedulers.mainThread()
            }

            override fun io(): Scheduler {
                return Schedulers.io()
            }
        }
    }

    @Provides
    @Singleton
    internal fun provideResources(): Resources {
        return application.resources
    }

    @Provides
    @Singleton
    internal fun provideContentResolver(): ContentResolver {
        return application.contentResolver
    }

    @Provides
    internal fun provideSharedPreferences(): SharedPreferences {
        // This returns the application's default preferences file. It is unscoped, but each call
        // reads from the same underlying file.
        return PreferenceManager.getDefaultSharedPreferences(application)
    }

    @Provides
    @Singleton
    fun provideEventBus(): EventBus {
        // EventBus.getDefault() is the process-wide default bus. Code that calls getDefault()
        // directly posts to the same bus as injected consumers.
        return EventBus.getDefault()
    }

    @Provides
    @Singleton
    fun provideHistoryManager(): HistoryManager {
        // The application context, not an activity, is passed in, so the singleton holds no
        // short-lived context.
        return HistoryManager(application.applicationContext)
    }

    @Provides
    @Singleton
    fun provideDatabaseStatus(prefsUtils: PrefsUtils): DatabaseStatus {
        return DatabaseStatus(prefsUtils)
    }

    @Provides
    @Singleton
    fun provideRealmToteFilesManager(databaseStatus: DatabaseStatus): ToteFilesRepository {
        // This repository shares the singleton DatabaseStatus with ToolkitDatabase and
        // FileOperationQueue.
        return ToteFilesRepository(databaseStatus)
    }

    @Provides
    fun provideNetworkInfo(): ConnectivityManager {
        // This is unscoped. ToolkitScsiManager receives it through EmpowerDriveAppModule.
        return application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    @Provides
    @Singleton
    fun provideAudioQueueHelper(): AudioQueueHelper {
        return AudioQueueHelper()
    }

    @Provides
    @Singleton
    fun provideAnalyticsManager(prefsUtils: PrefsUtils): AnalyticsManager {
        // Consumers of AnalyticsManager receive TelemetryManager built with the application and
        // preferences.
        return TelemetryManager(application, prefsUtils)
    }
}

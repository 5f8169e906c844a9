/*
 * Backs the folder-browsing screen by turning the FolderNavigator's folder stack into directory
 * listings and routing item taps to the view. Each stack change reaches update(), which cancels
 * the previous load and starts a new one. That load is either a live listing of the top folder,
 * with partial files removed, or a listing from the preview index when the navigator is an index
 * navigator. Inside an index volume only files with a saved local copy can be opened, so playlists
 * and carousels are cut down to those files and the tapped position is remapped.
 * attachView/detachView manage the navigator observer, onStart/onStop manage EventBus
 * registration, and file-operation events refresh the current folder.
 */
package com.selnobex.tote.ui.home.fragments.folders

import android.content.Context
import android.content.res.Resources
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.AppConstants
import com.selnobex.tote.R
import com.selnobex.tote.database.history.HistoryModel
import com.selnobex.tote.dbinterface.UsbType
import com.selnobex.tote.dbinterface.audios.UsbAudio
import com.selnobex.tote.dbinterface.images.UsbImage
import com.selnobex.tote.dbinterface.videos.UsbVideo
import com.selnobex.tote.injection.qualifiers.ApplicationContext
import com.selnobex.tote.model.GalleryItem
import com.selnobex.tote.repository.AudioRepository
import com.selnobex.tote.repository.ImageRepository
import com.selnobex.tote.repository.PreviewIndexRepository
import com.selnobex.tote.totecontentprovider.DatabaseStatus
import com.selnobex.tote.totecontentprovider.UpdateToteDbService
import com.selnobex.tote.totecontentprovider.asArrayList
import com.selnobex.tote.ui.base.BaseViewModel
import com.selnobex.tote.ui.home.FolderNavigator
import com.selnobex.tote.ui.home.adapters.FileHandlingRVAdapter
import com.selnobex.tote.ui.home.fragments.gallery.MetadataRequestHandler
import com.selnobex.tote.utils.Constant
import com.selnobex.tote.utils.getDateFormat
import com.selnobex.tote.utils.getLocalizedResources
import com.selnobex.tote.utils.getMonthFormat
import com.selnobex.tote.utils.getPathWithoutVolume
import com.selnobex.tote.utils.getYearFormat
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.events.OperationEvents
import com.selnobex.tote.utils.exceptions.FileOperationException
import com.selnobex.tote.utils.exceptions.SpaceWarningException
import com.selnobex.tote.utils.exceptions.StorageSdkException
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType
import com.selnobex.tote.utils.file.PartialFileHandler
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.getFolderAndFilesIn
import com.selnobex.tote.utils.history.HistoryManager
import com.selnobex.tote.utils.history.IconProvider
import com.selnobex.tote.utils.musicutil.Audio
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import java.io.File
import java.util.Date
import java.util.EmptyStackException
import java.util.Locale
import java.util.Observable
import java.util.Observer
import java.util.UUID
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Implements Observer so the FolderNavigator can push stack changes here, and
 * MetadataRequestHandler, where only audio metadata is actually supplied.
 */
class FolderFragmentViewModel @Inject constructor(
    val folderNavigator: FolderNavigator,
    private val eventBus: EventBus,
    private val imageRepository: ImageRepository,
    private val audioRepository: AudioRepository,
    @ApplicationContext private val context: Context,
    private val resources: Resources,
    private val prefsUtils: PrefsUtils,
    private val databaseStatus: DatabaseStatus,
    private var historyManager: HistoryManager,
    private val partialFileHandler: PartialFileHandler,
    private val previewIndexRepository: PreviewIndexRepository

) :
    BaseViewModel<FolderFragmentView>(),
    MetadataRequestHandler, Observer {

    /**
     * Subscription of the directory load in progress; it is replaced on every stack update so only
     * the newest folder's listing reaches the view.
     */
    var fileListDisposable: Disposable? = null

    /**
     * Set through setIsDocumentPicker; when true, media taps open just the tapped file instead of
     * the music service or image carousel.
     */
    private var isDocumentPicker: Boolean = false
    /**
     * Adapter callbacks; each one chooses between the view's openers based on document-picker mode
     * and on whether the navigator is browsing an index volume.
     */
    var fileFolderClickListener: FileHandlingRVAdapter.ItemClickListener = object : FileHandlingRVAdapter.ItemClickListener() {
        override fun onMusicClickedFromAllFilesSection(
            position: Int,
            audioList: ArrayList<FileUtils.FileEntry>
        ) {
            // Returns before indexing so an empty list never reaches audioList[position].
            if (audioList.isEmpty())
                return
            // In picker mode inside an index volume, the saved local copy is opened as a javaIO
            // source; without a local copy the view is asked to show connect-drive info.
            if (isDocumentPicker) {
                if (isInsideIndexVolume()) {
                    fileExistsInOffline(audioList[position].source)?.let { offlineFile ->
                        mvvmView?.openMediaFile(
                            getSdkFile(offlineFile),
                            StorageSDKFileSource.javaIOSource(offlineFile.path),
                            false
                        )
                    } ?: mvvmView?.showConnectDriveInfo()
                } else
                    mvvmView?.openMediaFile(
                        audioList[position].file,
                        audioList[position].source,
                        false
                    )
            } else {
                // Outside picker mode, index volumes go through the narrowing path because only
                // locally saved tracks can be played.
                if (isInsideIndexVolume()) {
                    handleMusicClickedForIndexFileEntries(position, audioList)
                }else {
                    mvvmView?.openMusicService(position, audioList)
                }
            }
        }

        // Unlike the all-files path, this one never checks document-picker mode; isStorageSdk is
        // only forwarded for non-index volumes.
        override fun onMusicClickedFromMusicTab(
            position: Int,
            audioList: ArrayList<Audio>,
            isStorageSdk: Boolean
        ) {
            if (isInsideIndexVolume()) {
                handleMusicClickedForIndexFiles(position, audioList)
            }else{
                mvvmView?.openMusicService(position, audioList, isStorageSdk)
            }
        }

        override fun onItemMenuClicked(
            file: StorageSDKFile,
            fileClickedSource: StorageSDKFileSource
        ) {
            mvvmView?.openFileOperationBottomSheetWith(file, fileClickedSource)
        }

        // Same routing as the music handler, but the non-picker case opens the image carousel.
        override fun onImageClicked(position: Int, images: ArrayList<FileUtils.FileEntry>) {
            if (images.isEmpty())
                return
            if (isDocumentPicker) {
                if (isInsideIndexVolume()) {
                    fileExistsInOffline(images[position].source)?.let { offlineFile ->
                        mvvmView?.openMediaFile(
                            getSdkFile(offlineFile),
                            StorageSDKFileSource.javaIOSource(offlineFile.path),
                            false
                        )
                    } ?: mvvmView?.showConnectDriveInfo()
                } else
                    mvvmView?.openMediaFile(
                        images[position].file,
                        images[position].source,
                        false
                    )
            } else {
                // Converts each entry to a GalleryItem using the date, month and year formats of
                // the user's selected locale.
                val galleryItems = images.map {
                    val selectedLocale = prefsUtils.selectedLocale
                    GalleryItem.fromFileEntry(
                        it,
                        selectedLocale.getDateFormat(),
                        selectedLocale.getMonthFormat(),
                        selectedLocale.getYearFormat()
                    )
                }
                // The GalleryItems are turned back into FileEntry objects because
                // handleIndexCarousel rebuilds its own gallery list from local copies.
                if (isInsideIndexVolume()) {
                    handleIndexCarousel(position, galleryItems.map { it.toFileEntry() }.asArrayList())
                } else {
                    // The carousel reads its images from the repository, so the selection must be
                    // stored before openImageCarousel is called.
                    imageRepository.setSelectedImages(galleryItems)
                    mvvmView?.openImageCarousel(position)
                }
            }
        }

        override fun onCreateNewFolderClicked() = mvvmView?.onCreateNewFolderClicked() ?: Unit

        // Opens the tapped file in both picker and normal mode; only the index-volume case swaps
        // in the saved local copy.
        override fun onFileClicked(file: StorageSDKFile, source: StorageSDKFileSource) {
            if (isInsideIndexVolume()) {
                fileExistsInOffline(source)?.let { offlineFile ->
                    mvvmView?.openMediaFile(
                        getSdkFile(offlineFile),
                        StorageSDKFileSource.javaIOSource(offlineFile.path),
                        false
                    )
                } ?: mvvmView?.showConnectDriveInfo()
            } else
                mvvmView?.openMediaFile(file, source, false)
        }

        // Only pushes onto the stack; the new folder is loaded when the navigator's Update
        // notification comes back through update().
        override fun onFolderClicked(folder: StorageSDKFileSource) {
            folderNavigator.pushToStack(folder)
        }

        // Defaults to true when no view is attached, so selection is not blocked.
        override fun canProceedWithSelection() = mvvmView?.canProceedWithSelection() ?: true

    }

    override fun requestAudioData(path: String): UsbAudio? = audioRepository.getAudioAtPath(path)

    /**
     * Plays a music-tab track inside an index volume. The tapped Audio must have a storageSDKFile
     * and a saved local copy; otherwise connect-drive info is shown. The playlist keeps only the
     * tracks with local copies, and each kept Audio is rewritten in place to point at its local
     * javaIO file. filter keeps the same object references, so these Audio objects inside
     * audioList are changed too.
     */
    private fun handleMusicClickedForIndexFiles(position: Int, audioList: ArrayList<Audio>) {
        if (audioList.isEmpty()) {
            return
        }
        audioList[position].storageSDKFile?.let {
            // The !! assumes every Audio in an index list carries a storagePath; a null one throws
            // here.
            val clickedAudio = audioList[position].storagePath!!
            val offlineFile = fileExistsInOffline(clickedAudio)
            offlineFile?.let {
                val modifiedList = audioList.filter { (fileExistsInOffline(it.storagePath!!) != null) }
                modifiedList.forEach { audio ->
                    fileExistsInOffline(audio.storagePath!!)!!.let { file ->
                        audio.storagePath = StorageSDKFileSource.javaIOSource(file.absolutePath)
                        audio.storageSDKFile = getSdkFile(fileExistsInOffline(audio.storagePath!!)!!)
                    }
                }
                // The position is remapped by file name. For example, with [a saved, b not saved,
                // c saved] and c tapped at 2, the list becomes [a, c] and newPosition becomes 1.
                // If no name matches, the original index is kept.
                var newPosition = position
                modifiedList.forEachIndexed { index, audio ->
                    if (audio.storageSDKFile!!.name == audioList[position].file?.name) {
                        newPosition = index
                    }
                }
                mvvmView?.openMusicService(newPosition, modifiedList, false)
            } ?: mvvmView?.showConnectDriveInfo()
        } ?: mvvmView?.showConnectDriveInfo()
    }

    /**
     * The FileEntry version of the index-volume playback. It builds new FileEntry objects for
     * local copies instead of changing the input list, then opens the music service on that
     * shortened list.
     */
    private fun handleMusicClickedForIndexFileEntries(position: Int, audioList: ArrayList<FileUtils.FileEntry>) {
        if (audioList.isEmpty()) {
            return
        }
        val clickedAudio = audioList[position].file
        val offlineFile = fileExistsInOffline(audioList[position].source)
        offlineFile?.let { _ ->
            val modifiedList = audioList.filter { (fileExistsInOffline(it.source) != null) }
            val fileToOpen = modifiedList.map {
                val localFile = fileExistsInOffline(it.source)!!
                FileUtils.FileEntry( StorageSDKFileSource.javaIOSource(localFile.path),getSdkFile(localFile))}
            // When names are duplicated, the last match in the list wins, because forEachIndexed
            // keeps overwriting newPosition.
            var newPosition = position
                fileToOpen.forEachIndexed { index, audio ->
                    if (audio.file.name == audioList[position].file.name) {
                        newPosition = index
                    }
                }
                mvvmView?.openMusicService(newPosition, fileToOpen)

        } ?: mvvmView?.showConnectDriveInfo()
    }

    /**
     * Opens the carousel for an index volume. It needs a local copy of the tapped image, keeps
     * only images that have local copies, and remaps the position by name as the music handlers
     * do.
     */
    private fun handleIndexCarousel(position: Int, imageList: ArrayList<FileUtils.FileEntry>) {
        if (imageList.isEmpty()) {
            return
        }
        fileExistsInOffline(imageList[position].source)?.let { file ->
            val modifiedList = imageList.filter { (fileExistsInOffline(it.source) != null) }
            val imagesToOpen = modifiedList.map {
                val file  = fileExistsInOffline(it.source)!!
                FileUtils.FileEntry( StorageSDKFileSource.javaIOSource(file.path),getSdkFile(file))}
            var newPosition = position
            imagesToOpen.forEachIndexed { index, audio ->
                if (audio.file.name == imageList[position].file.name) {
                    newPosition = index
                }
            }
            // The locale formats are read once here, unlike onImageClicked, which reads them for
            // each item.
            val selectedLocale = prefsUtils.selectedLocale
            val dateFormat = selectedLocale.getDateFormat()
            val monthFormat = selectedLocale.getMonthFormat()
            val yearFormat = selectedLocale.getYearFormat()
            val galleyItemList =   imagesToOpen.map { GalleryItem.fromFileEntry(it,dateFormat,monthFormat,yearFormat) }
            imageRepository.setSelectedImages(galleyItemList)
            mvvmView?.openImageCarousel(newPosition)
        } ?: mvvmView?.showConnectDriveInfo()
    }

    /**
     * The observer is registered before the initial load so no later stack change is missed; an
     * existing stack is loaded with retainPosition false.
     */
    override fun attachView(view: FolderFragmentView) {
        super.attachView(view)
        folderNavigator.addObserver(this)
        if (!folderNavigator.isEmpty)
            onFolderStackUpdate(false)
    }

    /**
     * After detaching, stack changes no longer trigger loads for this view model.
     */
    override fun detachView() {
        super.detachView()
        folderNavigator.deleteObserver(this)
    }

    /**
     * Ignores notifications from other observables and notifications whose argument is not a
     * FolderNavigator.Update.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (o is FolderNavigator && arg is FolderNavigator.Update) {
            onFolderStackUpdate(arg.retainPosition)
        }
    }

    /**
     * Disposing first stops a slower earlier listing from arriving after, and overwriting, the
     * listing of the folder that is now current.
     */
    fun onFolderStackUpdate(retainPosition: Boolean) {
        fileListDisposable?.dispose()
        fileListDisposable = null
        fileListDisposable = when (folderNavigator.isIndexNavigator) {
            true -> populateIndexData(retainPosition)
            false -> populateFromPeekOfStack(retainPosition)
        }
    }

    /**
     * Lists the top folder of the stack and drops every folder and file whose child source the
     * PartialFileHandler marks as partial. doFinally hides the progress indicator on success,
     * error or disposal.
     */
    private fun populateFromPeekOfStack(retainPosition: Boolean) = getFolderAndFilesIn(folderNavigator.peekOfStack())
        .map { foldersAndFiles ->
            val folderSource = folderNavigator.peekOfStack()
            Pair(foldersAndFiles.first.filterNot {
                val childSource = folderSource.children(it.name)
                partialFileHandler.isAPartialFile(childSource)
            },
                foldersAndFiles.second.filterNot {
                    val childSource = folderSource.children(it.name)
                    partialFileHandler.isAPartialFile(childSource)
                })
        }.onBackground().doOnSubscribe {
            mvvmView?.showFolderContentLoadingProgress(true)
        }.doFinally {
            mvvmView?.showFolderContentLoadingProgress(false)
        }.subscribe({
            // peekOfStack is read again at delivery, so the listing is paired with the folder that
            // is on top at that moment.
            mvvmView?.populateDirectory(
                it.first,
                it.second,
                folderNavigator.peekOfStack(),
                retainPosition,
                folderNavigator.isRoot
            )
        },
            {
                // A listing error is only shown as a toast; the previous contents stay as the view
                // had them.
                mvvmView?.showToast(it.message)
            })

    /**
     * Asks the preview index for the current folder's path without its volume, then splits the
     * entries into directories and files and converts both to StorageSDKFile. retry(3)
     * resubscribes after failures, so the request can run up to four times before the error
     * reaches the consumer.
     */
    private fun populateIndexData(retainPosition: Boolean) =
        previewIndexRepository
            .navigateToDir(folderNavigator.peekOfStack().getPathWithoutVolume())
            .map {
                val (folders, files) = it.partition { it.isDirectory() }
                val dirs = folders.map { it.generateSdkFileFrom() }
                val fs = files.map { it.generateSdkFileFrom() }
                Pair(dirs, fs)
            }.retry(3)
            .onBackground()
            .doOnSubscribe {
                mvvmView?.showFolderContentLoadingProgress(true)
            }.doOnDispose {
                mvvmView?.showFolderContentLoadingProgress(false)
            }
            .subscribe( BiConsumer{ data, error ->
                if (data != null  && mvvmView != null) {
                    // getCurrentDir and indexLoadedAtRoot are used here instead of peekOfStack and
                    // isRoot, which the live listing uses.
                    mvvmView?.populateDirectory(
                        data.first,
                        data.second,
                        folderNavigator.getCurrentDir(),
                        retainPosition,
                        folderNavigator.indexLoadedAtRoot()
                    )
                    mvvmView?.showFolderContentLoadingProgress(false)
                } else {
                    mvvmView?.showToast(error.message)
                    mvvmView?.showFolderContentLoadingProgress(false)
                }
            })




    /**
     * Maps an index entry to a StorageSDKFile: isDir picks directory or regular file, and name,
     * hidden flag, size and modification time are copied over.
     */
    private fun UsbType.generateSdkFileFrom() = StorageSDKFile.Builder
        .get(if (this.isDir) StorageSDKFile.FILE_TYPE.FT_DIRECTORY else StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE)
        .setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, this.name)
        .setAttribute(StorageSDKFile.FILE_ATTRIBUTES.HIDDEN, this.isHidden)
        .setOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE, this.size)
        .setOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION, this.modifiedDate)
        .generate()

    /**
     * With an empty stack, the navigator is reset and seeded with the local root; the push is then
     * expected to trigger the load. Otherwise the current folder is reloaded with its scroll
     * position kept.
     */
    fun refreshCurrentDirectory() {
        if (folderNavigator.isEmpty) {
            folderNavigator.reset()
            folderNavigator.pushToStack(StorageSDKFileSource.javaIOSource(Constant.LOCAL_ROOT_PATH))
            Timber.d("Joy Drive Refreshed")
        } else
            onFolderStackUpdate(true)
    }

    /**
     * Updates the Android content provider only when the destination is a javaIO source. Delete
     * and move remove the entries only if the first selected file is javaIO; copy and move add
     * them at the destination. The folder is refreshed whatever the destination.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivingFileOperationEvents(fileOperationEvent: OperationEvents.EventsForFileOperation.CompletionEvent) {
        fileOperationEvent.destination?.let { destination ->
            if (destination.isJavaIO) {
                when (fileOperationEvent.operationType) {
                    OperationType.DELETE -> {
                        //Update the contentProvider data
                        if (fileOperationEvent.selectedFiles.isNotEmpty() && fileOperationEvent.selectedFiles.first().isJavaIO)
                            mvvmView?.updateAndroidSystemContentProviderOnFileDelete(fileOperationEvent.selectedFiles)
                    }

                    OperationType.COPY -> {
                        //Update the contentProvider data
                        mvvmView?.updateAndroidSystemContentProviderOnFileCopy(
                            fileOperationEvent.destination,
                            fileOperationEvent.selectedFiles
                        )
                    }

                    OperationType.MOVE -> {
                        //Update the contentProvider data
                        if (fileOperationEvent.selectedFiles.isNotEmpty() && fileOperationEvent.selectedFiles.first().isJavaIO)
                            mvvmView?.updateAndroidSystemContentProviderOnFileDelete(fileOperationEvent.selectedFiles)
                        mvvmView?.updateAndroidSystemContentProviderOnFileCopy(
                            fileOperationEvent.destination,
                            fileOperationEvent.selectedFiles
                        )
                    }

                    else -> {

                    }
                }
            }

        }
        refreshCurrentDirectory()
    }

    /**
     * Turns a failed operation into a log message and then always refreshes the folder. A
     * no-free-space storage error and a FileOperationException both become the localized
     * operation-cancelled string. Any other error falls back to its own message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivingFileOperationEvents(fileOperationEvent: OperationEvents.EventsForFileOperation.FailedEvent) {
        val errorString = fileOperationEvent.error.let { error ->
            when {
                error is StorageSdkException && error.storageSDKError.isNoFreeSpace -> {
                    context.getLocalizedResources(Locale(prefsUtils.localeLanguage, prefsUtils.localeCountryCode)).getString(R.string.operation_cancelled)
                }

                // A space warning is recorded in history on a background thread and then shown as
                // a dialog. This branch returns an empty string, so nothing is logged for it.
                error is SpaceWarningException -> {
                    val errorMessage = "$7 | " + error.getSpaceString() + " $16"
                    historyManager.addToHistory(
                        HistoryModel(
                            UUID.randomUUID().toString(), errorMessage,
                            Date().time, IconProvider.error
                        )
                    ).onBackground().subscribe(
                        {
                            // When storageCode is one of the two tote space-warning codes, the
                            // device is the connected device's name; otherwise error.source is
                            // read as a string resource.
                            val deviceName =
                            if (error.storageCode != AppConstants.SPACE_WARNING_TOTE && error.storageCode != AppConstants.OVER_SPACE_WARNING_TOTE)
                                context.getLocalizedResources(Locale(prefsUtils.localeLanguage, prefsUtils.localeCountryCode)).getString(error.source)
                            else
                                prefsUtils.connectedDeviceName

                        // The title and message come from resources localized to the locale stored
                        // in prefs, and the device name is filled into the message format.
                        mvvmView?.showDialog(context.getLocalizedResources(Locale(prefsUtils.localeLanguage, prefsUtils.localeCountryCode)).getString(R.string.insufficient_storage),
                                String.format(
                                    context.getLocalizedResources(Locale(prefsUtils.localeLanguage, prefsUtils.localeCountryCode)).getString(error.messageResource),
                                    deviceName
                                )
                            )
                        },
                        {})
                    ""
                }

                error is FileOperationException -> {
                    if (error.errorCode == 0) {
                        context.getLocalizedResources(Locale(prefsUtils.localeLanguage, prefsUtils.localeCountryCode)).getString(R.string.operation_cancelled)
                    } else {
                        context.getLocalizedResources(Locale(prefsUtils.localeLanguage, prefsUtils.localeCountryCode)).getString(R.string.operation_cancelled)
                    }
                }

                else -> error.message
            }
        }
        // Empty strings, such as the one from the space-warning branch, and null messages are not
        // logged.
        if (!errorString.isNullOrEmpty())
            Timber.e(errorString)
        refreshCurrentDirectory()
    }

    /**
     * A backup start also reloads the visible folder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivingFileOperationEvents(fileOperationEvent: OperationEvents.EventsForBackupOperation.StartEvent) =
        refreshCurrentDirectory()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivingFileOperationEvents(refreshEvent: FolderNavigator.RefreshCurrentDirectoryEvent) =
        refreshCurrentDirectory()

    /**
     * Events are only received between onStart and onStop; EventBus does not deliver an event
     * while this instance is unregistered.
     */
    override fun onStart() {
        super.onStart()
        eventBus.register(this)
    }

    override fun onStop() {
        super.onStop()
        eventBus.unregister(this)
    }

    /**
     * Delegates to the navigator; any reload happens through the observer path, not here.
     */
    fun popTillFolder(storageSDKFileSource: StorageSDKFileSource) {
        folderNavigator.popTillFolder(storageSDKFileSource)
    }

    /**
     * The annotation declares EmptyStackException, which can be thrown when called with no folder
     * on the stack.
     */
    @Throws(EmptyStackException::class)
    fun getCurrentFolderName() = folderNavigator.getCurrentFolderName(context, false)

    /**
     * An empty stack counts as the root, so back navigation can treat both cases the same.
     */
    fun isRoot() = folderNavigator.isEmpty || folderNavigator.isRoot

    fun moveToPreviousFolder() {
        folderNavigator.popStack()
    }

    // PHONE_STORAGE and SAVED_TO_STORAGE both refer to the phone
    fun isPhoneSelected() = folderNavigator.selectedStorageType == FolderNavigator.PHONE_STORAGE
            || folderNavigator.selectedStorageType == FolderNavigator.SAVED_TO_STORAGE

    /**
     * The database is swapped only when prefs hold a database for the selected volume and the
     * status reports a new one. The try block catches a synchronous throw from
     * getDatabaseConfiguration, and async errors are logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleVolumeDbPrepared(eventUpdatedVolume: UpdateToteDbService.EventUpdatedVolume) {
        // The event's payload is not read; the decision uses only the navigator's currently
        // selected volume.
        val currentVolume = folderNavigator.selectedVolumeName
        if (prefsUtils.hasDbForVolume(currentVolume) && databaseStatus.isNewVolumeDbFoundFor(
                currentVolume
            )
        ) {
            try {
                // The database loads on a background thread, and the files manager's database is
                // replaced only when loading succeeds.
                imageRepository.
                    getDatabaseConfiguration(folderNavigator.selectedVolumeName)
                        .onBackground().subscribe({ database ->
                            imageRepository.toteFilesManager.setAppDatabase(database)
                        },
                            { Timber.e(it) })
            } catch (ex: java.lang.Exception) {
                Timber.e(ex)
            }
        }
    }

    /**
     * Must be set before items are tapped, because the click listener reads the flag on each tap.
     */
    fun setIsDocumentPicker(isDocumentPicker: Boolean) {
        this.isDocumentPicker = isDocumentPicker
    }

    /**
     * True while the navigator is browsing an index volume; this decides whether taps need a saved
     * local copy.
     */
    fun isInsideIndexVolume() = folderNavigator.isIndexNavigator

    /**
     * Returns the saved local File for the source, or null when there is none; every index-volume
     * branch relies on that null meaning no copy exists.
     */
    fun fileExistsInOffline(source: StorageSDKFileSource) = folderNavigator.fileExistsInSavedFolder(source)

    /**
     * Builds a regular-file StorageSDKFile from a local java.io.File, with its name, last-modified
     * time and length, so local copies can be passed where SDK files are expected.
     */
    fun getSdkFile(file: File): StorageSDKFile = (StorageSDKFile.Builder
        .get(StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE)
        .setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, file.name)
        .setOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION, file.lastModified())
        .setOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE, file.length())
        .generate())

    /**
     * Image and video metadata requests always return null; only audio metadata is looked up.
     */
    override fun requestImageData(path: String): UsbImage? = null

    override fun requestVideoData(path: String): UsbVideo? = null


}

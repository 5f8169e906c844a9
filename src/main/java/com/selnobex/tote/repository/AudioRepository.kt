/*
 * Loads lists of Audio from three places (the phone's audio provider, the external SD card root
 * and the app's save-to folder), each as an RxJava Single that runs on the io scheduler, and opens
 * a ToteFilesRepository bound to a named volume. Phone results are cached in memory and reused
 * until a forced refresh, while both folder scans walk the disk on every call. Phone and file
 * results pass the same filter. The injected fields must be set before any method that uses them
 * is called.
 */
package com.selnobex.tote.repository

import android.content.Context

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.AppConstants
import com.selnobex.tote.database.RoomConfig
import com.selnobex.tote.dbinterface.audios.UsbAudio
import com.selnobex.tote.dbinterface.phone.PhoneDataProvider
import com.selnobex.tote.injection.qualifiers.ApplicationContext
import com.selnobex.tote.totecontentprovider.DatabaseStatus
import com.selnobex.tote.totecontentprovider.ToteFilesRepository
import com.selnobex.tote.ui.backup.BackupDataCrawler
import com.selnobex.tote.utils.filesToAudios
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.file.FileExtensionUtils
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.musicutil.Audio

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.io.File

import javax.inject.Inject

class AudioRepository @Inject constructor(@ApplicationContext private val context: Context) {

    @Inject
    lateinit var crawler: BackupDataCrawler

    @Inject
    lateinit var prefsUtils: PrefsUtils

    @Inject
    lateinit var toteFilesManager: ToteFilesRepository

    @Inject
    lateinit var databaseStatus: DatabaseStatus

    /**
     * Stays null until the first phone fetch succeeds, and holds the filtered list.
     */
    private  var internalAudioCache: List<Audio>? = null;

    fun fetchPhoneStorageAudio(isForceRefresh: Boolean): Single<List<Audio>> {
        // Serve the cached list unless a refresh is forced.
        if(internalAudioCache !=null && !isForceRefresh){
            return Single.just(internalAudioCache!!)
        }
        return Single.just(Unit)
                .map {
                    // A null result from the provider becomes an error delivered to the
                    // subscriber.
                    val pickupArray = PhoneDataProvider(context).getAllAudios() ?: throw NullPointerException()
                    pickupArray.filter {
                        val name = it.songName
                        // Keeps only items over 128,000 bytes whose name is non-empty and does not
                        // start with "._", so a 128,000-byte file is dropped and a 128,001-byte
                        // one is kept.
                        it.size > 1000 * 128 && name != null && name.isNotEmpty() && !name.startsWith("._")
                    }
                }.map {
                    // Written only after filtering, so a later unforced call returns the same
                    // filtered list.
                    internalAudioCache = it
                    it
                }
                .subscribeOn(Schedulers.io())
    }

    /**
     * Applies the same size and name rule as the phone fetch, so all three sources drop the same
     * items.
     */
    private fun convertFileToAudio(files: List<File>) = files.filesToAudios().filter {
        val name = it.songName
        it.size > 1000 * 128 && name != null && name.isNotEmpty() && !name.startsWith("._")
    }

    fun fetchSdCardStorageAudio(forceFetch: Boolean): Single<List<Audio>> {
        return Single.just(Unit)
                .map {
                    val audioFiles = ArrayList<File>()
                    // The crawler appends matching audio files into the list it is given, starting
                    // from the SD card root.
                    crawler.getFilteredFilesFromExternalStorage(audioFiles, File(FileUtils.EXTERNAL_SD_CARD_ROOT), arrayOf(FileExtensionUtils.FILE_TYPES.AUDIO))
                    audioFiles
                }
                .map {
                    convertFileToAudio(it)
                }
                .subscribeOn(Schedulers.io())
    }

    fun fetchSavedToStorageAudio(forceFetch: Boolean): Single<List<Audio>> {
        return Single.just(Unit)
                .map {
                    val audioFiles = ArrayList<File>()
                    crawler.getFilteredFilesFromExternalStorage(audioFiles, File(AppConstants.PATH_TO_SAVE_TO_FOLDER), arrayOf(FileExtensionUtils.FILE_TYPES.AUDIO))
                    audioFiles
                }
                .map {
                    convertFileToAudio(it)
                }
                .subscribeOn(Schedulers.io())
    }

    fun getAudioAtPath(path: String): UsbAudio? {
        // Looks up the path in the injected repository, not in one built by getToteRepository.
        return toteFilesManager.audioRepo.findAudio(path)
    }

    /**
     * Builds a new repository on each call and, unlike the fetch methods, sets no subscribeOn
     * scheduler.
     */
    fun getToteRepository(volumeName: String): Single<ToteFilesRepository> {
        return Single.just(Unit)
                .map {
                    ToteFilesRepository(databaseStatus)
                }
                .flatMap { toteFileManager ->
                    val volumeFileSource = StorageSDKFileSource.storageSDKIOSource("//$volumeName")

                    // The database for the volume is opened with the serial number stored in
                    // preferences.
                    RoomConfig.localRoomConfigForVolume(volumeFileSource, prefsUtils.serialNumber , context)
                            .map {
                                toteFileManager.setAppDatabase(it)
                            }
                            .map {
                                // Emits the manager itself once its database is set.
                                toteFileManager
                            }
                }
    }
}

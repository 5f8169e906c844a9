/*
 * Extracts metadata from a storage file on the IO scheduler, then stores the result in a database
 * insert that also runs on IO. The application context is the only state held and is handed to
 * each extraction. The fetch methods only forward to repository queries for audio, video or image
 * file paths without metadata.
 */
package com.selnobex.tote.metadataprocess

import android.content.Context
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.injection.qualifiers.ApplicationContext
import com.selnobex.tote.totecontentprovider.ToteFilesRepository
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class MetaDataRetriverManager @Inject constructor(@ApplicationContext private val context: Context) {

     fun metaDataTask(file: StorageSDKFileSource,
                                   toteMetadataRetriever: ToteMetadataRetriever
) =
            toteMetadataRetriever.processFile(file, context)
            .subscribeOn(Schedulers.io())
            .flatMap {
                // A failed insert becomes the value true, so the chain emits a value instead of
                // ending with that error.
                toteMetadataRetriever.insertMetaToDatabase(it).subscribeOn(Schedulers.io()).onErrorReturnItem(true)
            }

    fun fetchAudioMetadata(toteFilesRepository: ToteFilesRepository)=toteFilesRepository.getAllAudioFilePathsWithoutMetaInfo()

    fun fetchVideoMetadata(toteFilesRepository: ToteFilesRepository) =toteFilesRepository.getAllVideoFilePathsWithoutMetaInfo()

    fun fetchImageMetadata(toteFilesRepository: ToteFilesRepository)=toteFilesRepository.getAllImageFilePathsWithoutMetaInfo()
}

/*
 * Copies a list of content URIs into files under a destination folder, one file at a time, and
 * reports cumulative byte progress as an Observable of FileOperationStatus. The public method
 * first checks that the summed URI size fits in the free space of the destination's volume. It
 * then feeds the URIs through a processor one by one. Each URI gets a newly created file with a
 * non-clashing name, and a read/write loop streams the URI into it in 1 MiB chunks. Progress adds
 * the sizes of finished files to the bytes written for the current one, and one
 * FileOperationSuccess follows the last file.
 */
package com.selnobex.tote.services.fileOperation.factory.download

import android.content.Context
import android.net.Uri
import android.os.OperationCanceledException

import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.AppConstants
import com.selnobex.tote.services.fileOperation.model.FileOperationFailure
import com.selnobex.tote.services.fileOperation.model.FileOperationProgress
import com.selnobex.tote.services.fileOperation.model.FileOperationStatus
import com.selnobex.tote.services.fileOperation.model.FileOperationSuccess
import com.selnobex.tote.utils.StorageExtensionHelper
import com.selnobex.tote.utils.exceptions.SpaceWarningException
import com.selnobex.tote.utils.exceptions.StorageSdkException
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.createFile
import com.selnobex.tote.utils.file.getNextAvailableFileName
import com.selnobex.tote.utils.file.getSizeRepresentationDouble
import com.selnobex.tote.utils.file.isFileExist
import com.selnobex.tote.utils.formatSize
import com.selnobex.tote.utils.getVolumeDirForPath
import com.selnobex.tote.utils.safeOnComplete
import com.selnobex.tote.utils.safeOnError
import com.selnobex.tote.utils.safeOnNext

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor

import java.io.FileNotFoundException
import java.io.InputStream

import timber.log.Timber

object DownloadToTotePhone {

  /**
   * Nothing runs until the Observable is subscribed. URIs are removed from uriList as they are
   * taken, so the caller's list is empty once every file has finished.
   */
  fun downloadFilesAtDestination(
    uriList: MutableList<Uri>,
    destination: StorageSDKFileSource,
    context: Context
  ): Observable<FileOperationStatus> {
    return Observable.create { emitter ->
      val (sizeUriListD, sizeFileListD) = StorageExtensionHelper.getTotalSizeOfUriList(
          context.contentResolver, uriList, context)
      val sizeUriList = sizeUriListD.toLong()
      
      val isStorageSdkDestination = destination.isStorageSDK()
      
      // Free space comes from the destination's own volume for storage SDK locations, from
      // internal memory for java.io destinations, and from the SD card otherwise.
      val availableSize = when {
        isStorageSdkDestination -> {
          FileUtils.getToteAvailableSize(destination.getVolumeDirForPath().name)
        }
        destination.isJavaIO() -> {
          FileUtils.getAvailableInternalMemorySize()
        }
        else -> {
          FileUtils.availableSDCardMemorySize
        }
      }
      
      val spaceWarningType = if (isStorageSdkDestination) {
        AppConstants.SPACE_WARNING_TOTE
      } else {
        AppConstants.SPACE_WARNING_PHONE
      }
      
      Timber.w(
          "FileOperationsService.performStorageExtensionOnUriList size ${formatSize(sizeUriList)}" +
              " availableSize ${formatSize(availableSize)}")
      
      // Download only when there is enough space or nothing to download
      if ((sizeUriList > 0 && availableSize > sizeUriList) || sizeUriList == 0L) {
        // This is the sum of the listed sizes of finished files and becomes the progress base for
        // the next file. For example, after files of 3 and 5 bytes, the third file reports 8 plus
        // its own written bytes.
        var sizeDownloaded = 0L
        
        val uriPublisher = PublishProcessor.create<Uri>()
        var uriPublishDisposable: Disposable? = null //request the next element after we finish work with the previous one
        // Called once to start and then from each file's completion, so downloads never overlap.
        fun pushNextUri() {
          when {
            emitter.isDisposed -> {
              uriPublishDisposable?.dispose()
            }
            uriList.isEmpty() -> uriPublisher.onComplete()
            else -> uriPublisher.onNext(uriList.removeAt(0))
          }
        }
        // The subscription must exist before the first pushNextUri below, because a
        // PublishProcessor drops items sent while it has no subscribers.
        uriPublishDisposable = uriPublisher.subscribe({ nextUri ->
          createFileWhereFileFromUriWillBeSaved(nextUri, destination, context)
              .flatMapObservable { fileSource ->
                downloadSingleFile(nextUri, fileSource, context, sizeUriList, sizeDownloaded)
              }
              .subscribe({ fileOperationStatus ->
                if (fileOperationStatus is FileOperationProgress) {
                  fileOperationStatus.progress = fileOperationStatus.progress
                  emitter.safeOnNext(fileOperationStatus)
                }
                // Per-file sizes are consumed front-first, in the same order that URIs are removed
                // from uriList.
                if (fileOperationStatus is FileOperationSuccess && sizeFileListD.isNotEmpty()) {
                  sizeDownloaded += sizeFileListD.removeAt(0)
                }
              }, { throwable ->
                uriPublisher.onError(throwable)
              }, {
                pushNextUri()
              })
        }, { throwable ->
          emitter.safeOnError(throwable)
        }, {
          // This is reached only after uriList is exhausted. An error from any file ends the whole
          // stream, and the untaken URIs stay in uriList.
          emitter.safeOnNext(FileOperationSuccess())
          emitter.safeOnComplete()
        })
        pushNextUri()
      } else {
        // This branch also runs when free space exactly equals the total, for example 500 free for
        // 500 needed, because the check requires strictly more. The error reports the available
        // size.
        val sizeRepresentationDouble = getSizeRepresentationDouble(availableSize)
        val sizeRepresentation = sizeRepresentationDouble.first + " $" + sizeRepresentationDouble.second
        val result = SpaceWarningException(spaceWarningType, sizeRepresentation)
        emitter.safeOnError(FileOperationFailure(error = result))
      }
    }
  }
  
  /**
   * size is the batch total and sizeDownloaded is the bytes of earlier files, so progress is
   * relative to the whole batch. Each successful write requests the next read by pushing a new
   * buffer, which keeps at most one chunk in flight.
   */
  private fun downloadSingleFile(
    uri: Uri,
    destinationFile: StorageSDKFileSource,
    context: Context,
    size: Long,
    sizeDownloaded: Long
  ): Observable<FileOperationStatus> {
    return Observable.create { emitter ->
      val readPublisher = PublishProcessor.create<ByteArray>()
      val writePublisher = PublishProcessor.create<ByteArray>()
      
      var inputStream: InputStream? = context.contentResolver.openInputStream(uri)
      
      var readBytes = 0
      var writeBytes = 0L
      // 1 MiB per chunk; every read request allocates a fresh buffer of this size.
      val bufferSize = 1048576
      
      writePublisher
          .subscribe({ fileBytes ->
            if (!emitter.isDisposed) {
              // The offset advances only after a successful write, so chunks land back to back in
              // the file.
              FileManager.file_write(destinationFile, writeBytes, fileBytes, 0, fileBytes.size) { error, bytesWritten ->
                when {
                  error.isNoError() -> {
                    writeBytes += bytesWritten
                    emitter.safeOnNext(
                        FileOperationProgress(sizeDownloaded + writeBytes, size, destinationFile))
                    readPublisher.onNext(ByteArray(bufferSize))
                  }
                  else -> {
                    // A failed write marks the destination as a partial file in the error.
                    writePublisher.onError(FileOperationFailure(partialFile = destinationFile, error = StorageSdkException(error)))
                  }
                }
              }
            } else {
              writePublisher.onError(FileOperationFailure(partialFile = destinationFile))
            }
          }, { error ->
            emitter.safeOnError(error)
            // Completing the read side runs its doFinally, which closes the input stream after a
            // write error.
            readPublisher.onComplete()
          }, {
            emitter.safeOnNext(FileOperationSuccess())
            emitter.safeOnComplete()
          })
      
      readPublisher
          .doFinally {
            // Closing and clearing the stream here runs once, whether reading ends by completion,
            // error or cancellation; a null stream then completes both publishers instead of reading.
            inputStream?.close()
            inputStream = null
          }
          .subscribe({ fileBytes ->
            if (inputStream == null) {
              writePublisher.onComplete()
              readPublisher.onComplete()
            } else {
              // A read may fill fewer than bufferSize bytes, so only the first readBytes are
              // forwarded. A result of -1 marks the end of the stream, which completes both sides
              // and produces FileOperationSuccess.
              readBytes = inputStream!!.read(fileBytes)
              if (!emitter.isDisposed) {
                if (readBytes != -1) {
                  writePublisher.onNext(fileBytes.take(readBytes).toByteArray())
                } else {
                  writePublisher.onComplete()
                  readPublisher.onComplete()
                }
              } else {
                // A cancellation detected between reads ends the read side with an error, and its
                // doFinally then closes the stream.
                readPublisher.onError(FileOperationFailure(error = OperationCanceledException()))
              }
            }
          }, { error ->
            emitter.safeOnError(error)
          }, {
            // inputStream is closed in doFinally
          })
      
      // This starts the loop only after both subscriptions exist, since a PublishProcessor does
      // not replay earlier items.
      readPublisher.onNext(ByteArray(bufferSize))
    }
  }
  
  /**
   * Fails with FileNotFoundException when no non-empty name can be read from the URI. Otherwise,
   * an existing name is replaced by the result of getNextAvailableFileName, and the file is
   * created under destination with the final name.
   */
  private fun createFileWhereFileFromUriWillBeSaved(
    uri: Uri,
    destination: StorageSDKFileSource,
    context: Context
  ): Single<StorageSDKFileSource> {
    val fileNameFromUri = StorageExtensionHelper.getFileNameFromUri(context.contentResolver, uri, context)
        .takeIf { it?.isNotEmpty() == true }
    return if (fileNameFromUri != null) {
      var fileName: String = fileNameFromUri
      isFileExist(destination.children(fileName))
          .flatMap { fileExist ->
            if (fileExist) {
              getNextAvailableFileName(destination, fileName, false)
            } else {
              Single.just(fileName)
            }
          }
          .flatMap { finalFileName ->
            fileName = finalFileName
            createFile(destination.children(finalFileName))
          }
    } else {
      Single.error(FileOperationFailure(error = FileNotFoundException()))
    }
  }
}

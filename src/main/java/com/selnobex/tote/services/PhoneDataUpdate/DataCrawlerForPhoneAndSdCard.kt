/*
 * Finds files under the phone root, and under the external SD card root when one is set, that the
 * phone content provider does not know about yet, and pairs each path with a MIME type guessed
 * from its extension. Each root goes through the same Single chain. BackupDataCrawler groups the
 * files by content type, each group is checked against PhoneDataProvider, and the remaining paths
 * get MIME types. Phone paths come first in the result, followed by SD card paths.
 */
package com.selnobex.tote.services.PhoneDataUpdate

import android.content.Context

import com.selnobex.tote.AppConstants
import com.selnobex.tote.dbinterface.phone.PhoneDataProvider
import com.selnobex.tote.ui.backup.BackupDataCrawler
import com.selnobex.tote.ui.backup.ContentEntity
import com.selnobex.tote.utils.backup.ContentTypes
import com.selnobex.tote.utils.file.FileUtils

import com.selnobex.tote.utils.MimeUtils

import io.reactivex.Single

import java.io.File

import timber.log.Timber

class DataCrawlerForPhoneAndSdCard(val context: Context) {

  /**
   * The provider is created on first use, inside the filtering step of the first crawl, not when
   * this class is built.
   */
  private val phoneDataProvider by lazy {
    PhoneDataProvider(context)
  }

  /**
   * The SD card crawl starts only after the phone crawl succeeds, and an error from either crawl
   * fails the whole Single.
   */
  fun getAllNewFilesFromPhoneAndSdCard(): Single<List<Pair<String, String>>> {
    return getAllNewFilesFrom(AppConstants.PATH_TO_PHONE_ROOT)
        .flatMap { filesFromPhone ->
          if (FileUtils.EXTERNAL_SD_CARD_ROOT.isNotBlank()) {
            getAllNewFilesFrom(FileUtils.EXTERNAL_SD_CARD_ROOT)
                .map { filesFromSdCard ->
                  val newFilesFilesInfoWithMimeType = arrayListOf<Pair<String, String>>()
                  newFilesFilesInfoWithMimeType.addAll(filesFromPhone)
                  newFilesFilesInfoWithMimeType.addAll(filesFromSdCard)
                  newFilesFilesInfoWithMimeType
                }
          } else {
            Single.just(filesFromPhone)
          }
        }
  }

  private fun getAllNewFilesFrom(rootFolderPath: String): Single<List<Pair<String, String>>> {
    // Starting from Single.just(Unit) defers the filesystem walk until subscription, so it runs on
    // the subscriber's scheduler rather than at call time.
    return Single.just(Unit)
        .map {
          BackupDataCrawler(context)
              .getDifferentCategoriesOfFiles(
                  true,
                  true,
                  true, File(rootFolderPath))
        }
        .map {
          filterFilesWhichAreNotPresentInContentProvider(it)
        }
        .map {
          // When no MIME type is found for an extension, the pair holds an empty string instead of
          // null.
          it.map { Pair(it, MimeUtils.guessMimeTypeFromExtension(File(it).extension) ?: "") }
        }
  }

  /**
   * Flattens the new files of every content type into one path list, keeping the order in which
   * the crawler returned the types.
   */
  private fun filterFilesWhichAreNotPresentInContentProvider(collectionOfFiles: List<Pair<ContentTypes, List<ContentEntity>>>): List<String> {
    val newFilesPaths = arrayListOf<String>()
    collectionOfFiles.forEach { (contentType, listOfAllFilesOfThisContentType) ->
      Timber.d("Total number of file: " + listOfAllFilesOfThisContentType.size + " of Type: " + contentType.toString)

      // these files are not present in the content provider, they are still not inserted into the db
      val listOfNewFiles = filterFilesWhichAreNotPresentInContentProvider(contentType, listOfAllFilesOfThisContentType).map { it.path }
      Timber.d("Total number of new files: " + listOfNewFiles.size + " of type " + contentType.toString)

      newFilesPaths.addAll(listOfNewFiles)
    }
    return newFilesPaths
  }

  /**
   * Only photos, videos and documents are checked against the content provider, and any other
   * content type contributes no paths even when files were found.
   */
  private fun filterFilesWhichAreNotPresentInContentProvider(contentType: ContentTypes,
                                                             listOfAllFilesOfThisContentType: List<ContentEntity>): List<ContentEntity> {
    return when (contentType) {
      ContentTypes.PHOTOS -> listOfAllFilesOfThisContentType.filter { !phoneDataProvider.isImageExistInContentProvider(it.path) }
      ContentTypes.VIDEOS -> listOfAllFilesOfThisContentType.filter { !phoneDataProvider.isVideoExistInContentProvider(it.path) }
      ContentTypes.DOCUMENT -> listOfAllFilesOfThisContentType.filter { !phoneDataProvider.isDocumentExistInContentProvider(it.path) }
      else -> emptyList()
    }
  }

}

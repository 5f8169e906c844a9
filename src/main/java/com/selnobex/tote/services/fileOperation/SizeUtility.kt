/*
 * Computes byte totals for copy sources and checks them against the destination's space before a
 * copy. Results come back as a Single, and a shortage is reported as a SpaceWarningException error
 * rather than as a false value.
 */
package com.selnobex.tote.services.fileOperation

import android.content.Context
import android.net.Uri
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.AppConstants
import com.selnobex.tote.utils.StorageExtensionHelper
import com.selnobex.tote.utils.exceptions.SpaceWarningException
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.getSizeRepresentationDouble
import com.selnobex.tote.utils.musicutil.safeOnError
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import io.reactivex.Single
import java.io.File

object SizeUtility {
    fun getTotalSizeOfSelectedFiles(sourceFiles: List<StorageSDKFileSource>): Single<Long> {
        return FileUtils.getSizeOfSelectedFilesAndFolders(sourceFiles).map { it.sum() }
    }


    /**
     * Sizes are read on subscription. A Uri whose resolved path is empty adds nothing, and any
     * exception during resolution fails the Single.
     */
    fun getTotalSizeOfUri(uriList: List<Uri>, context: Context): Single<Long> {
        return Single.create { emitter ->
            try {
                var size = 0L
                uriList.forEach {
                    val path =
                        StorageExtensionHelper.getPathFromUri(it, context.contentResolver, context)
                    if (path.isNotEmpty()) size += File(path).length()
                }
                emitter.safeOnSuccess(size)
            } catch (e: Exception) {
                emitter.safeOnError(e)
            }
        }
    }


    fun checkForSpaceWarnings(
        sourceSize: Long,
        destination: StorageSDKFileSource
    ): Single<Boolean> {

        val storageSdkSize = FileUtils.getStorageSizeDependingOnType(destination)
        val fileSize = FileUtils.getTotalStorageSizeOfDestinationDisk(destination)
        var warningType: Int

        // The warning kind depends on whether the destination is JavaIO and whether sourceSize
        // exceeds the disk total. It is picked before it is known whether any warning is needed.
        if (destination.isJavaIO) {
            warningType = if (sourceSize > fileSize) AppConstants.OVER_SPACE_WARNING_PHONE
            else AppConstants.SPACE_WARNING_PHONE
        } else {
            warningType = if (sourceSize > fileSize) AppConstants.OVER_SPACE_WARNING_TOTE
            else AppConstants.SPACE_WARNING_TOTE
        }

        // Both limits must hold. For example, 500 bytes against a disk total of 1000 and a
        // storageSdkSize of 400 fails on the second check and errors with the non-over warning
        // kind.
        return if (sourceSize <= fileSize && sourceSize <= storageSdkSize) {
            Single.just(true)
        } else {
            val spaceString = getSizeRepresentationDouble(storageSdkSize)
            val message = "${spaceString.first} $${spaceString.second}"
            Single.error<Boolean>(SpaceWarningException(warningType, message))
        }
    }

}

package com.selnobex.tote.utils.file.fileOperations.forSdCard

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.AppConstants
import com.selnobex.tote.services.FileOperationListener
import com.selnobex.tote.utils.exceptions.SpaceWarningException
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.getFileInfo
import com.selnobex.tote.utils.file.getFileList
import com.selnobex.tote.utils.file.getNextAvailableFileName
import com.selnobex.tote.utils.file.getSizeRepresentationDouble
import timber.log.Timber

/**
 * @param sourceFile StorageSDKFileSource
 * @param destinationSAFDocumentFile DocumentFile
 * @param context Context
 * @param fileOperationListener FileOperationListener
 * @param destination StorageSDKFileSource
 */
fun handleDuplicateSAF(
    sourceFile: StorageSDKFileSource,
    destinationSAFDocumentFile: DocumentFile,
    context: Context,
    fileOperationListener: FileOperationListener,
    destination: StorageSDKFileSource
) {

    /**
     * Method to check if sdcard has enough space to copy the selected file
     * for file operations
     * @param selectedFile StorageSDKFile
     * @return Boolean false (after reporting a space warning) if the available
     * storage in SD Card is less than the size of the selected file
     */
    fun doesSdCardHaveEnoughSpaceToCopyFile(selectedFile: StorageSDKFile): Boolean {
        // The size comes from the SDK file option, so it reflects the entry as the SDK reports it
        // and not the bytes the SAF copy finally writes.
        val totalSelectedFileSize = selectedFile.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE)
        if (FileUtils.availableSDCardMemorySize < totalSelectedFileSize) {
            val errorReason = when {
                // A file larger than the card's whole capacity gets the over-space reason. One
                // that would fit an empty card gets the plain space warning.
                FileUtils.getTotalSDCardMemorySize() < totalSelectedFileSize -> {
                    AppConstants.OVER_SPACE_WARNING_SD_CARD
                }
                else -> {
                    AppConstants.SPACE_WARNING_SD_CARD
                }
            }

            // The listener hears about the space problem here, with empty lists, and the caller
            // then stops.
            fileOperationListener.onOperationComplete(
                listOf(),
                mutableListOf(),
                destination,
                SpaceWarningException(
                    errorReason,
                    getSizeRepresentationDouble(FileUtils.availableSDCardMemorySize).let {
                        "${it.first} $${it.second}"
                    }
                )
            )

            return false
        }

        return true
    }

    /**
     *
     * @param selectedFile StorageSDKFile
     */
    fun duplicateFile(
        selectedFile: StorageSDKFile,
    ) {

        // The space check has already reported the problem to the listener, so nothing more is
        // done here.
        if (!doesSdCardHaveEnoughSpaceToCopyFile(selectedFile)) {
            return
        }

        // The copy goes into the same destination under a free name derived from the source name,
        // and false asks for a file-style name.
        val newFileName =
            getNextAvailableFileName(destinationSAFDocumentFile, sourceFile.name, false).blockingGet()
        val totalBytes = selectedFile.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE)

        try {
            // blockingGet holds this thread until the copy stream ends. Mapping to true only
            // discards the result.
            processSAFRegularFile(
                sourceFile,
                totalBytes,
                destinationSAFDocumentFile,
                fileOperationListener,
                context,
                totalBytes,
                newFileName,
                0
            ).map { true }
                .blockingGet()

            fileOperationListener.onOperationComplete(
                listOf(sourceFile),
                list = listOf(),
                destination = destination
            )
            Timber.d("File duplicated ")
        } catch (e: Exception) {
            Timber.e(e)
            // A failed copy is logged and then reported with the exception attached.
            fileOperationListener.onOperationComplete(
                listOf(sourceFile),
                list = listOf(),
                destination = destination,
                error = e
            )
        }

    }

    /**
     *
     * @param selectedDirectory StorageSDKFile
     */
    fun duplicateDirectory(
        selectedDirectory: StorageSDKFile
    ) {

        val newDirectoryName =
            getNextAvailableFileName(destinationSAFDocumentFile, selectedDirectory.name, true)
                .blockingGet()
        // Each listed child is resolved again by name under sourceFile, so every child becomes its
        // own source for the recursive copy.
        val selectedDirContentList = getFileList(sourceFile).map {
            it.map { child -> sourceFile.children(child.name) }
        }.blockingGet()

        handleCopyAndMoveSAF(
            selectedDirContentList,
            destinationSAFDocumentFile.createDirectory(newDirectoryName),
            context,
            fileOperationListener,
            destination
        )
    }

    try {
        // Failures from either branch end up here and are reported with the exception and no
        // destination.
        val selectedFile = getFileInfo(sourceFile).blockingGet()
        if (!selectedFile.isDirectory) {
            duplicateFile(selectedFile)
        } else {
            duplicateDirectory(selectedFile)
        }

    } catch (e: Exception) {
        Timber.e(e)
        fileOperationListener.onOperationComplete(listOf(sourceFile), list = listOf(), error = e)
    }

}

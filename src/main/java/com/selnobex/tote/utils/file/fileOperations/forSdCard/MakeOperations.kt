/*
 * Creates folders on SD card storage through the Storage Access Framework, each wrapped in an
 * RxJava Single that emits once. createFolderSaf builds the folder under a given DocumentFile,
 * while createSAFDir resolves a tree Uri first and emits a readable message or an error.
 */
package com.selnobex.tote.utils.file.fileOperations.forSdCard

import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import androidx.documentfile.provider.DocumentFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.musicutil.safeOnError
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import io.reactivex.Single
import timber.log.Timber

fun createFolderSaf(
    folderName: String,
    destinationSAFDocumentFile: DocumentFile,
    context: Context
): Single<StorageSDKFileSource> {
    return Single.create<StorageSDKFileSource> { emitter ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The created directory is only logged; the emitted value is always the SD card root
            // source, not the new folder.
            Timber.d("${destinationSAFDocumentFile.createDirectory(folderName)}")
            emitter.safeOnSuccess(StorageSDKFileSource.javaIOSource(FileUtils.EXTERNAL_SD_CARD_ROOT))
        } else {
            // On versions below Lollipop the Single fails instead of creating anything.
            emitter.safeOnError(IllegalAccessException("Not supported"))
        }
    }
}

fun createSAFDir(uri: Uri, dirName: String, context: Context): Single<String> {
    return createSAFDirectoryInternal(uri, dirName, context)
}

private fun createSAFDirectoryInternal(
    uri: Uri,
    directoryName: String,
    context: Context
): Single<String> {
    return Single.create { emitter ->
        val documentFile = DocumentFile.fromTreeUri(context, uri)
        // If fromTreeUri yields null, the safe call leaves resultedDir null and the error branch
        // runs.
        val resultedDir = documentFile?.createFile(DocumentsContract.Document.MIME_TYPE_DIR, directoryName)
        if (resultedDir != null) {
            // Success carries a descriptive string naming the directory, tree Uri and created
            // document, not a Uri object.
            emitter.safeOnSuccess(
                String.format(
                    "Created directory : %s, Document Uri : %s, Created directory Uri : %s",
                    directoryName,
                    uri,
                    resultedDir
                )
            )
        } else {
            emitter.safeOnError(
                Exception(
                    String.format(
                        "Failed to create a directory : %s, Uri %s",
                        directoryName,
                        uri
                    )
                )
            )
        }
    }
}

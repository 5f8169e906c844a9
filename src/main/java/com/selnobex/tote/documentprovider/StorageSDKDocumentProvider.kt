package com.selnobex.tote.documentprovider

import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Point
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract.Document
import android.provider.DocumentsContract.Root
import android.provider.DocumentsProvider

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKSynced
import com.galmefen.storage_sdk.StorageSDKVolume
import com.galmefen.storage_sdk.VolumeManager
import com.selnobex.tote.R
import com.selnobex.tote.utils.file.FileExtensionUtils
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.createFile
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.createFolder
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.performDeleteFileOperation
import com.selnobex.tote.utils.file.getFileInfo
import com.selnobex.tote.utils.file.getFileList

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

import timber.log.Timber

class StorageSDKDocumentProvider : DocumentsProvider() {

    /**
     * Default document projection, used when the caller requests none.
     */

    private val DEFAULT_DOCUMENT_PROJECTION = arrayOf(
        Document.COLUMN_DOCUMENT_ID, Document.COLUMN_MIME_TYPE,
        Document.COLUMN_DISPLAY_NAME, Document.COLUMN_LAST_MODIFIED,
        Document.COLUMN_FLAGS, Document.COLUMN_SIZE
    )

    /**
     * Default root projection, used when the caller requests none.
     */
    private val DEFAULT_ROOT_PROJECTION = arrayOf(
        Root.COLUMN_ROOT_ID, Root.COLUMN_FLAGS, Root.COLUMN_ICON, Root.COLUMN_TITLE,
        Root.COLUMN_DOCUMENT_ID, Root.COLUMN_AVAILABLE_BYTES
    )

    override fun onCreate(): Boolean {
        return true
    }

    /**
     * @param documentId the document ID representing the desired image thumbnail
     * @param sizeHint   hint of the optimal thumbnail dimensions. A provider may return a thumbnail
     * that does not exactly match these dimensions, but should be as close as possible.
     * @param signal     signal used to indicate if caller is no longer interested in the thumbnail
     * @return AssetFileDescriptor for the document
     */

    @Throws(FileNotFoundException::class)
    override fun openDocumentThumbnail(
        documentId: String?,
        sizeHint: Point?,
        signal: CancellationSignal?
    ): AssetFileDescriptor {

        val storageUri = getStorageUriFrom(documentId!!)

        return if (storageUri.isExternal) {
            val storageSDKIOSource = StorageSDKFileSource.storageSDKIOSource(storageUri.path)
            val pipeFrom = ParcelFileDescriptorUtil().pipeFrom(
                storageSDKIOSource,
                storageUri.size
            )

            AssetFileDescriptor(pipeFrom, 0, AssetFileDescriptor.UNKNOWN_LENGTH)
        } else {

            val file = ParcelFileDescriptor
                .open(File(storageUri.path), ParcelFileDescriptor.MODE_READ_ONLY)
            AssetFileDescriptor(file, 0, AssetFileDescriptor.UNKNOWN_LENGTH)
        }
    }

    override fun queryChildDocuments(
        parentDocumentId: String?,
        projection: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        val parentSource = getSourceFrom(getStorageUriFrom(parentDocumentId!!))
        val result = MatrixCursor(resolveDocumentProjection(projection))
        // The app's own listing: hidden entries and the app's restricted folders are left out.
        getFileList(parentSource).blockingGet().forEach { file ->
            val child = parentSource.children(file.name)
            val flags = if (file.isDirectory) Document.FLAG_DIR_SUPPORTS_CREATE
            else Document.FLAG_SUPPORTS_WRITE or Document.FLAG_SUPPORTS_DELETE
            val row = result.newRow()
            row.add(Document.COLUMN_DOCUMENT_ID, getDocumentIdFrom(child, file))
            row.add(Document.COLUMN_DISPLAY_NAME, file.name)
            row.add(Document.COLUMN_SIZE, file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE))
            row.add(Document.COLUMN_MIME_TYPE, if (file.isDirectory) Document.MIME_TYPE_DIR else FileExtensionUtils.getMimeType(child.path))
            row.add(Document.COLUMN_LAST_MODIFIED, file.getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION))
            row.add(Document.COLUMN_FLAGS, flags)
        }
        return result
    }

    /**
     * One root for each attached volume of the drive, its document the volume's top folder.
     */
    override fun queryRoots(projection: Array<out String>?): Cursor? {
        val result = MatrixCursor(projection ?: DEFAULT_ROOT_PROJECTION)
        val volumes = object : StorageSDKSynced<Array<StorageSDKVolume>>() {
            override fun executeAsync() {
                VolumeManager.volume_list(false) { _, volumes -> setResult(volumes) }
            }
        }.result
        volumes?.filter { it.isAttached }?.forEach { volume ->
            val row = result.newRow()
            row.add(Root.COLUMN_ROOT_ID, volume.name)
            row.add(Root.COLUMN_FLAGS, Root.FLAG_SUPPORTS_CREATE)
            row.add(Root.COLUMN_ICON, R.drawable.ic_launcher_round)
            row.add(Root.COLUMN_TITLE, volume.name)
            row.add(Root.COLUMN_DOCUMENT_ID, ShareStorageSdkFile.StorageUri("//" + volume.name, true, 0, 0).toString())
            row.add(Root.COLUMN_AVAILABLE_BYTES, volume.sizeFree)
        }
        return result
    }

    /**
     * Creates a folder (for [Document.MIME_TYPE_DIR]) or an empty file in the parent folder.
     * @return the new document's id
     */
    override fun createDocument(parentDocumentId: String, mimeType: String, displayName: String): String {
        val source = getSourceFrom(getStorageUriFrom(parentDocumentId)).children(displayName)
        (if (mimeType == Document.MIME_TYPE_DIR) createFolder(source) else createFile(source)).blockingGet()
        return getDocumentIdFrom(source, getFileInfo(source).blockingGet())
    }

    @Throws(FileNotFoundException::class)
    override fun deleteDocument(documentId: String) {
        val source = getSourceFrom(getStorageUriFrom(documentId))
        // The last result holds what failed, each with its error (the volume's flush among them).
        val failed = performDeleteFileOperation(listOf(source)).blockingLast().data?.firstOrNull { it.first.path == source.path }
        if (failed != null) throw FileNotFoundException(failed.second.toString())
    }

    /**
     * @param documentId the document ID representing the desired file
     * @param mode       the mode to open the file in (e.g. r, r+, etc)
     */
    override fun openDocument(
        documentId: String,
        mode: String?,
        signal: CancellationSignal?
    ): ParcelFileDescriptor? {

        try {

            val storageUri = getStorageUriFrom(documentId)

            if (storageUri.isExternal) {

                val modeInt =
                    ParcelFileDescriptor.parseMode(mode) and (ParcelFileDescriptor.MODE_READ_ONLY or ParcelFileDescriptor.MODE_WRITE_ONLY or ParcelFileDescriptor.MODE_READ_WRITE)

                return when (modeInt) {
                    ParcelFileDescriptor.MODE_READ_ONLY -> {
                        Timber.d("openDocument() piping to InputStream")
                        ParcelFileDescriptorUtil()
                            .pipeFrom(
                                StorageSDKFileSource.storageSDKIOSource(
                                    storageUri.path
                                ), storageUri.size
                            )
                    }
                    ParcelFileDescriptor.MODE_WRITE_ONLY -> {
                        Timber.d("openDocument() piping to OutputStream")
                        ParcelFileDescriptorUtil()
                            .pipeTo(
                                StorageSDKFileSource.storageSDKIOSource(
                                    storageUri.path
                                )
                            )
                    }
                    else -> {
                        Timber.d("openDocument() return null")
                        null
                    }

                }
            } else {
                return ParcelFileDescriptor
                    .open(File(storageUri.path), ParcelFileDescriptor.parseMode(mode))
            }
        } catch (e: IOException) {
            throw FileNotFoundException(e.message)
        }
    }


    /**
     * Look up the storage URI of a document.
     *
     * @param documentId the document id
     * @return the storage URI for the document
     */
    private fun getStorageUriFrom(documentId: String): ShareStorageSdkFile.StorageUri {
        return ShareStorageSdkFile.getStorageUri(documentId)
    }

    private fun getSourceFrom(storageUri: ShareStorageSdkFile.StorageUri): StorageSDKFileSource {
        return if (storageUri.isExternal) StorageSDKFileSource.storageSDKIOSource(storageUri.path)
        else StorageSDKFileSource.javaIOSource(storageUri.path)
    }

    /**
     * The document id of a file, in the form [getStorageUriFrom] reads.
     */
    private fun getDocumentIdFrom(source: StorageSDKFileSource, file: StorageSDKFile): String {
        return ShareStorageSdkFile.StorageUri(
            source.path, source.isStorageSDK,
            file.getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION),
            file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE)
        ).toString()
    }

    /**
     * @param documentId the document ID representing the desired file (for queryDocument
     * may be a directory)
     * @return Cursor with one row describing the document
     */
    @Throws(FileNotFoundException::class)
    override fun queryDocument(documentId: String, projection: Array<out String>?): Cursor {
        // Create a cursor with the requested projection, or the default projection.
        Timber.d("queryDocument")
        val storageUri = getStorageUriFrom(documentId)

        val result = MatrixCursor(resolveDocumentProjection(projection))
        val fileToBeAdded = getStorageUriFrom(documentId)
        val storageSDKFileSource: StorageSDKFileSource = getSourceFrom(fileToBeAdded)
        val fileInfo = getFileInfo(storageSDKFileSource).blockingGet()
        val storageSDKFile = StorageSDKFile
            .Builder
            .get(fileInfo.type)
            .setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, storageSDKFileSource.getName())
            .generate()

        var flags = 0
        if (storageSDKFile.isDirectory) {
            if (storageSDKFile.isDirectory)
                flags = flags or Document.FLAG_DIR_SUPPORTS_CREATE
        } else {
            flags = flags or Document.FLAG_SUPPORTS_WRITE
            flags = flags.or(Document.FLAG_SUPPORTS_DELETE)
        }

        val displayName = storageSDKFile.name

        val mimeType = if (storageSDKFile.isDirectory) Document.MIME_TYPE_DIR else FileExtensionUtils.getMimeType(storageUri.path)
        val row = result.newRow()
        // These columns are required
        row.add(Document.COLUMN_DOCUMENT_ID, documentId)
        row.add(Document.COLUMN_DISPLAY_NAME, displayName)
        row.add(Document.COLUMN_SIZE, fileInfo.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE))
        row.add(Document.COLUMN_MIME_TYPE, mimeType)
        row.add(Document.COLUMN_LAST_MODIFIED, fileInfo.getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION))
        // Add flags and the icon.
        row.add(Document.COLUMN_FLAGS, flags)
        row.add(Document.COLUMN_ICON, R.drawable.ic_launcher_round)
        return result
    }

    /**
     * Returns the requested projection, or the default projection when none is given.
     */
    private fun resolveDocumentProjection(projection: Array<out String>?): Array<out String> {
        return projection ?: DEFAULT_DOCUMENT_PROJECTION
    }

    companion object {

        val AUTHORITY = "com.selnobex.tote.documentprovider.documents"
    }
}

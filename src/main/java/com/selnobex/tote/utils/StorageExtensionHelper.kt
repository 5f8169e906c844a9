/*
 * Resolves Android Uris to file paths, display names and byte sizes. getPathFromUri chooses a
 * branch by scheme and provider authority, and for content and media sources it reads the
 * MediaStore data column through getImageRealPath. getFileNameFromUri and getTotalSizeOfUriList
 * first ask the ContentResolver for OpenableColumns. They use that path only when the query
 * returns no cursor. A path that cannot be resolved comes back as an empty string rather than
 * null, so callers test for emptiness.
 */
package com.selnobex.tote.utils

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.TextUtils
import android.webkit.MimeTypeMap

import com.selnobex.tote.utils.file.FileExtensionUtils

import java.io.File
import java.util.Locale

import timber.log.Timber

object StorageExtensionHelper {

    /**
     * A document Uri also has the content scheme, which is why getPathFromUri must rule it out
     * before taking its plain content branch.
     */
    private fun isDocumentUri(uri: Uri, context: Context): Boolean {
        return DocumentsContract.isDocumentUri(context, uri)
    }

    /**
     * The scheme match ignores case, and a Uri with no scheme gives false.
     */
    private fun isContentUri(uri: Uri): Boolean {
        return ContentResolver.SCHEME_CONTENT.equals(uri.scheme, ignoreCase = true)
    }

    private fun isFileUri(uri: Uri): Boolean {
        return ContentResolver.SCHEME_FILE.equals(uri.scheme, ignoreCase = true)
    }

    private fun isExternalStoreDoc(authority: String) = "com.android.externalstorage.documents" == authority

    private fun isDownloadDoc(authority: String) = "com.android.providers.downloads.documents" == authority
    private fun isMediaDoc(authority: String) = "com.android.providers.media.documents" == authority
    private fun isGooglePhotoDoc(authority: String) = "com.google.android.apps.photos.contentprovider" == authority

    /**
     * Queries the Uri with an optional selection and reads the data column from the first row. It
     * returns an empty string when there is no cursor or no row, and also when reading the column
     * throws, for example when the column is absent and its index is -1.
     */
    @SuppressWarnings("deprecation","unused")
    private fun getImageRealPath(
        uri: Uri,
        whereClause: String?,
        selectionArgs: Array<String>?,
        contentResolver: ContentResolver
    ): String {
        val filePath: String
        var fileData = ""
        val cursor = contentResolver.query(uri, null, whereClause, selectionArgs, null)
        if (cursor?.moveToFirst() == true) {
            // This "_data" column would contain the path to the media file we need.
            when (uri) {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI -> {
                }
            }
            val columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
            filePath = try {
                cursor.getString(columnIndex)
            } catch (e: Exception) {
                ""
            }
            fileData = filePath
        }
        cursor?.close()
        return fileData
    }

    /**
     * Sums the sizes and also returns each counted size in order. A Uri whose cursor has no row or
     * no SIZE column adds nothing and gets no list entry, so the list can be shorter than uriList.
     * Only a null cursor falls back to the resolved path, and an empty path is skipped. Example:
     * sizes 100 and 250 give (350, [100, 250]).
     */
    fun getTotalSizeOfUriList(
        contentResolver: ContentResolver,
        uriList: List<Uri>,
        context: Context
    ): Pair<Long, MutableList<Long>> {
        var totalSize: Long = 0
        val singleItemSizes = ArrayList<Long>()
        for (uri in uriList) {
            val cursor = contentResolver.query(uri, null, null, null, null)
            if (cursor != null) {
                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                if (cursor.moveToFirst() && sizeIndex != -1) {
                    val itemSize = cursor.getLong(sizeIndex)
                    totalSize += itemSize
                    singleItemSizes.add(itemSize)
                }
                cursor.close()
            } else {
                val path = getPathFromUri(uri, contentResolver, context)
                if (path.isNotEmpty()) {
                    val file = File(path)
                    // File.length() is 0 for a missing file, so such an entry adds zero but still
                    // takes a slot in the list.
                    singleItemSizes.add(file.length())
                    totalSize += file.length()
                }
            }
        }

        return Pair(totalSize, singleItemSizes)
    }

    /**
     * This function returns the the file name from content:// URI instance
     */
    fun getFileNameFromUri(
        contentResolver: ContentResolver,
        uri: Uri,
        context: Context
    ): String? {
        // A non-null cursor yields DISPLAY_NAME, or an empty string if there is no row or no
        // column. A null cursor falls back to the path's last segment and then to a MIME type.
        // Null is returned only when no type or extension can be found.
        val fileName: String

        val returnCursor = contentResolver.query(uri, null, null, null, null)
        if (returnCursor != null) {
            val nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            fileName = if (returnCursor.moveToFirst() && nameIndex != -1) returnCursor.getString(nameIndex) else ""

            returnCursor.close()
        } else {
            val path = getPathFromUri(uri, contentResolver, context)
            if (path.isEmpty()) {
                // use mimetype
                return if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                    // This scheme test is case-sensitive, unlike isContentUri. A content Uri with
                    // no type from the resolver returns null.
                    val mimeType: String = contentResolver.getType(uri) ?: return null
                    FileExtensionUtils.getFileNameFromExtension(mimeType)
                } else {
                    // The extension is taken from the whole Uri string and is lowercased only for
                    // the MimeTypeMap lookup.
                    val extension =
                        getExtension(uri.toString()) ?: return null
                    val extensionMimeType: String? =
                        MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(extension.lowercase(Locale.getDefault()))
                    if (extensionMimeType == null)
                        FileExtensionUtils.getFileNameFromExtension(
                            handleMiscFileExtensions(extension)
                        )
                    else
                        extensionMimeType.let { FileExtensionUtils.getFileNameFromExtension(it) }
                }
            } else {
                // The name is the text after the last slash, e.g. /storage/x/report.pdf gives
                // report.pdf. A path with no slash, or whose last slash is at index 0, falls
                // through to an empty name.
                val lastSlashIndex = path.lastIndexOf("/")
                if (lastSlashIndex != -1 && lastSlashIndex != 0) {
                    return path.substring(lastSlashIndex + 1)
                }
            }
            fileName = ""
        }
        return fileName
    }

    /**
     * Only the exact lowercase json maps to a type. Anything else, including JSON, becomes an
     * empty string.
     */
    private fun handleMiscFileExtensions(extension: String): String {
        return when (extension) {
            "json" -> "application/json"
            else -> ""
        }
    }

    /**
     * Scans from the end for the last dot but never checks index 0. Example: photo.large.jpg gives
     * jpg, while .nomedia, a name with no dot, null and empty input give null. A trailing dot
     * gives an empty string.
     */
    private fun getExtension(fileName: String?): String? {
        if (fileName != null && !TextUtils.isEmpty(fileName)) {
            val chars = fileName.toCharArray()
            // The first character is never treated as the extension separator
            for (i in chars.size - 1 downTo 1) {
                val c = chars[i]
                if (c == '.') {
                    return fileName.substring(i + 1, fileName.length)
                }
            }
        }
        return null
    }

    /**
     * Schemes are tested in order: content (other than document Uris), then file, then document
     * Uris.
     */
    fun getPathFromUri(uri: Uri, contentResolver: ContentResolver, context: Context): String {
        // The content and document branches force authority with !!, so a content Uri without an
        // authority throws NullPointerException.
        val authority = uri.authority
        val filePath: String
        if (isContentUri(uri) && !isDocumentUri(uri, context)) {
            // Google Photos content Uris are not queried and resolve to an empty path.
            if (isGooglePhotoDoc(authority!!)) {
                filePath = ""
            } else {
                @Suppress("DEPRECATION")
                filePath = getImageRealPath(uri, null, null, contentResolver)
            }
        } else if (isFileUri(uri)) {
            filePath = uri.path!!
        } else if (isDocumentUri(uri, context)) {
            var realPath = ""
            val docId = DocumentsContract.getDocumentId(uri)
            if (isMediaDoc(authority!!)) {
                // Getting the selection type and identifier
                val parts = docId.split(":").toTypedArray()
                // A media document id such as image:42 splits into type image and id 42, which is
                // queried by _ID on the matching collection. Unknown types keep the Images
                // collection, and an id with any other number of parts leaves the path empty.
                if (parts.size == 2) {
                    val selectionType = parts[0]
                    val selectionId = parts[1]
                    val selection = MediaStore.Images.Media._ID + " = ?"
                    var contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    if ("image" == selectionType) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    } else if ("video" == selectionType) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    } else if ("audio" == selectionType) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                    realPath = getImageRealPath(contentUri, selection, arrayOf(selectionId), contentResolver)
                }
            } else if (isDownloadDoc(authority)) {
                val contentUri = Uri.parse("content://downloads/public_downloads")
                val finalContentUri = ContentUris.withAppendedId(contentUri, java.lang.Long.valueOf(docId))
                realPath = getImageRealPath(finalContentUri, null, null, contentResolver)
            } else if (isExternalStoreDoc(authority)) {
                val split =
                    docId.split(":").toTypedArray()
                // primary:DCIM/a.jpg becomes the external storage root plus /DCIM/a.jpg. Any
                // volume other than primary (matched ignoring case) gives an empty path.
                if (split.size == 2) {
                    val type = split[0]
                    val realDocId = split[1]
                    if ("primary".equals(type, ignoreCase = true)) {
                        realPath =
                            Environment.getExternalStorageDirectory().toString() + "/" + realDocId
                    }
                }
            }
            filePath = realPath
        } else {
            filePath = ""
        }

        Timber.e("StorageExtensionHelper.getPathFromUri content provider path $filePath")

        return filePath
    }
}

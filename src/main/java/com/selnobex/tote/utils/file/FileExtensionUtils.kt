/*
 * Sorts file names, paths, URLs and MIME strings into a coarse FILE_TYPES category, then maps that
 * category to drawable icons or to a generated file name. Name-based lookups go through
 * getMimeType, which takes an extension from getFileExtensionFromUrl and asks MimeTypeMap, then
 * MimeUtils, then URLConnection. getFileTypeFromFilename splits the MIME type at its top-level
 * part and compares it with the private type arrays by exact string equality. The icon methods and
 * isDocument all work on that category. The only state is the constant arrays, so calls can come
 * in any order.
 */
package com.selnobex.tote.utils.file

import android.text.TextUtils
import android.webkit.MimeTypeMap
import androidx.annotation.DrawableRes
import com.selnobex.tote.R
import com.selnobex.tote.utils.MimeUtils
import java.net.URLConnection
import kotlin.math.max

object FileExtensionUtils {
    private val PPT_TYPES = arrayOf(
        "application/vnd.ms-powerpoint",
        "application/vnd.openxmlformats-officedocument.presentationml.presentation"
    )
    private val PDF_TYPES = arrayOf("application/pdf")
    private val WORD_TYPES = arrayOf(
        "application/msword",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
    )

    private val EXCEL_TYPES = arrayOf(
        "application/vnd.ms-excel",
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
    )

    /**
     * Matching is exact and case-sensitive, so only this exact spelling yields CSV_FILE; other CSV
     * MIME spellings fall to OTHER.
     */
    private val CSV_TYPE = arrayOf("text/comma-separated-values")
    private val RTF_TYPE = arrayOf("text/rtf")
    private val PLAIN_TEXT_TYPE = arrayOf("text/plain")
    private val IMAGE_TIFF_TYPE = arrayOf("image/tiff")
    private val APK_TYPE = arrayOf("application/vnd.android.package-archive")

    /**
     * isDocument compares by name, so each constant here must be spelled exactly like its
     * FILE_TYPES counterpart.
     */
    enum class FILE_TYPE_DOCUMENTS {
        WORD_DOC, PPT_DOC, PDF_DOC, EXCEL_DOC, TEXT_FILE, CSV_FILE, RTF_FILE
    }

    /**
     * stringValue becomes the prefix of the names built by getFileNameFromExtension.
     */
    enum class FILE_TYPES(val stringValue: String) {
        IMAGE("IMAGE"), VIDEO("VIDEO"), AUDIO("AUDIO"), WORD_DOC("WORD_DOC"),
        PPT_DOC("PPT_DOC"), PDF_DOC("PDF_DOC"), EXCEL_DOC("EXCEL_DOC"),
        TEXT_FILE("TEXT_FILE"), CSV_FILE("CSV_FILE"), RTF_FILE("RTF_FILE"),
        APK_FILE("APK_FILE"), OTHER("OTHER");
    }

    fun isDocument(fileTypeFromFilename: FILE_TYPES): Boolean {
        // Examples: PDF_DOC and CSV_FILE give true; IMAGE, APK_FILE and OTHER give false, since
        // they have no same-named document constant.
        return FILE_TYPE_DOCUMENTS.values().any { it.name == fileTypeFromFilename.name }
    }

    /**
     * A null, empty or unrecognised name resolves to OTHER, which takes the else branch and gets
     * the generic ic_file.
     */
    @DrawableRes
    fun getFileTypeLogo(filename: String?) : Int{
        return when(getFileTypeFromFilename(filename)) {
            FILE_TYPES.IMAGE -> R.drawable.ic_file_image
            FILE_TYPES.AUDIO -> R.drawable.ic_file_music
            FILE_TYPES.VIDEO -> R.drawable.ic_file_video
            FILE_TYPES.WORD_DOC -> R.drawable.ic_file_docx
            FILE_TYPES.PPT_DOC -> R.drawable.ic_file_pptx
            FILE_TYPES.PDF_DOC -> R.drawable.ic_file_pdf
            FILE_TYPES.EXCEL_DOC -> R.drawable.ic_file_xls
            FILE_TYPES.RTF_FILE -> R.drawable.ic_file_rtf
            FILE_TYPES.CSV_FILE -> R.drawable.ic_file_csv
            FILE_TYPES.TEXT_FILE -> R.drawable.ic_file_txt
            FILE_TYPES.APK_FILE -> R.drawable.ic_file_apk
            else -> R.drawable.ic_file
        }
    }

    /**
     * Document categories and the fallback get gray drawables paired with false. IMAGE, AUDIO,
     * VIDEO and APK_FILE keep their normal drawables and are paired with true.
     */
    fun getFileTypeHeaderLogoGray(filename: String?) : Pair<Int, Boolean>{
        return when(getFileTypeFromFilename(filename)) {
            FILE_TYPES.WORD_DOC -> Pair(R.drawable.ic_file_docx_gray, false)
            FILE_TYPES.PPT_DOC -> Pair(R.drawable.ic_file_pptx_gray, false)
            FILE_TYPES.PDF_DOC -> Pair(R.drawable.ic_file_pdf_gray, false)
            FILE_TYPES.EXCEL_DOC -> Pair(R.drawable.ic_file_xls_gray, false)
            FILE_TYPES.RTF_FILE -> Pair(R.drawable.ic_file_rtf_gray, false)
            FILE_TYPES.CSV_FILE -> Pair(R.drawable.ic_file_csv_gray, false)
            FILE_TYPES.TEXT_FILE -> Pair(R.drawable.ic_file_txt_gray, false)
            FILE_TYPES.IMAGE -> Pair(R.drawable.ic_file_image, true)
            FILE_TYPES.AUDIO -> Pair(R.drawable.ic_file_music, true)
            FILE_TYPES.VIDEO -> Pair(R.drawable.ic_file_video, true)
            FILE_TYPES.APK_FILE -> Pair(R.drawable.ic_file_apk, true)
            else -> Pair(R.drawable.ic_file_gray, false)
        }
    }

    /**
     * Null or empty names give OTHER. Spaces are removed before the MIME lookup, so "my file.PDF"
     * becomes "myfile.PDF"; its extension is lowercased to "pdf", and MimeTypeMap gives
     * "application/pdf", which yields PDF_DOC.
     */
    fun getFileTypeFromFilename(filename: String?): FILE_TYPES {
        filename?.run {
            if(isNotEmpty()) {
                val mimetype = getMimeType(this.replace(" ",""))
                mimetype?.run {
                    if(isNotEmpty()) {
                        val type = try {
                            // A MIME string with no slash makes indexOf return -1, so substring
                            // throws and the catch returns OTHER.
                            mimetype.substring(0, mimetype.indexOf("/"))
                                .lowercase()
                        } catch (e: StringIndexOutOfBoundsException) {
                            return FILE_TYPES.OTHER
                        }
                        // "text" subtypes and the else branch are checked against the exact lists;
                        // image, audio and video map directly from the top-level part.
                        return when(type)
                        {

                            "text" -> {
                                when {
                                    contains(mimetype, CSV_TYPE) -> FILE_TYPES.CSV_FILE
                                    contains(mimetype, RTF_TYPE) -> FILE_TYPES.RTF_FILE
                                    contains(mimetype, PLAIN_TEXT_TYPE) -> FILE_TYPES.TEXT_FILE
                                    else -> FILE_TYPES.OTHER
                                }
                            }
                            "image" -> FILE_TYPES.IMAGE
                            "audio" -> FILE_TYPES.AUDIO
                            "video" -> FILE_TYPES.VIDEO
                            else -> {
                                when {
                                    contains(mimetype, WORD_TYPES) -> FILE_TYPES.WORD_DOC
                                    contains(mimetype, PPT_TYPES) -> FILE_TYPES.PPT_DOC
                                    contains(mimetype, PDF_TYPES) -> FILE_TYPES.PDF_DOC
                                    contains(mimetype, EXCEL_TYPES) -> FILE_TYPES.EXCEL_DOC
                                    // Any remaining MIME containing "ogg", such as
                                    // "application/ogg", counts as AUDIO. "video/ogg" never gets
                                    // here, because the "video" branch matches first.
                                    mimetype.contains("ogg") -> FILE_TYPES.AUDIO
                                    contains(mimetype, APK_TYPE) -> FILE_TYPES.APK_FILE
                                    else -> FILE_TYPES.OTHER
                                }
                            }
                        }
                    } else {
                        return FILE_TYPES.OTHER
                    }
                } ?: kotlin.run {
                    return FILE_TYPES.OTHER
                }
            } else {
                return FILE_TYPES.OTHER
            }
        } ?: kotlin.run {
            return FILE_TYPES.OTHER
        }
    }

    /**
     * Builds a name of the form category, underscore, current millis, dot, subtype. For example,
     * "image/png" gives "IMAGE_<millis>.png".
     */
    fun getFileNameFromExtension(mimetype : String) : String{
        // Unlike getFileTypeFromFilename, nothing here is lowercased, so "Image/png" goes to the
        // else branch and ends as OTHER.
        val type = mimetype.split("/")[0]
        val fileType = when (type) {
            "video" -> {
                FILE_TYPES.VIDEO
            }
            "image" -> {
                FILE_TYPES.IMAGE
            }
            "audio" -> {
                FILE_TYPES.AUDIO
            }
            "text" -> {
                when {
                    contains(mimetype, CSV_TYPE) -> FILE_TYPES.CSV_FILE
                    contains(mimetype, RTF_TYPE) -> FILE_TYPES.RTF_FILE
                    contains(mimetype, PLAIN_TEXT_TYPE) -> FILE_TYPES.TEXT_FILE
                    else -> FILE_TYPES.OTHER
                }
            }
            else -> {
                when {
                    contains(mimetype, WORD_TYPES) -> FILE_TYPES.WORD_DOC
                    contains(mimetype, PPT_TYPES) -> FILE_TYPES.PPT_DOC
                    contains(mimetype, PDF_TYPES) -> FILE_TYPES.PDF_DOC
                    contains(mimetype, EXCEL_TYPES) -> FILE_TYPES.EXCEL_DOC
                    mimetype.contains("ogg")-> FILE_TYPES.AUDIO
                    contains(mimetype, APK_TYPE) -> FILE_TYPES.APK_FILE
                    else -> FILE_TYPES.OTHER
                }
            }
        }
        // A mimetype without "/" makes split return one element, so index 1 throws
        // IndexOutOfBoundsException. A subtype such as "svg+xml" is used verbatim as the
        // extension.
        return "${fileType.stringValue}_${System.currentTimeMillis()}.${mimetype.split("/")[1]}"

    }
    private fun contains(mimetype: String, types: Array<String>): Boolean {
        return listOf(*types).contains(mimetype)
    }

    /**
     * MimeTypeMap is consulted only for a non-empty extension. URLConnection receives the whole
     * url rather than the extension. Any exception yields null, and a non-null result is
     * lowercased.
     */
    fun getMimeType(url: String): String? {
        return try {
            val extension = getFileExtensionFromUrl(url).lowercase()
            (if (extension.isNotEmpty()) MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(extension) else null)
                ?: MimeUtils.guessMimeTypeFromExtension(extension) ?: URLConnection.guessContentTypeFromName(url)
        } catch (e: Exception) {
            null
        }?.lowercase()
    }

    fun getFileExtension(url: String): String? {
        val extension: String? = getFileExtensionFromUrl(url)
        if (extension == null || extension.isEmpty()) {
            val i = url.lastIndexOf('.')
            val p = max(url.lastIndexOf('/'), url.lastIndexOf('\\'))
            return if (i > p) url.substring(i + 1) else extension
        }
        return extension
    }

    fun getFileExtensionFromUrl(url: String): String {
        // The parameter is shadowed by a var so the URI branch can trim it step by step.
        var url = url
        if (!TextUtils.isEmpty(url)) {
            if (!url.contains("://") && !url.isEmpty()) {
                // Handle as a file path:
                val i = url.lastIndexOf('.')
                if (i >= 0) {
                    return url.substring(i + 1)
                }
            } else {
                // Handle as a URI string:
                var i = url.lastIndexOf('#')
                if (i > 0) {
                    url = url.substring(0, i)
                }
                i = url.lastIndexOf('?')
                if (i > 0) {
                    url = url.substring(0, i)
                }
                i = url.lastIndexOf('/')
                if (i >= 0) {
                    url = url.substring(i + 1)
                }
                if (!url.isEmpty()) {
                    val dotPos = url.lastIndexOf('.')
                    if (dotPos >= 0) {
                        return url.substring(dotPos + 1)
                    }
                }
            }
        }
        return ""
    }

    fun isImage(fileUri: String): Boolean {
        val mimeType: String? = getMimeType(fileUri)
        // A null MIME type counts as not an image. Because getMimeType lowercases, an upper-case
        // "IMAGE/" prefix also matches.
        return mimeType?.startsWith("image/") ?: false
    }

    fun isVideo(fileUri: String): Boolean {
        val mimeType: String? = getMimeType(fileUri)
        // As with isImage, a null MIME type gives false.
        return mimeType?.startsWith("video/") ?: false
    }
}

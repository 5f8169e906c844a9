package com.evritia.rxmetadatalib

import android.webkit.MimeTypeMap

/**
 * The platform's table of MIME types by file extension, which MimeTypeMap serves.
 */
object MimeUtils {
    fun guessMimeTypeFromExtension(extension: String?): String? =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)

    fun guessExtensionFromMimeType(mimeType: String?): String? =
        MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
}

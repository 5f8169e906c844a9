/*
 * Immutable value holder for a file's name, size, path, type and URI.
 */
package com.evritia.exiv2jni

import android.net.Uri

data class ParagonFileInfo(
        val name: String,
        val size: Long,
        val path: String,
        val type: ParagonFileType,
        val fileUri: Uri
)

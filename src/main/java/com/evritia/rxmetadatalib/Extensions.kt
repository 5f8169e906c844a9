/*
 * Returns a file in the external cache, or null when that cache is missing or has under 500 MiB
 * free.
 */
package com.evritia.rxmetadatalib

import android.content.Context
import java.io.File

fun getTempFile(fileName: String, context: Context): File? {
    val cacheDir = context.externalCacheDir ?: return null
    return if (cacheDir.freeSpace < 500 * 1024 * 1024) null else File(
        cacheDir.absolutePath,
        fileName
    )
}

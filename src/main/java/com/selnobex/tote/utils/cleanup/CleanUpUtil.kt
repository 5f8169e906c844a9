/*
 * Clears the injected FileClipBoard on request, and logs any exception instead of passing it on.
 */
package com.selnobex.tote.utils.cleanup

import com.selnobex.tote.utils.file.FileClipBoard

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

@Singleton
class CleanUpUtil @Inject constructor(
    private val fileClipBoard: FileClipBoard
){

    fun clearClipBoard() {
        try {
            fileClipBoard.clearAllData()
        } catch (e: Exception) {
            // Failures are logged at debug level only, so callers get no sign that clearing
            // failed.
            Timber.d("CleanUpUtils FileClipBoard :", e)
        }
    }

}

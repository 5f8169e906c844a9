/*
 * Callback that receives download progress as bytes read, total size and a progress value.
 */
package com.selnobex.tote.utils

interface FileDownloadProgressChangeListener {
    fun onProgressUpdated(readBytes: Long, size: Long, progress: Float)
}

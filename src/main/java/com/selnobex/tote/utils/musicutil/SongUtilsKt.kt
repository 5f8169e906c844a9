@file:JvmName("SongUtilsKt")

package com.selnobex.tote.utils.musicutil

import com.galmefen.storage_sdk.StorageSDKFile

import io.reactivex.SingleEmitter

/**
 * After disposal the value is skipped instead of being emitted to a subscriber that is gone.
 */
fun <T> SingleEmitter<T>.safeOnSuccess(data: T) {
    if (!this.isDisposed)
        this.onSuccess(data)
}

/**
 * Checks disposal first because an error emitted after disposal would go to the global RxJava
 * error handler.
 */
fun <T> SingleEmitter<T>.safeOnError(error: Throwable) {
    if (!this.isDisposed)
        this.onError(error)
}

fun StorageSDKFile.size(): Long {
    return getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE)
}

fun StorageSDKFile.modifiedDate(): Long {
    val timeCreation = getOption(StorageSDKFile.FILE_OPTIONS.TIME_CREATION)
    val modificationTime = getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION)
    // Returns the later of the two times. For example, creation 200 and modification 150 gives
    // 200.
    return Math.max(timeCreation, modificationTime)
}

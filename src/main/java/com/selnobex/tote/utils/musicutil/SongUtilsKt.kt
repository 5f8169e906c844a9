@file:JvmName("SongUtilsKt")

package com.selnobex.tote.utils.musicutil

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import com.galmefen.storage_sdk.StorageSDKFile
import com.selnobex.tote.services.MusicService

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

/**
 * Starts MusicService with the given action (PLAYPAUSE, NEXT, REFRESH_LIST …).
 */
fun sendMusicServiceIntent(context: Context, action: String) {
    context.startService(Intent(context, MusicService::class.java).setAction(action))
}

fun Context.sendMusicServiceIntent(action: String) = sendMusicServiceIntent(this, action)

fun Context.isMarshmallowPlus() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

fun isOreoPlus() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

/**
 * The file path MediaStore holds for a content URI, or null when it has none.
 */
fun getRealPathFromURI(context: Context, uri: Uri): String? {
    val projection = arrayOf(MediaStore.MediaColumns.DATA)
    return try {
        context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
            if (index != -1 && cursor.moveToFirst()) cursor.getString(index) else null
        }
    } catch (e: Exception) {
        null
    }
}

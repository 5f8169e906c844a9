/*
 * Wraps the storage SDK's callback-based move, delete and copy calls in RxJava Observables and
 * Singles. It also picks a free numbered name for a copy, renames through the Storage Access
 * Framework, and formats byte sizes and millisecond durations as text. Each SDK wrapper builds an
 * anonymous StorageSDKSynced and calls its executeAsync itself. The SDK's onResult then calls
 * setResult(null) before anything is emitted to the Rx emitter. Name picking runs in two steps:
 * getNextAvailableFileName lists the destination and splits off the extension, and
 * getDuplicateName raises a numeric suffix until no listed entry uses it.
 */
package com.selnobex.tote.utils.file

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Pair

import androidx.documentfile.provider.DocumentFile

import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKSynced
import com.selnobex.tote.utils.file.fileOperations.FileOperationMultiLanguageString
import com.selnobex.tote.utils.musicutil.safeOnError
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import com.selnobex.tote.utils.separateNameAndExtention

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.concurrent.TimeUnit

import kotlin.math.roundToInt

import timber.log.Timber

/**
 * Moves the file to a sibling named newName under the same parent, and emits one
 * FileOperationResult whose first value is null and whose second is the SDK's per-entry result
 * list. Errors reported per entry reach the subscriber inside that list, not as an Rx error.
 */
fun performRenameOperation(selectedFile: StorageSDKFileSource, newName: String, ): Observable<FileOperationResult<List<Pair<StorageSDKFileSource, StorageSDKError>>>> {
    return Observable.create {
        // The synced object is created and started inside create, so each subscription starts its
        // own move.
        object : StorageSDKSynced<Void>() {
            override fun executeAsync() {
                FileManager.file_move(
                    selectedFile,
                    selectedFile.parent().children(newName),
                    false,
                    object : FileManager.LongOperationResult {
                        override fun onResult(list: List<Pair<StorageSDKFileSource, StorageSDKError>>) {
                            // The synced wrapper gets its result before the stream is fed and
                            // closed.
                            setResult(null)
                            it.onNext(FileOperationResult(null, list))
                            it.onComplete()
                        }

                        override fun onProgress(current: Long, total: Long): Boolean {
                            return true
                        }
                    }
                )
            }
        }.executeAsync()
    }
}

/**
 * Performs the same move as performRenameOperation, but answers with the renamed file's path.
 */
fun performRenameOperationSingle(selectedFile: StorageSDKFileSource, newName: String, ): Single<StorageSDKFileSource> {
    return Single.create { emitter ->
        object : StorageSDKSynced<Void>() {
            override fun executeAsync() {
                FileManager.file_move(
                    selectedFile,
                    selectedFile.parent().children(newName),
                    false,
                    object : FileManager.LongOperationResult {
                        override fun onResult(list: List<Pair<StorageSDKFileSource, StorageSDKError>>) {
                            setResult(null)
                            // The result list is not read, so success carries the sibling path
                            // named newName whenever the SDK answers.
                            emitter.safeOnSuccess(selectedFile.parent().children(newName))
                        }

                        override fun onProgress(current: Long, total: Long): Boolean {
                            return true
                        }
                    }
                )
            }
        }.executeAsync()
    }
}

/**
 * Runs one storage SDK call that answers with a result list, and emits true when no entry of the
 * list carries an error.
 */
private fun longOperationSingle(operation: (FileManager.LongOperationResult) -> Unit): Single<Boolean> {
    return Single.create { emitter ->
        object : StorageSDKSynced<Void>() {
            override fun executeAsync() {
                operation(object : FileManager.LongOperationResult {
                    override fun onResult(list: List<Pair<StorageSDKFileSource, StorageSDKError>>) {
                        setResult(null)
                        // An empty result list also gives true, because all on an empty list is
                        // true.
                        emitter.safeOnSuccess(list.all { it.second.isNoError })
                    }

                    override fun onProgress(current: Long, total: Long): Boolean {
                        return true
                    }
                })
            }
        }.executeAsync()
    }
}

/**
 * Renames the file in its own folder; true when the storage SDK reports no error.
 */
fun renameFile(selectedFile: StorageSDKFileSource, newName: String): Single<Boolean> =
    longOperationSingle { FileManager.file_move(selectedFile, selectedFile.parent().children(newName), false, it) }

/**
 * Deletes the file; true when the storage SDK reports no error.
 */
fun deleteFile(selectedFile: StorageSDKFileSource): Single<Boolean> =
    longOperationSingle { FileManager.file_delete(selectedFile, it) }

/**
 * Copies the file to the destination path, replacing a file already there; true when the storage
 * SDK reports no error.
 */
fun copyFile(source: StorageSDKFileSource, destination: StorageSDKFileSource): Single<Boolean> =
    longOperationSingle { FileManager.file_copy(source, destination, true, it) }

/**
 * Lists the destination on the io scheduler and asks getDuplicateName for a suffixed name that no
 * listed entry uses.
 */
fun getNextAvailableFileName(
    destination: StorageSDKFileSource,
    fileName: String,
    isDirectory: Boolean
): Single<String> {
    return getFileList(destination)
        .subscribeOn(Schedulers.io())
        .flatMap {
            var duplicateName: String
            // Only files with a dot are split, at the last dot, so "a.b.mp3" becomes name "a.b"
            // and extension ".mp3". Directories keep their whole name, dots included, and use an
            // empty extension.
            if (fileName.contains(".") && !isDirectory) {
                val extension = fileName.substring(fileName.lastIndexOf("."))
                val name = fileName.substring(0, fileName.lastIndexOf("."))
                duplicateName = getDuplicateName(it.map { file -> file.name }.toMutableList(), name, extension)
            } else {
                duplicateName = getDuplicateName(it.map { file -> file.name }.toMutableList(), fileName)
            }
            Single.just(duplicateName)
        }
}

fun getNextAvailableFileName(
    destination: DocumentFile,
    fileName: String,
    isDirectory: Boolean
): Single<String> {
    // getFileList runs inside map, so this listing runs on the io scheduler chosen below rather
    // than at call time.
    return Single.just(Unit)
        .map {
        getFileList(destination)
    }
        .subscribeOn(Schedulers.io())
        .flatMap {
            var duplicateName: String
            if (fileName.contains(".") && !isDirectory) {
                val extension = fileName.substring(fileName.lastIndexOf("."))
                val name = fileName.substring(0, fileName.lastIndexOf("."))
                duplicateName = getDuplicateName(it.map { file -> file.name }.toMutableList(), name, extension)
            } else {
                duplicateName = getDuplicateName(it.map { file -> file.name }.toMutableList(), fileName)
            }
            Single.just(duplicateName)
        }
}

/**
 * Keeps only entries whose name part starts with name and whose extension part, as reported by
 * separateNameAndExtention, equals extension. Suffixes are then tried from 1 upward. For example,
 * with name "song" and existing "song_1" and "song_2" of that extension, 1 and 2 are taken, so the
 * result is "song_3" plus the extension. The bare name is never returned.
 */
fun getDuplicateName(allFilesFolders: MutableList<String?>, name: String, extension: String? = ""): String {
    val directoryContent = allFilesFolders.filter {
        it?.separateNameAndExtention()?.first?.startsWith(name) == true &&
                it?.separateNameAndExtention()?.second.equals(extension)
    }
    var initialDuplicateNumber = 0
    var newName: String? = null

    // Each call advances the shared counter, stores the candidate in newName, and returns the kept
    // entries whose name part matches it exactly.
    fun getNewDuplicateName(): List<String?> {
        initialDuplicateNumber++
        newName = getNewName(name, initialDuplicateNumber)
        return directoryContent.filter { it?.separateNameAndExtention()?.first == newName }
    }

    // Raise the numeric suffix until no existing entry carries that name
    while (getNewDuplicateName().isNotEmpty()) {
    }

    // newName is set on the first loop pass, so it holds the first free candidate here.
    return newName + extension
}

fun getNewName(name: String, totalCount: Int): String {
    return "${name}_$totalCount"
}

/**
 * The file info that getFileInfo yields is dropped. The Single passes sourcePath through on
 * success, and any error from getFileInfo propagates unchanged.
 */
fun checkIfDirectoryIsPresent(sourcePath: StorageSDKFileSource): Single<StorageSDKFileSource> {
    return getFileInfo(sourcePath).map {
        sourcePath
    }
}

/**
 * Renames through a tree DocumentFile; this path needs API 21 or higher.
 */
fun renameSaf(newName: String, pickedUri: Uri, context: Context): Single<StorageSDKFileSource> {
    return Single.create<StorageSDKFileSource> { emitter ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DocumentFile.fromTreeUri(context, pickedUri)
               ?.getChildAt(pickedUri)
               ?.renameTo(newName)
                .also {
                    Timber.d(it.toString())
                    emitter.safeOnSuccess(StorageSDKFileSource.javaIOSource(FileUtils.EXTERNAL_SD_CARD_ROOT))
                }
        }
        else {
            emitter.safeOnError(IllegalAccessException("Not supported"))
        }
    }
}

// Unit codes: 20 bytes, 21 KB, 22 MB, 23 GB, 24 TB
fun getSizeRepresentation(size: Long): kotlin.Pair<String, Int> {
    // The pattern gives one decimal digit, so 1536 bytes gives 1536 / 1024 = 1.5, shown as "1.5"
    // KB.
    val df = DecimalFormat("0.0")
    val sizeKb = 1024.0f
    val sizeMb: Float = sizeKb * sizeKb
    val sizeGb: Float = sizeMb * sizeKb
    val sizeTerra: Float = sizeGb * sizeKb
    // Anything under one MB is shown in KB, bytes included, so 500 bytes gives 0.488…, shown as
    // "0.5".
    if (size < sizeMb) {
        return kotlin.Pair(df.format(size / sizeKb), FileOperationMultiLanguageString.KB)
    }
    else if (size < sizeGb) {
        return kotlin.Pair(df.format(size / sizeMb), FileOperationMultiLanguageString.MB)
    }
    else if (size < sizeTerra) {
        return kotlin.Pair(df.format(size / sizeGb), FileOperationMultiLanguageString.GB)
    }
    else if (size < sizeTerra * sizeKb) {
        return kotlin.Pair(df.format(size / sizeTerra), FileOperationMultiLanguageString.TB)
    }
    // Only sizes of 1024 TB (2^50 bytes) or more reach here, and they are shown as the raw byte
    // count.
    return kotlin.Pair(size.toString(), FileOperationMultiLanguageString.BYTES)
}

fun round(value: Float, decPlaces: Int): Double {
    // Scales by 10^decPlaces, rounds to a whole number, and scales back. For example,
    // round(1.234f, 2) computes 123.4, rounds it to 123 and returns 1.23.
    return Math.round(value * Math.pow(10.0, decPlaces.toDouble())) / Math.pow(10.0, decPlaces.toDouble())
}

fun Long.getDuration(): String {
    val songDuration = this
    // Minutes and seconds subtract the whole hours and minutes already counted. For example,
    // 3,725,000 ms gives 1 hour, 62 − 60 = 2 minutes and 3725 − 3720 = 5 seconds, so the text is
    // "01:02:05".
    return String.format(
        "%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(songDuration),
        TimeUnit.MILLISECONDS.toMinutes(songDuration) -
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(songDuration)),
        TimeUnit.MILLISECONDS.toSeconds(songDuration) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(songDuration))
    )
}

// Unit codes: 20 bytes, 21 KB, 22 MB, 23 GB, 24 TB
fun getSizeRepresentationDouble(size: Long): Pair<String, Int> {
    // Returns android.util.Pair, unlike getSizeRepresentation, which returns kotlin.Pair.
    val KB = 1024f
    val kb = size / KB
    val mb = kb / KB
    val gb = mb / KB
    val tb = gb / KB
    val formatter = NumberFormat.getInstance()
    var value: String
    // Checks run from TB down, and the first unit whose value is at least 1 wins. For example,
    // 1,572,864 bytes gives kb 1536 and mb 1.5, so the result is MB with round(1.5, 2) = 1.5. The
    // default-locale NumberFormat decides the separators.
    return when {
        tb.roundToInt() != 0.0f.roundToInt() && tb >= 1 -> {
            value = formatter.format(round(tb, 2))
            Pair(value, FileOperationMultiLanguageString.TB)
        }
        gb.roundToInt() != 0.0f.roundToInt() && gb >= 1 -> {
            value = formatter.format(round(gb, 2))
            Pair(value, FileOperationMultiLanguageString.GB)
        }
        mb.roundToInt() != 0.0f.roundToInt() && mb >= 1 -> {
            value = formatter.format(round(mb, 2))
            Pair(value, FileOperationMultiLanguageString.MB)
        }
        kb.roundToInt() != 0.0f.roundToInt() && kb >= 1 -> {
            value = formatter.format(round(kb, 2))
            Pair(value, FileOperationMultiLanguageString.KB)
        }
        else -> {
            // Sizes under 1024 bytes stay in bytes, so 512 formats as "512".
            value = formatter.format(round(size / 1.0f, 2))
            Pair(value, FileOperationMultiLanguageString.BYTES)
        }
    }
}

package com.selnobex.tote.utils.file

import android.app.ProgressDialog
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.documentfile.provider.DocumentFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.R
import com.selnobex.tote.totecontentprovider.asArrayList
import com.selnobex.tote.utils.disposeOff
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.Stack
import timber.log.Timber

/**
 * Segments that no child matches are skipped, so the result is the deepest match found, and this
 * itself if nothing matches.
 */
fun DocumentFile.getChildAt(uri: Uri): DocumentFile {
    val parts = uri.path.split(File.separatorChar)
    var current: DocumentFile = this
    parts.forEachIndexed { idx, part ->
        when {
            idx == 0 || idx == 1 || idx == 2 -> Unit // the first three path segments are not looked up
            else -> current.findFile(part)?.let { current = it }
        }
    }
    return current
}

fun showProgressAndProceed(single: Single<Boolean>?, view: View) {
    val progress = ProgressDialog(view.context)
    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER)
    progress.setMessage(view.resources.getString(R.string.fetching_songs))
    var disposable: Disposable? = null;
    // Dismissing the dialog cancels the work; doFinally also runs on dispose and makes the view
    // clickable again.
    progress.setOnDismissListener {
        disposable?.disposeOff()
    }
    single?.apply {
        disposable = this.doOnSubscribe {
            view.isClickable = false
            progress.show()
        }.doFinally {
            view.isClickable = true
            progress.dismiss()
        }.subscribe({
            Timber.d("Click handled")
        }, Timber::e)
    }
}

private fun getOfflineFile(storageSDKFileSource: StorageSDKFileSource) =
    File(FileUtils.savedToFolderPath(), storageSDKFileSource.name)

fun fileExistsInSavedFolderRx(theFileToCheckFor: StorageSDKFileSource): Single<File> =
    Single.just(Unit)
        .map { fileExistsInSavedFolder(theFileToCheckFor) ?: throw NullPointerException() }

fun fileExistsInSavedFolder(thefileToCheckFor: StorageSDKFileSource): File? {
    getOfflineFile(thefileToCheckFor)
        .also {
            if (it.exists()) {
                Timber.d("Offline file path ${it.absolutePath}")
                return it
            }
        }

    var file = StorageSDKFileSource.storageSDKIOSource(thefileToCheckFor.path)
    var dirs = file.listDirs()
    // Drops the leading directory each pass, trying a shorter suffix. For "/a/b/c.mp3": first
    // "/b/c.mp3", then "/c.mp3"; an empty list then joins to "/" and returns null.
    while (!dirs.isNullOrEmpty()) {
        dirs = dirs.drop(1).asArrayList();
        val tempFileName =
            if (dirs.size == 1) File.separator + dirs.first()
            else File.separator + TextUtils.join(File.separator, dirs)

        if (tempFileName == File.separator) {
            return null
        }
        file = StorageSDKFileSource.storageSDKIOSource(tempFileName)
        val offlineFile = File("${FileUtils.savedToFolderPath().absolutePath}${File.separator}${file.path}")
        if (offlineFile.exists())
            return offlineFile
    }

    return null
}

/**
 * Lists the name and its ancestor names from the root down, e.g. "/a/b/c.mp3" gives [a, b, c.mp3].
 * An empty path gives an empty list, and empty parent names are left out.
 */
private fun StorageSDKFileSource.listDirs(): List<String> {
    var thisListDirs = this
    val stack = Stack<String>()
    if (thisListDirs.path.isEmpty()) {
        return stack
    }
    stack.add(thisListDirs.name)
    while (thisListDirs.path != File.separator) {
        if (thisListDirs.parent().name.isNotEmpty()) {
            stack.add(thisListDirs.parent().name)
        }
        thisListDirs = thisListDirs.parent()
    }
    stack.reverse()
    return stack
}

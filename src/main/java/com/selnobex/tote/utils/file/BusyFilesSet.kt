/*
 * Tracks the StorageSDKFileSource entries that have file operations in progress, as one injected
 * singleton. Callers add files before an operation and remove them afterwards, and each change
 * notifies java.util.Observable observers. A file counts as busy when it or any of its ancestors
 * is in the set.
 */
package com.selnobex.tote.utils.file

import com.galmefen.storage_sdk.StorageSDKFileSource
import java.util.Observable
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class BusyFilesSet @Inject constructor() : Observable() {

    private val busyFileSet: HashSet<StorageSDKFileSource> = HashSet()

    fun addFiles(files: List<StorageSDKFileSource>) {
        files.forEach {
            if (busyFileSet.contains(it)) {
                busyFileSet.add(it)
                Timber.e("File operation is being performed on already added file")
            } else {
                busyFileSet.add(it)
            }
        }
        notifyAllObservers()
    }

    fun isFileBusy(storageSDKFileSource: StorageSDKFileSource): Boolean {
        if (busyFileSet.contains(storageSDKFileSource)) return true
        else {
            var file = storageSDKFileSource
            // Walks up through parent() until isRoot, so a file inside a busy folder is reported
            // as busy.
            while (!file.isRoot()) {
                file = file.parent()
                if (busyFileSet.contains(file)) return true
            }
        }
        return false
    }

    fun removeFiles(files: List<StorageSDKFileSource>) {
        files.forEach {
            // Matches by path rather than by set equality, so a different instance with the same
            // path still removes the entry.
            val fileToRemove = busyFileSet.find { inList ->
                inList.path == it.path
            }

            if (fileToRemove != null) {
                busyFileSet.remove(fileToRemove)
            }

        }
        notifyAllObservers()
    }

    private fun notifyAllObservers() {

        // notifyObservers does nothing unless setChanged is called first.
        setChanged()
        notifyObservers()
    }

}

/*
 * Tracks folder navigation as a stack whose bottom entry is the current root, and reports each
 * move to java.util.Observable observers as an Update with a change level. A push into an empty
 * stack classifies the root path into a storage type and volume name. Later pushes accept only
 * direct children of the top, and pops walk back up, recording the name of the folder left.
 * Index-volume browsing needs selectedStorageType set to INDEX_VOLUMES before the root push, as
 * navigateToVolume does, and then reads PreviewIndexRepository.
 */
package com.selnobex.tote.ui.home

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.AppConstants
import com.selnobex.tote.R
import com.selnobex.tote.repository.PreviewIndexRepository
import com.selnobex.tote.totecontentprovider.asArrayList
import com.selnobex.tote.utils.Constant
import com.selnobex.tote.utils.getPathWithoutVolume
import com.selnobex.tote.utils.file.FileUtils
import java.io.File
import java.util.Observable
import java.util.Stack
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class FolderNavigator @Inject constructor(
    private val resources: Resources,
    private val previewIndexRepository: PreviewIndexRepository
) : Observable() {

    class RefreshCurrentDirectoryEvent
    private val stack = Stack<StorageSDKFileSource>()
    /**
     * Kept after pops and cleared only by reset, so a later root push can tell whether the root
     * changed.
     */
    private var currentRoot: StorageSDKFileSource? = null;
    var selectedVolumeName: String = ""
        private set
    /**
     * Its value before a root push decides whether a tote path becomes TOTE_STORAGE or
     * INDEX_VOLUMES; a root path matching none of the checks leaves it unchanged.
     */
    var selectedStorageType = PHONE_STORAGE
    /**
     * Name of the entry last removed by popStack or popTillFolder; null after reset.
     */
    var previousFolder: String? = null
        private set

    var indexDirToNavigate: StorageSDKFileSource? = null

    fun pushToStack(fileSource: StorageSDKFileSource) {
        // Set even when the push below is rejected.
        indexDirToNavigate = fileSource

        if (stack.isNotEmpty()) {
            // push only if the source is not already on top and is a direct child of the top
            if (stack.peek().path != fileSource.path) {
                // A rejected source leaves the stack as it is and notifies no one.
                if (fileSource.parent().path == stack.peek().path) {
                    stack.push(fileSource)
                    setChanged()
                    notifyAllObservers(CHANGE_LEVEL_FOLDER)
                }
            }

        } else {
            // Captured before classification so the root-level notification fires only when the
            // type or the root actually changes; the checks below run in order and the first match
            // wins.
            val oldRoot = currentRoot
            val oldStorageType = selectedStorageType
            stack.push(fileSource)
            currentRoot = fileSource;

            val path = fileSource.path
            if (FileUtils.isSavedToStoragePath(path)) {
                selectedVolumeName = ""
                selectedStorageType = SAVED_TO_STORAGE
            } else if (FileUtils.isPhonePath(path)) {
                selectedVolumeName = ""
                selectedStorageType = PHONE_STORAGE
            } else if (FileUtils.isTotePath(path)) {
                // isIndexNavigator reads the type before it is overwritten here, so a tote root
                // becomes INDEX_VOLUMES only if the type already was INDEX_VOLUMES.
                if (!isIndexNavigator) {
                    selectedVolumeName = FileUtils.getVolumeName(path)
                    selectedStorageType = TOTE_STORAGE
                } else {
                    selectedVolumeName = FileUtils.getVolumeName(fileSource.path)
                    selectedStorageType = INDEX_VOLUMES
                }
            } else if (FileUtils.isSDCardPath(fileSource)) {
                selectedVolumeName = ""
                selectedStorageType = SDCARD_STORAGE
            }

            if (oldStorageType != selectedStorageType || oldRoot != currentRoot) {
                setChanged()
                notifyAllObservers(CHANGE_LEVEL_ROOT)
            }
        }
    }

    fun peekOfStack(): StorageSDKFileSource {
        return stack.peek()
    }

    val isRoot get() = stack.size == 1

    val isEmpty get() = stack.isEmpty()

    /**
     * Removes the top, remembering its name, and notifies at root level; on an empty stack it
     * clears previousFolder and throws instead.
     */
    @Throws(IllegalAccessException::class)
    fun popStack() {
        if (!stack.empty()) {
            previousFolder = peekOfStack().name
            if (isIndexNavigator) {
                indexDirToNavigate = previewIndexRepository.previousDir()
            }
            stack.pop()

            setChanged()
            notifyAllObservers(CHANGE_LEVEL_ROOT)
        } else {
            previousFolder = null
            throw IllegalAccessException("No more elements in stack")
        }
    }

    /**
     * Callers call setChanged() first, since Observable.notifyObservers does nothing while the
     * changed flag is clear.
     */
    private fun notifyAllObservers(changeLevel: Int = CHANGE_LEVEL_FOLDER) {
        notifyAllObservers(Update(changeLevel, false))
    }

    private fun notifyAllObservers(update: Update) {
        notifyObservers(update)

    }

    /**
     * Pops until the top's path equals the given path, keeping that entry; with no match the stack
     * ends empty. Notifies at folder level even when nothing was popped.
     */
    fun popTillFolder(storageSDKFileSource: StorageSDKFileSource) {
        while (!stack.empty()) {
            if (stack.peek().path == storageSDKFileSource.path) {
                break
            }
            previousFolder = stack.peek().name
            stack.pop()
        }
        setChanged()
        notifyAllObservers(CHANGE_LEVEL_FOLDER)
    }

    /**
     * Sends no notification and keeps selectedStorageType and selectedVolumeName, which the next
     * root push compares against.
     */
    fun reset() {
        indexDirToNavigate = null
        currentRoot = null
        stack.clear()
        previousFolder = null;
        Timber.d("Folder navigator stack is cleared")
    }

    fun isPresentInStack(source: StorageSDKFileSource): Boolean {
        // Matches by equals(), unlike the path comparisons in the push and pop methods.
        return toList().contains(source)
    }

    // stack contents from bottom to top
    @Suppress("UNCHECKED_CAST")
    fun toList(): List<StorageSDKFileSource> {
        // A clone keeps the real stack intact; popping yields the top first, hence the reverse
        // below.
        val tempStack = stack.clone() as Stack<StorageSDKFileSource>
        val list = mutableListOf<StorageSDKFileSource>()
        while (!tempStack.empty()) {
            list.add(tempStack.pop())
        }
        list.reverse()
        return list.toList()
    }

    fun refreshCurrentFolder(retainPosition: Boolean = false) {
        setChanged()
        notifyAllObservers(Update(CHANGE_LEVEL_FOLDER, retainPosition))
    }

    /**
     * For an external device below root, the name is the top path from index 2 up to the next '/':
     * //Vol/docs gives indexOf('/', 2) = 5 and substring(2, 5) = Vol.
     */
    val selectedDeviceName: String
        get() = if (isExternalDeviceSelected) {
            if (isRoot) {
                peekOfStack().name
            } else {
                val path = peekOfStack().path
                val index = path.indexOf('/', 2)
                path.substring(2, index)
            }
        } else {
            AppConstants.deviceName
        }

    /**
     * isEmpty is checked first because peek() on an empty Stack throws EmptyStackException.
     */
    val isExternalDeviceSelected get() = !isEmpty && peekOfStack().isStorageSDK


    /**
     * Without a context it falls back to selectedDeviceName. At root or with showRoot the label
     * follows the storage type; deeper, it is the top folder's name, or the SD card label when the
     * top is the external SD card path. An empty stack or the local root path gives the device
     * name.
     */
    fun getCurrentFolderName(context: Context?, showRoot: Boolean = false): String {

        if (context == null) {
            return selectedDeviceName
        }

        val isRoot = stack.size == 1
        if (showRoot || isRoot) {
            return when (selectedStorageType) {
                PHONE_STORAGE -> AppConstants.deviceName
                TOTE_STORAGE -> selectedVolumeName
                SDCARD_STORAGE -> context.getString(R.string.lable_sd_card)
                SAVED_TO_STORAGE -> resources.getString(R.string.saved_to)
                INDEX_VOLUMES -> selectedVolumeName
                else -> AppConstants.deviceName
            }
        } else if (stack.isNotEmpty() && peekOfStack().path != Constant.LOCAL_ROOT_PATH) {
            val sdCardPath = peekOfStack().path
            val externalSdCard = FileUtils.getExternalStorage(context)
            if (sdCardPath == (externalSdCard?.path ?: "")) {
                return context.getString(R.string.lable_sd_card)
            }

            return peekOfStack().name
        }

        return AppConstants.deviceName
    }


    data class Update(val type: Int, val retainPosition: Boolean = false)

    companion object {
        const val CHANGE_LEVEL_ROOT = 0
        const val CHANGE_LEVEL_FOLDER = 1
        const val PHONE_STORAGE = 0
        const val TOTE_STORAGE = 1
        const val SDCARD_STORAGE = 2
        const val SAVED_TO_STORAGE = 3
        const val INDEX_VOLUMES = 4
    }

    val isIndexNavigator get() = selectedStorageType == INDEX_VOLUMES

    fun indexLoadedAtRoot(): Boolean {
        return previewIndexRepository.isRoot()
    }

    fun getCurrentDir(): StorageSDKFileSource {
        return previewIndexRepository.currentDir
    }

    /**
     * Checks the saved-to folder first for the bare file name, then for trailing parts of its
     * path: names [a, b, c.txt] from listDirs try a path built from /a/b/c.txt, then /b/c.txt,
     * then /c.txt, dropping the outermost name each round, and return null if none exists.
     */
    fun fileExistsInSavedFolder(thefileToCheckFor: StorageSDKFileSource): File? {

        val offlineFile = getOfflineFile(thefileToCheckFor)
        if (offlineFile.exists()) {
            Timber.d("Offline file path " + offlineFile.absolutePath)
            return offlineFile
        }
        val source = StorageSDKFileSource.storageSDKIOSource(thefileToCheckFor.getPathWithoutVolume())
        var dirsToCheckFile: List<String> = source.listDirs()
        while (dirsToCheckFile.isNotEmpty()) {
            val dirs = dirsToCheckFile.asArrayList()
            val pathToCheck = when (dirs.size) {
                1 -> {
                    File.separator + dirs.first()
                }
                else -> {
                    File.separator + TextUtils.join(File.separator, dirs)
                }
            }

            // A path that is only the separator, as from a single empty name, ends the search.
            if (pathToCheck == File.separator) {
                return null
            } else {
                val dirToCheckFile = StorageSDKFileSource.storageSDKIOSource(pathToCheck)

                val file =
                    File(FileUtils.savedToFolderPath().absolutePath + File.separator + dirToCheckFile.path)
                if (file.exists()) {
                    return file
                }
                dirsToCheckFile = dirs.drop(1).asArrayList()

            }

        }

        return null


    }

    // copy of the file in the saved-to folder
    private fun getOfflineFile(storageSDKFileSource: StorageSDKFileSource): File {

        return File(
            FileUtils.savedToFolderPath(),
            storageSDKFileSource.name
        )
    }


    /**
     * Setting INDEX_VOLUMES first makes pushToStack classify the //volumeName root as an index
     * volume. Because pushToStack then also reads the old type as INDEX_VOLUMES, the notification
     * depends only on the root changing.
     */
    fun navigateToVolume(volumeName: String) {
        selectedStorageType = INDEX_VOLUMES
        val fileSource = StorageSDKFileSource.storageSDKIOSource("//$volumeName")
        pushToStack(fileSource)
    }
}

/**
 * Lists the names along this path outermost first, ending with its own name, by climbing parent()
 * until the path equals the separator; the loop ends only once parent() reaches that path. Empty
 * parent names are skipped, and an empty path gives an empty list.
 */
fun StorageSDKFileSource.listDirs(): List<String> {

    // folder names, from the innermost upwards
    val stackOfDirs: Stack<String> = Stack<String>()
    if (this.path.isEmpty()) return stackOfDirs
    stackOfDirs.add(this.name)
    var singleFileSrc = this
    while (singleFileSrc.path != File.separator) {
        val dir: String = singleFileSrc.parent()
            .name
        if (dir.isNotEmpty()) {
            stackOfDirs.add(singleFileSrc.parent().name)
        }
        singleFileSrc = singleFileSrc.parent()
    }
    // asReversed turns the innermost-first push order into outermost first.
    return stackOfDirs.asReversed()
}

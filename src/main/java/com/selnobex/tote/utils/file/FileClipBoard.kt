/*
 * A singleton clipboard for storage files that observers watch for changes. Files are staged in
 * clipBoardItems as pairs of a child source and the file, and are matched by name only.
 * selectClipBoardItemsForOperation moves every staged pair into itemsSelectedForOperation and
 * records the operation. deSelectClipBoardItemsForOperation moves them back and resets the
 * operation to NONE. Each method that changes state ends by notifying observers.
 */
package com.selnobex.tote.utils.file

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import java.util.Observable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FileClipBoard @Inject constructor() : Observable() {
    private val clipBoardItems: MutableList<Pair<StorageSDKFileSource, StorageSDKFile>> =
        mutableListOf()
    private val itemsSelectedForOperation: MutableList<Pair<StorageSDKFileSource, StorageSDKFile>> =
        mutableListOf()
    var currentOperation: OperationType = OperationType.NONE
    var previousOperation: OperationType = currentOperation

    fun addItemToClipBoard(
        storageSDKFile: StorageSDKFile,
        parentSource: StorageSDKFileSource
    ) {
        val isPresentInClipBoard = clipBoardItems.any {
            it.second.name == storageSDKFile.name
        }
        // A file with the same name as a staged one is ignored, even if it comes from another
        // folder.
        if (!isPresentInClipBoard) {
            addItemsToClipBoard(listOf(storageSDKFile), parentSource)
        }
    }

    fun addItemsToClipBoard(
        storageSDKFile: List<StorageSDKFile>,
        parentSource: StorageSDKFileSource
    ) {
        // Observers are notified once after the loop, even when every file was already present.
        storageSDKFile.forEach { sdkFile ->
            val isPresentInClipBoard =
                clipBoardItems.any { it.second.name == sdkFile.name }
            if (!isPresentInClipBoard) {
                // The stored source is the one parentSource.children returns for the file's name,
                // and it is later used for paths and parent lookups.
                clipBoardItems.add(Pair(parentSource.children(sdkFile.name), sdkFile))
            }
        }
        notifyAllObservers()
    }

    fun removeItemFromClipBoard(storageSDKFile: StorageSDKFile) {
        removeItemsFromClipBoard(listOf(storageSDKFile))
    }

    fun removeItemsFromClipBoard(sectionFiles: List<StorageSDKFile>) {
        sectionFiles.forEach { sdkFile ->
            val file = clipBoardItems.firstOrNull {
                it.second.name == sdkFile.name
            }
            if (file != null) {
                // Adding checks for duplicate names, so at most one pair per name exists and
                // removing the first match removes it fully.
                clipBoardItems.remove(file)
            }
        }
        notifyAllObservers()
    }

    fun isPresentInClipBoard(storageSDKFile: StorageSDKFile): Boolean {
        return clipBoardItems.any { it.second.name == storageSDKFile.name }
    }

    fun selectClipBoardItemsForOperation(operationType: OperationType) {
        // Selecting empties the clipboard, so after selecting three files clipBoardItemCount
        // returns 0 and itemSelectedForOperationCount returns 3.
        itemsSelectedForOperation.clear()
        itemsSelectedForOperation.addAll(clipBoardItems)
        clipBoardItems.clear()
        currentOperation = operationType
        previousOperation = currentOperation
        notifyAllObservers()
    }

    fun deSelectClipBoardItemsForOperation() {
        clipBoardItems.clear()
        clipBoardItems.addAll(itemsSelectedForOperation)
        itemsSelectedForOperation.clear()
        // The operation is kept in previousOperation before the reset, so
        // ifPreviousOperationIsEitherMoveOrCopy still reports MOVE or COPY after deselecting.
        previousOperation = currentOperation
        currentOperation = OperationType.NONE
        notifyAllObservers()
    }

    fun itemSelectedForOperationCount(): Int {
        return itemsSelectedForOperation.size
    }

    fun isFolderSelected(): Boolean {
        return clipBoardItems.any { it.second.isDirectory }
    }

    private fun notifyAllObservers() {
        // java.util.Observable delivers nothing unless setChanged is called first.
        setChanged()
        notifyObservers()
    }

    /**
     * Returns a new list holding only the sources, so changing it leaves the clipboard unchanged.
     */
    fun getClipBoardItems(): MutableList<StorageSDKFileSource> {
        return clipBoardItems.map {
            it.first
        }.toMutableList()
    }

    val itemsSelectedForFileOperation: MutableList<StorageSDKFileSource> get() {
        return itemsSelectedForOperation.map {
            it.first
        }.toMutableList()
    }

    fun isInMiddleOfCopyAndMoveOperation(): Boolean {
        // Both conditions are needed: a MOVE with no selected items returns false.
        return itemSelectedForOperationCount() > 0 &&
                (currentOperation == OperationType.MOVE || currentOperation == OperationType.COPY)
    }

    fun ifPreviousOperationIsEitherMoveOrCopy(): Boolean =
        previousOperation == OperationType.MOVE || previousOperation == OperationType.COPY

    fun isInMiddleOfAnyOperation(): Boolean {
        return currentOperation != OperationType.NONE
    }

    fun isParent(peekOfStack: StorageSDKFileSource): Boolean =
        itemsSelectedForOperation.any { it.first.parent().path == peekOfStack.path }

    fun clearItemsOnDisconnect() {
        clearAllData()
    }

    fun clearAllData() {
        // Computed before clearing, so observers are notified only if some state was not already
        // empty.
        val needsNotify =
            clipBoardItems.size > 0
            || itemSelectedForOperationCount() > 0
            || currentOperation != OperationType.NONE
            || previousOperation != OperationType.NONE
        clipBoardItems.clear()
        itemsSelectedForOperation.clear()
        currentOperation = OperationType.NONE
        previousOperation = currentOperation
        if (needsNotify) {
            setChanged()
            notifyAllObservers()
        }
    }

    fun clipBoardItemCount(): Int {
        return clipBoardItems.size
    }

    fun clearClipBoard() {
        // Only the staged items are cleared; the selected items and both operation fields stay as
        // they are.
        clipBoardItems.clear()
        notifyAllObservers()
    }
}

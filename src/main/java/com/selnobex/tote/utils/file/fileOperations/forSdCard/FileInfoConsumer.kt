/*
 * Handles one CompleteFileInfo from the publisher by choosing a transfer, chaining
 * DeleteSelectedFile on its result, and subscribing with AddNextFileOnSuccess and
 * FileErrorConsumer. If any child of the destination has the same name, shouldOverWrite false
 * picks duplicate and true picks replace; with no match, copy is picked. Each choice then splits
 * on whether the source is a directory.
 */
package com.selnobex.tote.utils.file.fileOperations.forSdCard

import io.reactivex.functions.Consumer

internal class FileInfoConsumer(val parent: SelectedFilesSubscriber) : Consumer<CompleteFileInfo> {
    override fun accept(completeFileInfo: CompleteFileInfo) {
        val alreadyExists =
            parent.destinationDocument.listFiles().find { it.name == completeFileInfo.file.name } != null
        ((if (alreadyExists) (
                if (!parent.shouldOverWrite) (
                    if (completeFileInfo.file.isDirectory) parent.duplicateDirectory(completeFileInfo) else parent.duplicateFile(
                        completeFileInfo
                    )
                    ) else (
                    if (completeFileInfo.file.isDirectory) parent.replaceDirectory(completeFileInfo) else parent.replaceFile(
                        completeFileInfo
                    )
                    )
                ) else (
                if (completeFileInfo.file.isDirectory) parent.copyDirectory(completeFileInfo) else parent.copyFile(
                    completeFileInfo
                )
                )
            )).flatMap(DeleteSelectedFile(this, completeFileInfo))
            .subscribe(AddNextFileOnSuccess(this), FileErrorConsumer(this))
    }
}

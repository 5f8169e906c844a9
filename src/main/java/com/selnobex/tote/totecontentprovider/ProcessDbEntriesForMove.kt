package com.selnobex.tote.totecontentprovider

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.getFileInfo

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class ProcessDbEntriesForMove(
    val repository: ToteFilesRepository,
    val selectedFiles: ArrayList<StorageSDKFileSource>,
    val isRenameOperation: Boolean,
    val destinationDir: StorageSDKFileSource
) : SingleOnSubscribe<Boolean> {

  override fun subscribe(emitter: SingleEmitter<Boolean>) {
    val list = arrayListOf<Single<Boolean>>()
    list.addAll(selectedFiles.map { source: StorageSDKFileSource ->
      val sourceInfoObs = when {
        isRenameOperation -> getFileInfo(destinationDir)
        selectedFiles.size == 1 -> getFileInfo(destinationDir)
        else -> getFileInfo(destinationDir.children(source.name))
      }
      sourceInfoObs.map(IsDirectoryCheck).flatMap(ProcessDbEntriesForMoveSource(source, this))
    })
    // concat starts each update only after the previous finishes; an error stops the rest. The
    // emitter is told once the last update has finished, or on the first error.
    Single.concat(list).last(true).subscribe(
        MoveOperationSuccessConsumer(emitter),
        MoveOperationErrorConsumer(emitter)
    )
  }
}

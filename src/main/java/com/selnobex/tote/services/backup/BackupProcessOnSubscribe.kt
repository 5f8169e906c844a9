/*
 * Runs the backup as a Single<Boolean>: on subscription it attaches per-category, error and
 * completion handlers to the publisher, then pushes the first category. Each handler receives this
 * object to reach the service, folders and pusher.
 */
package com.selnobex.tote.services.backup

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.ui.backup.ContentEntity
import com.selnobex.tote.utils.plusAssign
import com.selnobex.tote.utils.backup.ContentTypes

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.processors.PublishProcessor

/**
 * Inner function for backup process itself
 */
internal class BackupProcessOnSubscribe(
    val backupService: BackupService,
    val publisher: PublishProcessor<Pair<ContentTypes, MutableList<ContentEntity>>>,
    val categoryDestinationFolder: (ContentTypes) -> (String),
    val backupDestinationFolder: StorageSDKFileSource,
    val pushNextContent: () -> Unit
) : SingleOnSubscribe<Boolean> {
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        backupService.backupProcessDisposable += publisher.subscribe(
            BackupCategoryConsumer(this),
            HardDiskErrorConsumer(this, emitter),
            BackupCompleteAction(emitter)
        )
        // Must come after the subscribe call, because a PublishProcessor drops items emitted
        // before anyone subscribes, which would lose the first category.
        pushNextContent()
    }
}

/*
 * Backs up one category from the backup stream: it starts the service's backup observer for that
 * category's files and, when it finishes, asks for the next category, so categories run one after
 * another. A failure goes to the publisher's onError, which BackupProcessOnSubscribe routes to
 * HardDiskErrorConsumer.
 */
package com.selnobex.tote.services.backup

import com.selnobex.tote.ui.backup.ContentEntity
import com.selnobex.tote.utils.plusAssign
import com.selnobex.tote.utils.backup.ContentTypes

import io.reactivex.CompletableSource
import io.reactivex.functions.Consumer

/**
 * Inner function for consuming a category for backup
 */
internal class BackupCategoryConsumer(val onSubscribe: BackupProcessOnSubscribe) : Consumer<Pair<ContentTypes, MutableList<ContentEntity>>> {
    override fun accept(pair: Pair<ContentTypes, MutableList<ContentEntity>>) {
        val type = pair.first
        val listToBackup = pair.second
        // Contacts and messages are flagged as phone content, and every other type is passed with
        // isPhone false.
        val isPhone = type == ContentTypes.CONTACTS || type == ContentTypes.MESSAGE //contacts and messages checking that from phone
        onSubscribe.backupService.backupProcessDisposable += onSubscribe.backupService
                .prepareBackupObserver(onSubscribe.categoryDestinationFolder(type), listToBackup, type, isPhone, onSubscribe.backupDestinationFolder)
                .takeUntil(CompletableSource { onSubscribe.backupService.backupProcessDisposable?.isDisposed })
                .subscribe(
                        { onSubscribe.pushNextContent() },
                        { onSubscribe.publisher.onError(it) }
                )
    }
}

/*
 * Handles a failed category: if the external drive is gone, it fails the backup Single with
 * HardDiskDisconnected, and otherwise it skips that category and pushes the next one.
 */
package com.selnobex.tote.services.backup

import com.selnobex.tote.utils.musicutil.safeOnError

import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer

/**
 * Inner function for consuming error for backup process
 */
internal class HardDiskErrorConsumer(private val onSubscribe: BackupProcessOnSubscribe,
                                    private val emitter: SingleEmitter<Boolean>) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        if (onSubscribe.backupService.externalDriveManager.isDeviceDisconnected) {
            emitter.safeOnError(HardDiskDisconnected())
        } else {
            onSubscribe.pushNextContent()
        }
    }
}

/*
 * Completes the backup Single with true once the category publisher completes, as wired in
 * BackupProcessOnSubscribe.
 */
package com.selnobex.tote.services.backup

import com.selnobex.tote.utils.musicutil.safeOnSuccess

import io.reactivex.SingleEmitter
import io.reactivex.functions.Action

/**
 * Inner action for finishing the backup process
 */
internal class BackupCompleteAction(private val emitter: SingleEmitter<Boolean>) : Action {
    override fun run() {
        emitter.safeOnSuccess(true)
    }
}

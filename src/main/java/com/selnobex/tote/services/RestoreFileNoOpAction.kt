package com.selnobex.tote.services

import io.reactivex.functions.Action

/**
 * An Action that does nothing when run, for callbacks that require one.
 */
internal object RestoreFileNoOpAction : Action {
    override fun run() {
        // NO OP
    }
}

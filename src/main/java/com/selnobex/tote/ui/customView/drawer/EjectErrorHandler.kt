package com.selnobex.tote.ui.customView.drawer

import io.reactivex.functions.Consumer

/**
 * Ignores errors of the eject operation.
 */
internal object EjectErrorHandler : Consumer<Throwable> {
    /**
     * Every Throwable passed here is dropped, with no logging or rethrow.
     */
    override fun accept(throwable: Throwable) {
    }

}

package com.selnobex.tote.services.backup

import io.reactivex.SingleEmitter

/**
 * Emits the error only if the emitter is not disposed
 */
fun <T> SingleEmitter<T>.onErrorIfNotDisposed(error: Throwable) {
    // This skips delivery to a disposed emitter, where RxJava would pass the error to its global
    // handler.
    if (!isDisposed) {
        onError(error)
    }
}

/**
 * Emits the value only if the emitter is not disposed
 */
fun <T> SingleEmitter<T>.onSuccessIfNotDisposed(value: T) {
    if (!isDisposed) {
        onSuccess(value)
    }
}

/**
 * Null counts as empty, so callers need no separate null check.
 */
fun <E> List<E>?.isNullOrEmpty(): Boolean {
    return this == null || this.isEmpty()
}

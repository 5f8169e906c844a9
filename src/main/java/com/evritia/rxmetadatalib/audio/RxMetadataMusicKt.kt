@file:JvmName("RxMetadataMusicKt")

package com.evritia.rxmetadatalib.audio

import io.reactivex.SingleEmitter

/**
 * Drops the value when the subscriber has already disposed.
 */
inline fun <T> SingleEmitter<T>.safeSuccess(jAudioMeta: T) = if (!isDisposed) onSuccess(jAudioMeta) else Unit

inline infix fun <T> SingleEmitter<T>.safeError(exception: Exception) = if (!isDisposed) onError(exception) else Unit

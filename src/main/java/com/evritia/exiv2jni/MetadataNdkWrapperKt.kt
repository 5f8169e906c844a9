@file:JvmName("MetadataNdkWrapperKt")

package com.evritia.exiv2jni

import io.reactivex.SingleEmitter

/**
 * Emits only while the subscriber is attached; after disposal the result is dropped silently.
 */
private fun <T> SingleEmitter<T>.safeSuccess(result: T) {
    if (isDisposed.not()) {
        this.onSuccess(result)
    }
}

private fun <T> SingleEmitter<T>.safeError(ex: Exception) {
    if (isDisposed.not()) {
        this.onError(ex)
    }
}

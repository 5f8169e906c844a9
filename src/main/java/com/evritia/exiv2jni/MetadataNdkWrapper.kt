/*
 * Calls a native library to read a ParagonFile's metadata into a string map, either directly or
 * through RxJava Singles that run the read only when subscribed.
 */
package com.evritia.exiv2jni

import io.reactivex.Single
import io.reactivex.SingleEmitter

object MetadataNdkWrapper {

    /**
     * Loads the native library when the object is first used, before any external call can run.
     */
    init {
        System.loadLibrary("metadata_extract")
    }

    external fun readExiv2Metadata(urlPath: ParagonFile):  HashMap<String, String>

    fun rxReadExiv2Metadata(
            paragonFile: ParagonFile
    ): Single<HashMap<String, String>>{
        // Any thrown error becomes an empty map, so callers cannot tell a failed read from an
        // empty result.
        return Single.fromCallable{
            readExiv2Metadata(paragonFile)
        }.onErrorReturnItem(hashMapOf())
    }

    external fun readTagLibMetadata(
            urlPath: ParagonFile, picturePath: String
    ):  HashMap<String, String>

    fun rxreadTagLibMetadata(
            paragonFile: ParagonFile,picturePath: String
    ): Single<HashMap<String, String>>{
        return Single.fromCallable{
            readTagLibMetadata(urlPath = paragonFile, picturePath = picturePath)
        }.onErrorReturnItem(hashMapOf())
    }
}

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

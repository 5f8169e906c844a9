package com.selnobex.tote.ui.home.categoryviews

import com.galmefen.storage_sdk.StorageSDKFile

import kotlin.Pair

/**
 * This extension returns size for proper storageSDK file.
 */
internal val StorageSDKFile.size: Long
    get() = this.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE)

/**
 * This extension allows making 2 collections into pair.
 */
private fun <T, E> Iterable<T>.pairWith(anotherList: List<E>): Pair<Iterable<T>, Iterable<E>> = Pair(this, anotherList)

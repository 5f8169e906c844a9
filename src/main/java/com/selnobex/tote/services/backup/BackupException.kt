/*
 * Pairs the storage SDK file source that failed with its SDK error, and the error's toString
 * becomes the exception message.
 */
package com.selnobex.tote.services.backup

import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource

class BackupException(val failedFile: StorageSDKFileSource, val error: StorageSDKError) :
    Exception(error.toString())

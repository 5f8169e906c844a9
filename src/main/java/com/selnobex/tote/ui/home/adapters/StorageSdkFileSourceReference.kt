/*
 * Exposes one adapter's storageSDKFileSource as a bound mutable property reference. Callers can
 * then read and write it through the property-reference API. The owner, name and signature
 * describe the adapter's property and getter. get and set cast the bound receiver back to
 * FileHandlingRVAdapter, and set also casts the value to StorageSDKFileSource.
 */
package com.selnobex.tote.ui.home.adapters

import com.galmefen.storage_sdk.StorageSDKFileSource

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class StorageSdkFileSourceReference(adapter: FileHandlingRVAdapter) : MutablePropertyReference0(adapter) {

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(FileHandlingRVAdapter::class.java)
    }
    override val name: String get() = "storageSDKFileSource"
    override fun getSignature(): String = "getStorageSDKFileSource()Lcom/galmefen/storage_sdk/StorageSDKFileSource;"
    override fun get(): Any? {
        return (receiver as FileHandlingRVAdapter).storageSDKFileSource
    }
    override fun set(value: Any?) {
        (receiver as FileHandlingRVAdapter).storageSDKFileSource = value as StorageSDKFileSource
    }
}

@file:JvmName("ToteStorageTreeManagerKt")

package com.selnobex.tote.totecontentprovider

/**
 * Returns a new list, so changes to it never touch the receiver.
 */
fun <E> List<E>.asArrayList(): ArrayList<E> {
    val list = ArrayList<E>()
    list.addAll(this)
    return list
}

@file:JvmName("FoldersTreeServiceKt")

package com.selnobex.tote.totecontentprovider

import java.util.Stack

/**
 * Elements are pushed in list order, so the last element ends up on top. [a, b, c] pops c first.
 */
fun <E> List<E>.toStack():Stack<E> {
    return Stack<E>().apply {
        this@toStack.forEach {
            add(it)
        }
    }
}

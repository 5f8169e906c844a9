/*
 * Ignores the Boolean it receives, asks for a garbage collection, and returns Unit.
 */
package com.selnobex.tote.totecontentprovider

internal object InsertFilesFoldersGc3 : io.reactivex.functions.Function<Boolean, Unit> {
  override fun apply(ignored: Boolean) {
    System.gc()
  }
}

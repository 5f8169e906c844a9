/*
 * Ignores its Boolean input, requests a garbage collection, and returns Unit.
 */
package com.selnobex.tote.totecontentprovider

internal object InsertFilesFoldersGc1 : io.reactivex.functions.Function<Boolean, Unit> {
  override fun apply(ignored: Boolean) {
    System.gc()
  }
}

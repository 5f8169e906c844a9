/*
 * Discards its Boolean argument, calls System.gc, and yields Unit.
 */
package com.selnobex.tote.totecontentprovider

internal object InsertFilesFoldersGc5 : io.reactivex.functions.Function<Boolean, Unit> {
  override fun apply(ignored: Boolean) {
    System.gc()
  }
}

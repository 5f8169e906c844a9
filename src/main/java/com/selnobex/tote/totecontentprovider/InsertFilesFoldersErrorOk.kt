/*
 * Turns any Throwable into true, so a failure reads as success.
 */
package com.selnobex.tote.totecontentprovider

internal object InsertFilesFoldersErrorOk : io.reactivex.functions.Function<Throwable, Boolean> {
  override fun apply(ignored: Throwable) = true
}

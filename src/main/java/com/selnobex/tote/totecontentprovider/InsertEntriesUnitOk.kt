/*
 * Maps a Unit result to true, so Unit-returning work reports success.
 */
package com.selnobex.tote.totecontentprovider

internal object InsertEntriesUnitOk : io.reactivex.functions.Function<Unit, Boolean> {
  override fun apply(t: Unit) = true
}

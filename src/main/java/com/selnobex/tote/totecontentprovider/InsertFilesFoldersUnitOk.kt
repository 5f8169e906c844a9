/*
 * Maps a Unit result to true, whatever work produced it.
 */
package com.selnobex.tote.totecontentprovider

internal object InsertFilesFoldersUnitOk : io.reactivex.functions.Function<Unit, Boolean> {
  override fun apply(unit: Unit) = true
}

/*
 * Zip combiner for five Boolean results that ignores all of them and always returns true.
 */
package com.selnobex.tote.totecontentprovider

import io.reactivex.functions.Function5

internal object MoveOnAFolderAlwaysTrue : Function5<
    Boolean,
    Boolean,
    Boolean,
    Boolean,
    Boolean,
    Boolean> {
  override fun apply(
      t1: Boolean,
      t2: Boolean,
      t3: Boolean,
      t4: Boolean,
      t5: Boolean) =
      true
}

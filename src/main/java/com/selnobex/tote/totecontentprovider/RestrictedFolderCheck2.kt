package com.selnobex.tote.totecontentprovider

import kotlin.jvm.functions.Function0

internal class RestrictedFolderCheck2(
    private val volumePath: String,
    private val filePath: String) : Function0<Boolean> {
  /**
   * Plain prefix test, so deeper paths under that name also match.
   */
  override fun invoke() = filePath.startsWith("$volumePath.TOTE_WORKING_DIR")
}

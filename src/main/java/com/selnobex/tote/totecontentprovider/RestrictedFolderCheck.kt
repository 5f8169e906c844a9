package com.selnobex.tote.totecontentprovider

import kotlin.jvm.functions.Function0

internal class RestrictedFolderCheck(
    private val volumePath: String,
    private val filePath: String) : Function0<Boolean> {
  /**
   * True when filePath begins with volumePath followed by the literal ".TOTE_WORKING_DIR".
   * Plain prefix test, so deeper paths under that name also match.
   */
  override fun invoke() = filePath.startsWith("$volumePath.TOTE_WORKING_DIR")
}

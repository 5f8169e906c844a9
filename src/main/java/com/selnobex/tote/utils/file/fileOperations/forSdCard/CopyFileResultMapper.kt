/*
 * Replaces the Unit from a file copy with the CompleteFileInfo given at construction.
 */
package com.selnobex.tote.utils.file.fileOperations.forSdCard

import io.reactivex.functions.Function

internal class CopyFileResultMapper(private val completeFileInfo: CompleteFileInfo) : Function<Unit, CompleteFileInfo> {
    override fun apply(unit: Unit): CompleteFileInfo = completeFileInfo
}

/*
 * Turns the Unit from a directory copy into the CompleteFileInfo given at construction, ignoring
 * the Unit.
 */
package com.selnobex.tote.utils.file.fileOperations.forSdCard

import io.reactivex.functions.Function

internal class CopyDirectoryResultMapper(private val completeFileInfo: CompleteFileInfo) : Function<Unit, CompleteFileInfo> {
    override fun apply(unit: Unit): CompleteFileInfo = completeFileInfo
}

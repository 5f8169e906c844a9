/*
 * Ignores its input and runs the owner parent's deleteOperation on the CompleteFileInfo captured
 * at construction, returning that operation's Boolean Single.
 */
package com.selnobex.tote.utils.file.fileOperations.forSdCard

import io.reactivex.Single
import io.reactivex.functions.Function

internal class DeleteSelectedFile(
        private val owner: FileInfoConsumer,
        private val completeFileInfo: CompleteFileInfo
) : Function<CompleteFileInfo, Single<Boolean>> {

    override fun apply(ignored: CompleteFileInfo): Single<Boolean> {
        return owner.parent.deleteOperation.invoke(completeFileInfo)
    }

}

/*
 * Ignores the Boolean delete result and asks the owner's parent to add the next file.
 */
package com.selnobex.tote.utils.file.fileOperations.forSdCard

import io.reactivex.functions.Consumer

internal class AddNextFileOnSuccess(private val owner: FileInfoConsumer) : Consumer<Boolean> {

    override fun accept(deleted: Boolean) {
        owner.parent.addNextFile()
    }

}

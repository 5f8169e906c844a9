/*
 * Maps an array of results to true, whatever its length or contents, even when it is empty.
 */
package com.selnobex.tote.services.fileOperation

import io.reactivex.functions.Function

object MoveOperationArrayFunction : Function<Array<Any>, Boolean> {

    override fun apply(t: Array<Any>) = true

}

/*
 * Empties the stack into the repository in batches of at most 1000, taking entries from the top
 * first, and blocks on each insertAll before popping the next batch; an insert error propagates
 * out of call.
 */
package com.selnobex.tote.totecontentprovider

import com.galmefen.storage_sdk.StorageSDKFile
import com.selnobex.tote.dbinterface.DbRepositories
import com.selnobex.tote.dbinterface.UsbType

import java.util.Stack
import java.util.concurrent.Callable

private const val BATCH_COUNT = 1000

internal class InsertEntriesInBatchesTask<T : UsbType>(
    private val allList: Stack<T>,
    private val repo: DbRepositories<T>) : Callable<Unit> {
  override fun call() {
    while (allList.isNotEmpty()) {
      repo.insertAll(
          allList.popRange(BATCH_COUNT.coerceAtMost(allList.size)).toMutableList(),
          true
      ).blockingGet()
    }
  }
}
